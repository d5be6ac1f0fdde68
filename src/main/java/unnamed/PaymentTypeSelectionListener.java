/*
 * Spinner selection listener that writes the chosen payment method back onto the split entity at
 * one fixed row position.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.sellaza.entity.SplitEntity;

final class PaymentTypeSelectionListener
	implements AdapterView.OnItemSelectedListener
{

	final SplitEntityAdapter adapter;
	final int position;
	final PaymentMethodAdapter paymentAdapter;

	PaymentTypeSelectionListener(SplitEntityAdapter adapter, int position, PaymentMethodAdapter paymentAdapter)
	{
		this.adapter = adapter;
		this.position = position;
		this.paymentAdapter = paymentAdapter;
	}

	public final void onItemSelected(AdapterView parent, View view, int methodPosition, long id)
	{
		// Guards against an empty entity list, where getEntity(position) would be an out-of-range
		// read.
		if (adapter.getCount() > 0)
		{
			SplitEntity entity = adapter.getEntity(position);
			String key = PaymentMethodAdapter.paymentKey(methodPosition);
			// Only the keys cash and credit are stored; any other key leaves the entity's
			// paymentType as it was.
			if (key.equals("cash") || key.equals("credit"))
			{
				entity.paymentType = key;
				return;
			}
		}
	}

	public final void onNothingSelected(AdapterView parent)
	{
	}
}
