package unnamed;

import android.animation.ObjectAnimator;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.sellaza.R;
import com.sellaza.SplitCheckActivity;

public final class SplitCheckPageListener implements ViewPager.OnPageChangeListener {
    final SplitCheckActivity activity;

    public SplitCheckPageListener(SplitCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int position) {
        // Any page past the first turns off the help_split_1 flag, dismisses help and fades out
        // the swipe hint.
        if (position > 0) {
            AppSettings.getInstance().putBoolean("help_split_1", false);
            SplitCheckActivity.dismissHelp(this.activity);
            ObjectAnimator ofFloat;
            SplitOptionsFragment splitOptionsFragment = (SplitOptionsFragment) SplitCheckActivity.getPagerAdapter(this.activity).getFragment(0);
            // Skipped when the first page is gone, hints are disabled or the hint never started.
            if (!(splitOptionsFragment == null || AppSettings.hintsDisabled || splitOptionsFragment.animatorSet == null)) {
                // Ending the set stops the endlessly repeating slide and tilt before the fade.
                splitOptionsFragment.animatorSet.end();
                View findViewById = splitOptionsFragment.getView().findViewById(R.id.swipe_icon);
                // Fades the swipe icon to fully transparent over 500 ms. The listener is attached
                // before any frame runs, so its end callback still fires.
                ofFloat = ObjectAnimator.ofFloat(findViewById, View.ALPHA, 0f);
                ofFloat.setDuration(500);
                ofFloat.setRepeatCount(0);
                ofFloat.start();
                ofFloat.addListener(new HideOnEndListener(splitOptionsFragment, findViewById));
            }
            Object[] objArr = new Object[1];
            objArr[0] = Integer.valueOf(position);
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        Object[] objArr = new Object[1];
        objArr[0] = Integer.valueOf(position);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
