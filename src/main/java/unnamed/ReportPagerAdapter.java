/*
 * Backs the three-page report pager. The pages are the top-sales, list and graphics fragments, in
 * that order. Each page is created with the report's start and end dates as they stand when the
 * pager first asks for it. The adapter also records which fragment is currently primary.
 */
package unnamed;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v13.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.sellaza.ReportActivity;
import com.sellaza.fragment.ReportGraphicsFragment;
import com.sellaza.fragment.ReportListFragment;
import com.sellaza.fragment.ReportTopFragment;

public final class ReportPagerAdapter extends FragmentPagerAdapter {
    final ReportActivity activity;
    String[] titles;
    Fragment currentFragment;

    public ReportPagerAdapter(ReportActivity activity, FragmentManager fm, String[] titles) {
        super(fm);
        this.activity = activity;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment = null;
        Bundle arguments = new Bundle();
        // FragmentPagerAdapter calls getItem only for a page it has not created yet, so a page
        // that already exists keeps the dates it was built with.
        arguments.putSerializable("start_date", ReportActivity.getStartDate(activity));
        arguments.putSerializable("end_date", ReportActivity.getEndDate(activity));
        switch (position) {
            case 0 : {
                fragment = ReportTopFragment.newInstance(arguments);
                break;
            }
            case 1 : {
                fragment = ReportListFragment.newInstance(arguments);
                break;
            }
            case 2 : {
                fragment = ReportGraphicsFragment.newInstance(arguments);
                break;
            }
        }
        // Positions other than 0, 1 and 2 return null; getCount keeps the pager within that range.
        return fragment;
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The titles array passed in must have an entry for each of the three pages.
        return titles[position];
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Records the page the pager now shows, so currentFragment always refers to the visible
        // fragment before the base class handles the change.
        if (currentFragment != object) {
            currentFragment = (Fragment) object;
        }
        super.setPrimaryItem(container, position, object);
    }
}
