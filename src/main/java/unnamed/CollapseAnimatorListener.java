/*
 * Hides the animated layout with GONE once a collapse animation ends, but only when built with
 * hideOnEnd set; the start, repeat and cancel callbacks do nothing.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;
import android.widget.LinearLayout;

final class CollapseAnimatorListener implements Animator.AnimatorListener {

    final PaymentDialogFragment fragment;

    final boolean hideOnEnd;

    final LinearLayout layout;

    CollapseAnimatorListener(final PaymentDialogFragment fragment, final boolean hideOnEnd,
            final LinearLayout layout) {
        this.fragment = fragment;
        this.hideOnEnd = hideOnEnd;
        this.layout = layout;
    }

    @Override
    public final void onAnimationCancel(final Animator animation) {

    }

    @Override
    public final void onAnimationEnd(final Animator animation) {
        // GONE, unlike INVISIBLE, frees the space the layout took; with hideOnEnd false the layout
        // keeps its current visibility.
        if (hideOnEnd) {
            layout.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onAnimationRepeat(final Animator animation) {

    }

    @Override
    public final void onAnimationStart(final Animator animation) {

    }
}
