/*
 * Backs a two-page printer setup pager. Each page is a PrinterSetupDialog whose "type_f" argument
 * is its position, 0 or 1.
 */
package unnamed;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v13.app.FragmentPagerAdapter;

import com.sellaza.PrinterSetupActivity;

public final class PrinterSetupPagerAdapter extends FragmentPagerAdapter {
    final PrinterSetupActivity activity;

    public PrinterSetupPagerAdapter(PrinterSetupActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle args = new Bundle();
        args.putInt("type_f", position);
        return PrinterSetupDialog.newInstance(args);
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles come from the activity's title id array indexed by position, so that array needs
        // at least two entries.
        return activity.getString(PrinterSetupActivity.getTitleIds(activity)[position]);
    }
}
