/*
 * Builds the welcome step, wires the demo-data button and nudges the swipe hint with an animation.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sellaza.R;

public final class SetupWelcomeFragment extends BaseFragment {

    public SetupWelcomeFragment() {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.setup_step1, null, false);
        rootView.findViewById(R.id.button_use_demo_data).setOnClickListener(new DemoDataClickListener(this, rootView));

        final View swipeIcon = rootView.findViewById(R.id.swipe_icon);
        // The icon slides left by 150 pixels while it tilts by -10 degrees. With 7 reverse repeats
        // that makes 8 one-second runs, ending back at rest.
        ObjectAnimator slideAnimator = ObjectAnimator.ofFloat(swipeIcon, View.TRANSLATION_X, -1.5f * 100);
        slideAnimator.setRepeatCount(7);
        slideAnimator.setRepeatMode(ObjectAnimator.REVERSE);

        ObjectAnimator iconAnimator = ObjectAnimator.ofFloat(swipeIcon, View.ROTATION, -10f * 1);
        iconAnimator.setRepeatCount(7);
        iconAnimator.setRepeatMode(ObjectAnimator.REVERSE);

        AnimatorSet anim = new AnimatorSet();
        anim.playTogether(slideAnimator, iconAnimator);
        anim.setDuration(1000);
        // Starts two seconds after the view is built, so the hint finishes about ten seconds in.
        anim.setStartDelay(2000);
        anim.start();

        return rootView;
    }
}
