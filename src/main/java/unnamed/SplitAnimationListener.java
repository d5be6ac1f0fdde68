/*
 * Animator listener that, at the repeat of the fade started by animateSplit, when the pie is
 * transparent, splits the check evenly into the part count chosen in the spinner. It reads the
 * count from the fragment's chunkOptions, sets the fragment's share fields, rebuilds chunkPercents
 * and adds one split entity per part to the activity, each with the next palette color. It then
 * redraws the pie and the amount, percent and part-count texts.
 */
package unnamed;

import android.animation.Animator;
import android.graphics.Color;

import com.sellaza.R;
import com.sellaza.SplitCheckActivity;

import java.text.NumberFormat;

final class SplitAnimationListener
	implements Animator.AnimatorListener
{

	final SplitCheckFragment fragment;
	final int position;

	SplitAnimationListener(SplitCheckFragment fragment, int position)
	{
		this.fragment = fragment;
		this.position = position;
	}

	public final void onAnimationCancel(Animator animator)
	{
	}

	public final void onAnimationEnd(Animator animator)
	{
	}

	public final void onAnimationRepeat(Animator animator)
	{
		// The screen may have been left while the fade ran; a detached fragment has nothing to redraw.
		if (fragment.getActivity() == null)
		{
			return;
		}
		((SplitCheckActivity)fragment.getActivity()).hideDetailPanel(false);
		// With position 1 there are 3 parts. Each chunk is (int) 33.33 = 33, so the pie keeps a
		// 1% remainder slice.
		int parts = fragment.chunkOptions[position].intValue();
		// Position 0 means 2 parts, so progressPercent is 0.5; with total 80, amountShare is 40.
		fragment.progressPercent = 1.0D / (double)parts;
		fragment.amountShare = fragment.progressPercent * fragment.total;
		// Clearing first makes a new spinner choice replace the previous shares in the pie instead
		// of adding to them.
		fragment.chunkPercents.clear();
		fragment.colorIndex = 0;
		for (int j = 0; j < parts; j++)
		{
			fragment.chunkPercents.add(Integer.valueOf((int)(100D * fragment.progressPercent)));
			if (fragment.getActivity() != null)
			{
				SplitCheckActivity activity = (SplitCheckActivity)fragment.getActivity();
				int percent = (int)(100D * fragment.progressPercent);
				double amount = fragment.progressPercent * fragment.total;
				int color = Color.parseColor(ColorPalette.colors[fragment.colorIndex++]);
				activity.addSplitEntity(percent, amount, color);
			}
			// The palette index wraps to 0, so a part count larger than the palette reuses its
			// colors in order.
			if (fragment.colorIndex == ColorPalette.colors.length)
			{
				fragment.colorIndex = 0;
			}
		}

		// Runs after chunkPercents is filled; updatePieGraph resets colorIndex itself and adds any
		// remainder slice.
		fragment.updatePieGraph();
		fragment.amountShareView.setText(PriceFormatter.format(fragment.progressPercent * fragment.total));
		fragment.percentageView.setText(NumberFormat.getPercentInstance().format(fragment.progressPercent));
		fragment.gatherView.setText(fragment.getString(R.string.gather_p, new Object[] {
			Integer.valueOf(parts)
		}));
	}

	public final void onAnimationStart(Animator animator)
	{
	}
}
