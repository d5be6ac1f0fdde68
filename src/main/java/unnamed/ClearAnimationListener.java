/*
 * Animator listener for the detail list: when the animation ends it empties the adapter's entity
 * list, puts the list view back to full opacity and refreshes whether the list or the empty view
 * shows.
 */
package unnamed;

import android.animation.Animator;

public final class ClearAnimationListener
	implements Animator.AnimatorListener
{

	final SplitDetailFragment fragment;

	public ClearAnimationListener(SplitDetailFragment fragment)
	{
		this.fragment = fragment;
	}

	public final void onAnimationCancel(Animator animator)
	{
	}

	public final void onAnimationEnd(Animator animator)
	{
		fragment.adapter.entities.clear();
		fragment.listView.setAlpha(1.0F);
		fragment.updateListVisibility();
	}

	public final void onAnimationRepeat(Animator animator)
	{
	}

	public final void onAnimationStart(Animator animator)
	{
	}
}
