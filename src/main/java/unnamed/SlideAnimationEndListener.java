/*
 * Chains the background pan. When one slide ends, the stored scroll axis alternates between 1 and
 * 3 in landscape, or between 2 and 4 in portrait, and the next animation starts.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.sellaza.CreateAccountActivity;

public final class SlideAnimationEndListener extends AnimatorListenerAdapter {
    final CreateAccountActivity activity;

    @Override
    public final void onAnimationEnd(Animator animator) {
        if (CreateAccountActivity.isLandscapeActivity(activity)) {
            // Any value other than 1 becomes 1, so a portrait value left over after rotation moves
            // to the landscape pair.
            if (CreateAccountActivity.getScrollAxis(activity) == 1)
                CreateAccountActivity.setScrollAxis(activity, 3);
            else
                CreateAccountActivity.setScrollAxis(activity, 1);

        } else {
            if (CreateAccountActivity.getScrollAxis(activity) == 2)
                CreateAccountActivity.setScrollAxis(activity, 4);
            else
                CreateAccountActivity.setScrollAxis(activity, 2);
        }
        CreateAccountActivity.animateBackground(activity);
    }

    public SlideAnimationEndListener(CreateAccountActivity activity) {
        this.activity = activity;
    }
}
