/*
 * Lists the split shares, each with its own payment-method spinner, and finishes by passing the
 * list to SplitCheckActivity.finishWithEntities from either the pay button or the done menu
 * action. The entity list lives in SplitEntityAdapter and goes through the instance state under
 * the key entities; readyToPay decides whether the done action and the pay button appear.
 * updateListVisibility switches between the list and the empty view and is called again when the
 * list is emptied.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;

import com.sellaza.R;
import com.sellaza.SplitCheckActivity;

import java.util.ArrayList;

public final class SplitDetailFragment extends BaseFragment implements View.OnClickListener
{
	/**
	 * Created in onActivityCreated; updateListVisibility, the save hook and both exit paths read
	 * its entities.
	 */
	public SplitEntityAdapter adapter;
	public ListView listView;
	@BundleKey
	public boolean readyToPay = false;
	public View payButton;
	/**
	 * Set by SplitEntityAdapter.getView for every bound row, so it refers to the spinner of the
	 * row bound last.
	 */
	Spinner paymentTypeSpinner;

	public SplitDetailFragment()
	{
	}

	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.split_check_detail, container, false);
	}

	public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		// Clearing first leaves the menu with only this fragment's done action, and only when
		// readyToPay is set.
		menu.clear();
		if (readyToPay)
		{
			inflater.inflate(R.menu.split_the_check, menu);
		}
		super.onCreateOptionsMenu(menu, inflater);
	}

	public final boolean onOptionsItemSelected(MenuItem item)
	{
		boolean handled;
		switch (item.getItemId())
		{
		case R.id.action_done:
			((SplitCheckActivity)getActivity()).finishWithEntities(adapter.entities);
			handled = true;
			break;

		default:
			handled = super.onOptionsItemSelected(item);
			break;
		}
		return handled;
	}

	public final void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		setHasOptionsMenu(true);
		listView = (ListView)getView().findViewById(R.id.list);
		payButton = getView().findViewById(R.id.split_pay);
		payButton.setOnClickListener(this);
		// Saved state takes priority; when only arguments are present the list starts empty and
		// readyToPay comes from them.
		ArrayList entities = null;
		if (savedInstanceState != null)
		{
			entities = savedInstanceState.getParcelableArrayList("entities");
			readyToPay = savedInstanceState.getBoolean("readyToPay");
		} else
		if (getArguments() != null)
		{
			entities = new ArrayList();
			readyToPay = getArguments().getBoolean("readyToPay");
		}
		adapter = new SplitEntityAdapter(this, getActivity(), entities);
		listView.setAdapter(adapter);
		updateListVisibility();
		// The pay button shows only when readyToPay is set.
		payButton.setVisibility(readyToPay ? View.VISIBLE : View.GONE);
	}

	/**
	 * Shows the list when it has rows and the android.R.id.empty view when it has none.
	 */
	public final void updateListVisibility()
	{
		if (adapter.getCount() > 0)
		{
			listView.setVisibility(View.VISIBLE);
			getView().findViewById(android.R.id.empty).setVisibility(View.GONE);
			return;
		} else
		{
			listView.setVisibility(View.GONE);
			getView().findViewById(android.R.id.empty).setVisibility(View.VISIBLE);
			return;
		}
	}

	public static SplitDetailFragment newInstance(Bundle bundle)
	{
		SplitDetailFragment fragment = new SplitDetailFragment();
		if (bundle != null)
		{
			fragment.setArguments(bundle);
		}
		return fragment;
	}

	/**
	 * Saving entities here lets onActivityCreated restore them under the same key after
	 * recreation.
	 */
	public final void onSaveInstanceState(Bundle outState)
	{
		outState.putParcelableArrayList("entities", adapter.entities);
		super.onSaveInstanceState(outState);
	}

	public final void onClick(View view)
	{
		switch (view.getId())
		{
		default:
			return;

		// Same exit as the done menu action, handing the current entity list to the activity.
		case R.id.split_pay: 
			((SplitCheckActivity)getActivity()).finishWithEntities(adapter.entities);
			return;
		}
	}
}
