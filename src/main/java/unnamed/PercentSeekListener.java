package unnamed;

import java.text.NumberFormat;

final class PercentSeekListener
	implements SeekBarProgressListener
{

	final SplitCheckFragment fragment;

	PercentSeekListener(SplitCheckFragment splitcheckfragment)
	{
		fragment = splitcheckfragment;
	}

	/**
	 * i is a whole percent. 45 gives 0.45, and with total 80 the share is 36.
	 */
	@Override
	public final void onProgressChanged(int i)
	{
		SplitCheckFragment splitcheckfragment = fragment;
		double d = (double)i / 100D;
		splitcheckfragment.progressPercent = d;
		SplitCheckFragment splitcheckfragment1 = fragment;
		double d1 = fragment.progressPercent * fragment.total;
		splitcheckfragment1.amountShare = d1;
		fragment.amountShareView.setText(PriceFormatter.format(fragment.progressPercent * fragment.total));
		fragment.percentageView.setText(NumberFormat.getPercentInstance().format(fragment.progressPercent));
	}
}
