/*
 * At the end of the undo bar fade-out, sets the bar to GONE and clears its message and saved
 * token, leaving the same state as hide(true).
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class UndoBarAnimatorListener extends AnimatorListenerAdapter {
    final UndoBar undoBar;

    UndoBarAnimatorListener(UndoBar undoBar) {
        this.undoBar = undoBar;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.undoBar.view.setVisibility(View.GONE);
        this.undoBar.message = null;
        this.undoBar.savedState = null;
    }
}
