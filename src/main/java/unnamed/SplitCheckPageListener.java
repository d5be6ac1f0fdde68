/*
 * Responds to the user leaving the first page of the split-check pager. It records the
 * help_split_1 setting as false and dismisses the help. If the page 0 options fragment is still
 * alive, hints are on and a swipe animation exists, it ends that animation and fades the swipe
 * icon out. The animation ended here is the one SwipeHintAnimator stores on the fragment.
 */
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
        // Page 0 is the split options page, so any higher position means the user has swiped away
        // from it.
        if (position > 0) {
            AppSettings.getInstance().putBoolean("help_split_1", false);
            SplitCheckActivity.dismissHelp(this.activity);
            SplitOptionsFragment splitOptionsFragment = (SplitOptionsFragment) SplitCheckActivity.getPagerAdapter(this.activity).getFragment(0);
            // getFragment returns null once the pager has destroyed page 0, and animatorSet is
            // null if the hint never started.
            if (!(splitOptionsFragment == null || AppSettings.hintsDisabled || splitOptionsFragment.animatorSet == null)) {
                // The looping set is ended before the fade so it no longer moves the icon.
                splitOptionsFragment.animatorSet.end();
                View swipeIcon = splitOptionsFragment.getView().findViewById(R.id.swipe_icon);
                ObjectAnimator fadeOut = ObjectAnimator.ofFloat(swipeIcon, View.ALPHA, 0f);
                // Fades the icon to fully transparent in 500 ms, played once.
                fadeOut.setDuration(500);
                fadeOut.setRepeatCount(0);
                fadeOut.start();
                fadeOut.addListener(new HideOnEndListener(splitOptionsFragment, swipeIcon));
            }
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
