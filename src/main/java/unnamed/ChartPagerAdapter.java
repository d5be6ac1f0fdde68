/*
 * Supplies the pages of a ViewPager from an array of chart data, one page per entry. For each
 * page, instantiateItem asks the fragment whether that position's data has loaded. If it has, the
 * data is validated and turned into a bar, pie or transaction chart view; if not, the page gets a
 * centered spinner. The created view is itself the page key: it is added to the container, matched
 * in isViewFromObject and removed again in destroyItem.
 */
package unnamed;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.sellaza.fragment.ReportGraphicsFragment;

public final class ChartPagerAdapter extends PagerAdapter {

    final ReportGraphicsFragment fragment;
    /**
     * One entry per page; getCount and the position passed to instantiateItem both index into this
     * array.
     */
    private ChartData[] pages;

    public ChartPagerAdapter(ReportGraphicsFragment fragment, ChartData... pages) {
        this.fragment = fragment;
        this.pages = pages;
    }

    @Override
    public final int getCount() {
        return this.pages.length;
    }
    
    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // Reference equality covers the usual case, because the object returned by instantiateItem
        // is the page view itself.
        return object == view || view.equals(object);
    }

    @Override
    public final Object instantiateItem(ViewGroup collection, int position) {
        View view;
        // Until the fragment's loaded flag for this position is set, the page shows a spinner
        // instead of a chart.
        if (ReportGraphicsFragment.getLoadedFlags(this.fragment).get(position)) {
            Context context = this.fragment.getActivity().getBaseContext();
            ChartData data = this.pages[position];
            data.validate();
            // Chart types are counted from 1, so type 1 reads switchIndex[0]. The mapped value
            // picks the view class, and the data must be of the matching subclass or the cast
            // throws ClassCastException.
            switch (ReportTypeMap.switchIndex[data.getChartType() - 1]) {
                case 1: 
                    view = new BarChartView((BarChartData) data).createView(context);
                    break;
                case 2: 
                    view = new PieChartView((CategoryChartData) data).createView(context);
                    break;
                case 3: 
                    view = new TransactionChartFactory((TransactionChartData) data).createChartView(context);
                    break;
                default: 
                    view = null;
            }
        } else {
            // Wrap-content params with CENTER gravity keep the spinner at its natural size in the
            // middle of the page.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            
            FrameLayout frameLayout = new FrameLayout(this.fragment.getActivity());
            ProgressBar progressBar = new ProgressBar(this.fragment.getActivity(), null, android.R.attr.progressBarStyle);
            frameLayout.addView(progressBar, params);
            view = frameLayout;
        }
        collection.addView(view);
        return view;
    }
    
    @Override
    public final void destroyItem(View collection, int position, Object view) {
        ((ViewPager) collection).removeView((View) view);
    }
}
