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
	 * Inserts one row per entity, all tied to paymentId. The timestamp is taken once, so every
	 * row gets the same paid_on.
	 */
	public static void saveEntities(ContentResolver resolver, List entities, long paymentId)
	{
		DateTime now = DateTime.now();
		for (Iterator iterator = entities.iterator(); iterator.hasNext();)
		{
			SplitEntity entity = (SplitEntity)iterator.next();
			ContentValues values = new ContentValues();
			values.put("value", Double.valueOf(entity.amountShare));
			values.put("color", Integer.valueOf(entity.color));
			values.put("payment_id", Long.valueOf(paymentId));
			values.put("value_percent", Double.valueOf(entity.percentShare));
			values.put("paidwith", entity.paymentType);
			values.put("paid_on", now.toString());
			// A failed insert is logged, and the loop goes on with the remaining entities.
			if (resolver.insert(SplitContract.CONTENT_URI, values) == null)
			{
				LogUtils.logError("Something very wrong happened");
			}
		}
	}
}
