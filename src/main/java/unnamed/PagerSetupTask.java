/*
 * Builds the category pager for a TakeOrderPagerFragment when posted to that fragment's handler.
 * It creates a TabPagerAdapter from the fragment's categories, grouped entities and loadingOrder
 * flag, and attaches it to the pager and tab indicator. It then hides the progress bar and shows
 * the pager and the tabs.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import com.sellaza.R;

final class PagerSetupTask implements Runnable {
    final TakeOrderPagerFragment fragment;

    PagerSetupTask(final TakeOrderPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Below API 17 this fragment's own manager is used instead of its child fragment manager.
        this.fragment.pagerAdapter = new TabPagerAdapter(Build.VERSION.SDK_INT < 17 ? fragment.getFragmentManager() : fragment.getChildFragmentManager(), this.fragment.categories,
                this.fragment.entitiesByCategory, this.fragment.loadingOrder);
        this.fragment.pager.setAdapter(this.fragment.pagerAdapter);
        this.fragment.tabIndicator.setViewPager(this.fragment.pager);
        this.fragment.getView().findViewById(R.id.progress_bar)
                .setVisibility(View.GONE);
        this.fragment.pager.setVisibility(View.VISIBLE);
        this.fragment.tabIndicator.setVisibility(View.VISIBLE);
        this.fragment.tabIndicator.notifyDataSetChanged();
    }
}
