/*
 * Adapter that shows each SplitEntity as a row with its amount, percent, background color and a
 * payment-method spinner. The entities list is shared by reference: SplitDetailFragment saves it
 * and hands it to the activity, and ClearAnimationListener empties it. Each bound row gets a new
 * PaymentTypeSelectionListener that writes the chosen method back onto the entity at that
 * position.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.sellaza.R;
import com.sellaza.entity.SplitEntity;

import java.text.NumberFormat;
import java.util.ArrayList;

public final class SplitEntityAdapter extends BaseAdapter
{

	final SplitDetailFragment fragment;
	private Context context;
	public ArrayList entities;

	public final Object getItem(int position)
	{
		return getEntity(position);
	}

	public SplitEntityAdapter(SplitDetailFragment fragment, Context context, ArrayList entities)
	{
		super();
		this.fragment = fragment;
		this.context = context;
		this.entities = entities;
	}

	public final View getView(int position, View view, ViewGroup parent)
	{
		// Only a null view is inflated; a recycled row is rebound in place.
		if (view == null)
		{
			view = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.split_item, null);
		}
		SplitEntity entity = getEntity(position);
		TextView amountView = (TextView)view.findViewById(R.id.textAmount);
		amountView.setText(PriceFormatter.format(entity.amountShare));
		TextView percentView = (TextView)view.findViewById(R.id.textPercentage);
		// percentShare is a whole percent, so 25 becomes 0.25 and shows as 25%.
		percentView.setText(NumberFormat.getPercentInstance().format(entity.percentShare / 100D));
		view.setBackgroundColor(entity.color);
		// Each bind sets a new spinner adapter and listener, so a recycled row writes to the
		// entity at its current position.
		fragment.paymentTypeSpinner = (Spinner)view.findViewById(R.id.spinnerPaymentType);
		PaymentMethodAdapter paymentAdapter = new PaymentMethodAdapter(fragment.getActivity());
		fragment.paymentTypeSpinner.setAdapter(paymentAdapter);
		fragment.paymentTypeSpinner.setOnItemSelectedListener(new PaymentTypeSelectionListener(this, position, paymentAdapter));
		String paymentType = entity.paymentType;
		int selection;
		// cash maps to 0 and credit to 1; any other type gives -1.
		if (paymentType.equals("cash"))
		{
			selection = 0;
		} else
		if (paymentType.equals("credit"))
		{
			selection = 1;
		} else
		{
			selection = -1;
		}
		fragment.paymentTypeSpinner.setSelection(selection);
		return view;
	}

	public final int getCount()
	{
		return entities.size();
	}

	public final SplitEntity getEntity(int position)
	{
		return (SplitEntity)entities.get(position);
	}

	/**
	 * Ids are row positions, and hasStableIds reports true.
	 */
	public final long getItemId(int position)
	{
		return position;
	}

	public final boolean hasStableIds()
	{
		return true;
	}
}
