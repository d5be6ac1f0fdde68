/*
 * Animator listener that sets a given view to GONE when the animation ends, so the view drops out
 * of layout once it has animated away.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;

public final class HideOnEndListener
	implements Animator.AnimatorListener
{

	final SplitOptionsFragment fragment;
	final View view;

	public HideOnEndListener(SplitOptionsFragment fragment, View view)
	{
		this.fragment = fragment;
		this.view = view;
	}

	public final void onAnimationCancel(Animator animator)
	{
	}

	public final void onAnimationEnd(Animator animator)
	{
		// A cancelled animation leaves the view as it is.
		view.setVisibility(View.GONE);
	}

	public final void onAnimationRepeat(Animator animator)
	{
	}

	public final void onAnimationStart(Animator animator)
	{
	}
}
