package unnamed;

import android.view.View;
import android.widget.AdapterView;

final class ShareSpinnerListener
	implements android.widget.AdapterView.OnItemSelectedListener
{

	final SplitCheckFragment fragment;

	ShareSpinnerListener(SplitCheckFragment splitcheckfragment)
	{
		fragment = splitcheckfragment;
	}

	/**
	 * Passes the spinner position, which SplitAnimationListener uses as an index into
	 * chunkOptions.
	 */
	public final void onItemSelected(AdapterView adapterview, View view, int i, long l)
	{
		fragment.animateSplit(i);
	}

	public final void onNothingSelected(AdapterView adapterview)
	{
	}
}
