package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

import com.sellaza.R;
import com.sellaza.SplitCheckActivity;

/**
 * Plays the swipe hint on the first split page. It runs only while help is shown, hints are
 * enabled and that page's fragment and view exist.
 */
public final class SwipeHintAnimator implements Runnable {
    final SplitCheckActivity activity;

    public SwipeHintAnimator(SplitCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (SplitCheckActivity.isHelpShown(this.activity)) {
            SplitCheckPagerAdapter pagerAdapter = SplitCheckActivity.getPagerAdapter(this.activity);
            // Null when page 0 is not currently instantiated by the adapter.
            SplitOptionsFragment splitOptionsFragment = (SplitOptionsFragment) pagerAdapter.getFragment(0);
            if (splitOptionsFragment != null && !AppSettings.hintsDisabled && splitOptionsFragment.getView() != null) {
                View view = splitOptionsFragment.getView().findViewById(R.id.swipe_icon);
                // With a repeat count of 0 the reverse mode has no effect, so alpha goes to 0.8
                // once.
                ObjectAnimator ofFloat = ObjectAnimator.ofFloat(view, View.ALPHA, 0.8f);
                ofFloat.setDuration(1000);
                ofFloat.setRepeatCount(0);
                ofFloat.setRepeatMode(ValueAnimator.REVERSE);

                ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, -150f);
                // Slide and tilt bounce back and forth forever, so the set never ends by itself.
                ofFloat2.setRepeatCount(ObjectAnimator.INFINITE);
                ofFloat2.setRepeatMode(ValueAnimator.REVERSE);

                ObjectAnimator ofFloat3 = ObjectAnimator.ofFloat(view, View.ROTATION, -10f);
                ofFloat3.setRepeatCount(ObjectAnimator.INFINITE);
                ofFloat3.setRepeatMode(ValueAnimator.REVERSE);

                // The last run's endless set stops where it is, and a new one is kept for the page
                // listener to end.
                if (splitOptionsFragment.animatorSet != null) {
                    splitOptionsFragment.animatorSet.cancel();
                }
                splitOptionsFragment.animatorSet = new AnimatorSet();
                splitOptionsFragment.animatorSet.playTogether(ofFloat, ofFloat2, ofFloat3);
                // Overrides each child's duration; all three run 1000 ms after a 100 ms delay.
                splitOptionsFragment.animatorSet.setDuration(1000);
                splitOptionsFragment.animatorSet.setStartDelay(100);
                splitOptionsFragment.animatorSet.start();
            }
        }
    }
}
