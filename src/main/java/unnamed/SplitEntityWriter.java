package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;

import com.sellaza.entity.SplitEntity;

import java.util.Iterator;
import java.util.List;

import org.joda.time.DateTime;

public final class SplitEntityWriter
{

	/**
	 * Inserts one row per entity, all tied to payment id l. The timestamp is taken once, so every
	 * row gets the same paid_on.
	 */
	public static void saveEntities(ContentResolver contentresolver, List list, long l)
	{
		DateTime datetime = DateTime.now();
		for (Iterator iterator = list.iterator(); iterator.hasNext();)
		{
			SplitEntity splitentity = (SplitEntity)iterator.next();
			ContentValues contentvalues = new ContentValues();
			contentvalues.put("value", Double.valueOf(splitentity.amountShare));
			contentvalues.put("color", Integer.valueOf(splitentity.color));
			contentvalues.put("payment_id", Long.valueOf(l));
			contentvalues.put("value_percent", Double.valueOf(splitentity.percentShare));
			contentvalues.put("paidwith", splitentity.paymentType);
			contentvalues.put("paid_on", datetime.toString());
			// A failed insert is logged, and the loop goes on with the remaining entities.
			if (contentresolver.insert(SplitContract.CONTENT_URI, contentvalues) == null)
			{
				LogUtils.logError("Something very wrong happened");
			}
		}
	}
}
