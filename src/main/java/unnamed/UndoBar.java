/*
 * Drives an undo bar view. show stores a message and a token, fades the bar in and schedules a
 * hide after undobar_hide_delay. hide either snaps the bar away at once or fades it out, with
 * UndoBarAnimatorListener clearing the message and token at the end. The button's click listener
 * hides the bar and passes the token to UndoListener, and the delayed UndoBarHideRunnable calls
 * hide(false).
 */
package unnamed;

import android.os.Handler;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.TextView;

import com.sellaza.R;

public final class UndoBar {
    UndoListener listener;
    public View view;
    public ViewPropertyAnimator animator;
    public TextView messageView;
    public CharSequence message;
    public Parcelable savedState;
    /**
     * new Handler() binds to the constructing thread's Looper, so the bar must be created on a
     * thread with a Looper.
     */
    public Handler handler = new Handler();
    public Runnable hideRunnable = new UndoBarHideRunnable(this);

    public UndoBar(View view, UndoListener undoListener) {
        this.view = view;
        this.animator = this.view.animate();
        this.listener = undoListener;
        this.messageView = (TextView) this.view.findViewById(R.id.undobar_message);
        this.view.findViewById(R.id.undobar_button).setOnClickListener(new UndoBarClickListener(this));
        // The bar starts gone at alpha 0, so the first show fades in from transparent.
        hide(true);
    }

    /** Shows the bar with a message and the state handed back on undo, and schedules its hide. */
    public final void show(CharSequence undoMessage, Parcelable undoToken) {
        this.savedState = undoToken;
        this.message = undoMessage;
        this.messageView.setText(this.message);
        // Removing the earlier pending hide makes a second show restart the delay.
        this.handler.removeCallbacks(this.hideRunnable);
        this.handler.postDelayed(this.hideRunnable,
                this.view.getResources().getInteger(R.integer.undobar_hide_delay));
        this.view.setVisibility(View.VISIBLE);
        this.animator.cancel();
        this.animator.alpha(1.0f)
                .setDuration(this.view.getResources().getInteger(android.R.integer.config_shortAnimTime))
                .setListener(null);
    }

    // Hide the bar, immediately or with animation based on parameter
    public final void hide(boolean immediately) {
        // Either way, a pending auto-hide is dropped so it cannot run after this hide.
        this.handler.removeCallbacks(this.hideRunnable);
        if (immediately) {
            this.view.setVisibility(View.GONE);
            // Alpha is reset to 0 so the next show fades in from transparent.
            this.view.setAlpha(0.0f);
            this.message = null;
            this.savedState = null;
        } else {
            this.animator.cancel();
            // The message and token are cleared only when the fade ends, in
            // UndoBarAnimatorListener.
            this.animator.alpha(0.0f).setDuration(this.view.getResources().getInteger(android.R.integer.config_shortAnimTime)).setListener(new UndoBarAnimatorListener(this));
        }
    }
}
