/*
 * Forwards each spinner selection to SplitCheckFragment.animateSplit, passing the spinner position
 * rather than the part count.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

final class ShareSpinnerListener
	implements android.widget.AdapterView.OnItemSelectedListener
{

	final SplitCheckFragment fragment;

	ShareSpinnerListener(SplitCheckFragment fragment)
	{
		this.fragment = fragment;
	}

	public final void onItemSelected(AdapterView parent, View view, int position, long id)
	{
		fragment.animateSplit(position);
	}

	public final void onNothingSelected(AdapterView parent)
	{
	}
}
