/*
 * Page-change listener that keeps a SetupActivity reference. All three callbacks are empty, so
 * selecting or scrolling pages runs no code here.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.sellaza.SetupActivity;

public final class SetupPageListener implements ViewPager.OnPageChangeListener {
    final SetupActivity activity;

    public SetupPageListener(SetupActivity setupActivity) {
        this.activity = setupActivity;
    }

    @Override
    public final void onPageSelected(int position) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
