/*
 * Animator listener for the clear animation: at the repeat point of the reversing fade, when the
 * pie is fully transparent, it removes all slices and resets and shows the seek bar.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;

final class ResetAnimationListener
	implements Animator.AnimatorListener
{

	final SplitCheckFragment fragment;

	ResetAnimationListener(SplitCheckFragment fragment)
	{
		this.fragment = fragment;
	}

	public final void onAnimationCancel(Animator animator)
	{
	}

	public final void onAnimationEnd(Animator animator)
	{
	}

	public final void onAnimationRepeat(Animator animator)
	{
		fragment.pieGraph.removeSlices();
		fragment.seekBar.setProgress(0);
		fragment.seekBar.setVisibility(View.VISIBLE);
	}

	public final void onAnimationStart(Animator animator)
	{
	}
}
