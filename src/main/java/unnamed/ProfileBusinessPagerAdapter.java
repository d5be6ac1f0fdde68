/*
 * Backs a two-page business profile pager. Page 0 is the profile form and page 1 is the modules
 * list, titled from titleIds in the same order.
 */
package unnamed;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v13.app.FragmentStatePagerAdapter;

import com.sellaza.R;
import com.sellaza.fragment.ProfileBusinessFragment;

public final class ProfileBusinessPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Index i holds the title of page i: general for the profile page and welcome_3 for the
     * modules page.
     */
    int titleIds[] = new int[]{R.string.general, R.string.welcome_3};
    Context context;

    public ProfileBusinessPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment = null;
        switch (position) {
            case 0 :
                fragment = ProfileBusinessFragment.newInstance();
                break;
            case 1: {
                Bundle args = new Bundle();
                // The modules page is built with "from_setup" false here.
                args.putBoolean("from_setup", false);
                fragment = ModulesFragment.newInstance(args);
                break;
            }
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(titleIds[position]);
    }
}
