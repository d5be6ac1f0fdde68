package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.sellaza.entity.SplitEntity;

/**
 * Writes the spinner's choice back into the entity at the position held by this listener.
 */
final class PaymentTypeSelectionListener
	implements android.widget.AdapterView.OnItemSelectedListener
{

	final SplitEntityAdapter adapter;
	final int position;
	final PaymentMethodAdapter paymentAdapter;

	PaymentTypeSelectionListener(SplitEntityAdapter splitentityadapter, int i, PaymentMethodAdapter paymentmethodadapter)
	{
		adapter = splitentityadapter;
		position = i;
		paymentAdapter = paymentmethodadapter;
	}

	public final void onItemSelected(AdapterView adapterview, View view, int i, long l)
	{
		// A list left empty after a clear is skipped.
		if (adapter.getCount() > 0)
		{
			SplitEntity splitentity = adapter.getEntity(position);
			String s = PaymentMethodAdapter.paymentKey(i);
			// Only the keys "cash" and "credit" are stored. Any other key leaves paymentType
			// unchanged.
			if (s.equals("cash") || s.equals("credit"))
			{
				splitentity.paymentType = s;
				return;
			}
		}
	}

	public final void onNothingSelected(AdapterView adapterview)
	{
	}
}
