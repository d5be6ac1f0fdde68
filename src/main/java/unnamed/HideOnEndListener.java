package unnamed;

import android.animation.Animator;
import android.view.View;

/**
 * Hides a view once its animation ends.
 */
public final class HideOnEndListener
	implements android.animation.Animator.AnimatorListener
{

	final SplitOptionsFragment fragment;
	final View view;

	public HideOnEndListener(SplitOptionsFragment splitoptionsfragment, View view1)
	{
		fragment = splitoptionsfragment;
		view = view1;
	}

	public final void onAnimationCancel(Animator animator)
	{
	}

	public final void onAnimationEnd(Animator animator)
	{
		// 8 is View.GONE. A cancelled animation leaves the view as it is.
		view.setVisibility(8);
	}

	public final void onAnimationRepeat(Animator animator)
	{
	}

	public final void onAnimationStart(Animator animator)
	{
	}
}
