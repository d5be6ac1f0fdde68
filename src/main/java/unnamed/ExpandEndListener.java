/*
 * Finishes an expand animation by setting the layout's height and width to MATCH_PARENT when it
 * ends. After the animation the layout sizes to its parent rather than to a fixed number of
 * pixels.
 */
package unnamed;

import android.animation.Animator;
import android.view.ViewGroup;
import android.widget.LinearLayout;

final class ExpandEndListener implements Animator.AnimatorListener {

    final PaymentDialogFragment fragment;

    final LinearLayout layout;

    ExpandEndListener(final PaymentDialogFragment fragment, final LinearLayout layout) {
        this.fragment = fragment;
        this.layout = layout;
    }

    @Override
    public final void onAnimationCancel(final Animator animation) {

    }

    @Override
    public final void onAnimationEnd(final Animator animation) {
        // The same LayoutParams object is edited and then passed back through setLayoutParams,
        // which is what makes the view request a new layout.
        final ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT; // Define the final height this view must have
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT; // Define the final width this view must have
        layout.setLayoutParams(layoutParams);
    }

    @Override
    public final void onAnimationRepeat(final Animator animation) {

    }

    @Override
    public final void onAnimationStart(final Animator animation) {

    }
}
