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

/**
 * Adapts the SplitEntity list. Row ids are the row positions.
 */
public final class SplitEntityAdapter extends BaseAdapter
{

	final SplitDetailFragment fragment;
	private Context context;
	public ArrayList entities;

	public final Object getItem(int i)
	{
		return getEntity(i);
	}

	public SplitEntityAdapter(SplitDetailFragment splitdetailfragment, Context context1, ArrayList arraylist)
	{
		super();
		fragment = splitdetailfragment;
		context = context1;
		entities = arraylist;
	}

	public final View getView(int i, View view, ViewGroup viewgroup)
	{
		if (view == null)
		{
			// Rows are inflated without a parent. A recycled row is rebound in place.
			view = ((LayoutInflater)context.getSystemService("layout_inflater")).inflate(R.layout.split_item, null);
		}
		SplitEntity splitentity = getEntity(i);
		TextView textview = (TextView)view.findViewById(R.id.textAmount);
		textview.setText(PriceFormatter.format(splitentity.amountShare));
		TextView textview1 = (TextView)view.findViewById(R.id.textPercentage);
		// percentShare holds whole percents, so 25 becomes 0.25 and is shown as "25%".
		textview1.setText(NumberFormat.getPercentInstance().format(splitentity.percentShare / 100D));
		view.setBackgroundColor(splitentity.color);
		// After binding, the fragment's spinner field points at the spinner of the row bound last.
		fragment.paymentTypeSpinner = (Spinner)view.findViewById(R.id.spinnerPaymentType);
		PaymentMethodAdapter paymentmethodadapter = new PaymentMethodAdapter(fragment.getActivity());
		fragment.paymentTypeSpinner.setAdapter(paymentmethodadapter);
		// Each bind makes a new listener that holds this row's position, so a choice updates the
		// right entity.
		fragment.paymentTypeSpinner.setOnItemSelectedListener(new PaymentTypeSelectionListener(this, i, paymentmethodadapter));
		Spinner spinner = fragment.paymentTypeSpinner;
		String s = splitentity.paymentType;
		int j;
		// "cash" maps to position 0 and "credit" to 1. Any other value passes -1.
		if (s.equals("cash"))
		{
			j = 0;
		} else
		if (s.equals("credit"))
		{
			j = 1;
		} else
		{
			j = -1;
		}
		spinner.setSelection(j);
		return view;
	}

	public final int getCount()
	{
		return entities.size();
	}

	public final SplitEntity getEntity(int i)
	{
		return (SplitEntity)entities.get(i);
	}

	public final long getItemId(int i)
	{
		return (long)i;
	}

	public final boolean hasStableIds()
	{
		return true;
	}
}
