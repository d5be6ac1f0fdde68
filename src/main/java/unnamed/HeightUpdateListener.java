/*
 * On each animation frame, writes the animator's current integer value into the layout's height
 * and reapplies the params.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.ViewGroup;
import android.widget.LinearLayout;

final class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final PaymentDialogFragment fragment;

    final LinearLayout layout;

    HeightUpdateListener(final PaymentDialogFragment fragment, final LinearLayout layout) {
        this.fragment = fragment;
        this.layout = layout;
    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator animation) {
        // The animator must produce Integer values, as ValueAnimator.ofInt does; a float animator
        // would make this cast throw.
        final int animatedHeight = (Integer) animation.getAnimatedValue();
        final ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
        layoutParams.height = animatedHeight;
        layout.setLayoutParams(layoutParams);
    }
}
