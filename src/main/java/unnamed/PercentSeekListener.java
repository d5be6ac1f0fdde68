/*
 * Turns circular seek-bar progress into the split fragment's share fraction and amount, then shows
 * them as a price and a percentage.
 */
package unnamed;

import java.text.NumberFormat;

final class PercentSeekListener
	implements SeekBarProgressListener
{

	final SplitCheckFragment fragment;

	PercentSeekListener(SplitCheckFragment fragment)
	{
		this.fragment = fragment;
	}

	/**
	 * progress is a whole percent. 45 gives 0.45, and with total 80 the share is 36.
	 */
	@Override
	public final void onProgressChanged(int progress)
	{
		fragment.progressPercent = (double)progress / 100D;
		// amountShare is kept in step here because the add button in SplitCheckFragment reads it
		// to work out remaining.
		fragment.amountShare = fragment.progressPercent * fragment.total;
		fragment.amountShareView.setText(PriceFormatter.format(fragment.progressPercent * fragment.total));
		fragment.percentageView.setText(NumberFormat.getPercentInstance().format(fragment.progressPercent));
	}
}
