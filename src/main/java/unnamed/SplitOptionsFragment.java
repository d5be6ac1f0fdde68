/*
 * Offers three split modes as clickable views and keeps one of them marked activated.
 * selectedPartsId holds the active view id, starts at splitParts, survives recreation through the
 * instance state under the key id, and is what onClick compares each click against. A click on a
 * different mode moves the activated mark and reports the new id to
 * SplitCheckActivity.onSplitModeSelected.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sellaza.R;
import com.sellaza.SplitCheckActivity;

public final class SplitOptionsFragment extends BaseFragment
	implements View.OnClickListener
{

	public AnimatorSet animatorSet;
	int selectedPartsId;

	public SplitOptionsFragment()
	{
		selectedPartsId = R.id.splitParts;
	}

	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.split_check_options, container, false);
	}

	public final void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		getView().findViewById(R.id.splitParts).setOnClickListener(this);
		getView().findViewById(R.id.splitPerItem).setOnClickListener(this);
		getView().findViewById(R.id.splitPartsEvenly).setOnClickListener(this);
		if (savedInstanceState != null)
		{
			selectedPartsId = savedInstanceState.getInt("id");
		}
		// Applied after the listeners are set, so a recreated fragment highlights the mode that
		// was active before.
		getView().findViewById(selectedPartsId).setActivated(true);
	}

	public final void onSaveInstanceState(Bundle outState)
	{
		outState.putInt("id", selectedPartsId);
		super.onSaveInstanceState(outState);
	}

	public static SplitOptionsFragment newInstance(Bundle bundle)
	{
		SplitOptionsFragment fragment = new SplitOptionsFragment();
		if (bundle != null)
		{
			fragment.setArguments(bundle);
		}
		return fragment;
	}

	public final void onClick(View view)
	{
		switch (view.getId())
		{
		default:
			return;

		case R.id.splitParts: 
		case R.id.splitPartsEvenly: 
		case R.id.splitPerItem: 
			// Clicking the mode that is already active does nothing, so the activity is not told
			// again.
			if (selectedPartsId != view.getId())
			{
				getView().findViewById(selectedPartsId).setActivated(false);
				view.setActivated(true);
				selectedPartsId = view.getId();
				((SplitCheckActivity)getActivity()).onSplitModeSelected(view.getId());
				return;
			}
			break;
		}
	}
}
