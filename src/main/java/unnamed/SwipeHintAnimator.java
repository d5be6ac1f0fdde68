/*
 * Starts a looping swipe hint on page 0's swipe_icon while the activity's help is showing. The
 * icon fades to 0.8 alpha, while a slide 150 px to the left and a -10 degree tilt play back and
 * forth without end. The AnimatorSet is stored on the fragment so SplitCheckPageListener can end
 * it when the user leaves the page.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

import com.sellaza.R;
import com.sellaza.SplitCheckActivity;

public final class SwipeHintAnimator implements Runnable {
    final SplitCheckActivity activity;

    public SwipeHintAnimator(SplitCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (SplitCheckActivity.isHelpShown(this.activity)) {
            SplitCheckPagerAdapter pagerAdapter = SplitCheckActivity.getPagerAdapter(this.activity);
            SplitOptionsFragment splitOptionsFragment = (SplitOptionsFragment) pagerAdapter.getFragment(0);
            // Skips the hint when page 0 is not live, hints are disabled, or the fragment's view
            // does not exist yet.
            if (splitOptionsFragment != null && !AppSettings.hintsDisabled && splitOptionsFragment.getView() != null) {
                View view = splitOptionsFragment.getView().findViewById(R.id.swipe_icon);
                ObjectAnimator fadeIn = ObjectAnimator.ofFloat(view, View.ALPHA, 0.8f);
                fadeIn.setDuration(1000);
                fadeIn.setRepeatCount(0);
                // With a repeat count of 0 the reverse mode never applies, so the fade runs once
                // and stays at 0.8.
                fadeIn.setRepeatMode(ValueAnimator.REVERSE);

                // translationX is in pixels, so the icon moves 150 px to the left and back.
                ObjectAnimator slide = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, -150f);
                slide.setRepeatCount(ObjectAnimator.INFINITE);
                slide.setRepeatMode(ValueAnimator.REVERSE);

                ObjectAnimator tilt = ObjectAnimator.ofFloat(view, View.ROTATION, -10f);
                tilt.setRepeatCount(ObjectAnimator.INFINITE);
                tilt.setRepeatMode(ValueAnimator.REVERSE);

                // The last run's endless set stops where it is, and a new one is kept for the page
                // listener to end.
                if (splitOptionsFragment.animatorSet != null) {
                    splitOptionsFragment.animatorSet.cancel();
                }
                splitOptionsFragment.animatorSet = new AnimatorSet();
                splitOptionsFragment.animatorSet.playTogether(fadeIn, slide, tilt);
                // The set's duration overrides each child's, so all three animations take 1000 ms
                // per cycle, starting after 100 ms.
                splitOptionsFragment.animatorSet.setDuration(1000);
                splitOptionsFragment.animatorSet.setStartDelay(100);
                splitOptionsFragment.animatorSet.start();
            }
        }
    }
}
