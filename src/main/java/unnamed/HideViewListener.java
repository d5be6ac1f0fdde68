/*
 * Sets a view to GONE once an animation ends, so a view that has faded out also stops taking
 * layout space. The handler is only stored.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class HideViewListener extends AnimatorListenerAdapter {
    final ReportHandler handler;
    final View view;

    HideViewListener(ReportHandler handler, View view) {
        this.handler = handler;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        view.setVisibility(View.GONE);
    }
}
