/*
 * Keeps the receipt screen's action bar in step with the fragment back stack.
 */
package unnamed;

import android.app.ActionBar;
import android.app.FragmentManager;

import com.sellaza.R;
import com.sellaza.ReceiptActivity;

public final class ReceiptBackStackListener implements FragmentManager.OnBackStackChangedListener {
    final ReceiptActivity activity;

    public ReceiptBackStackListener(ReceiptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackStackChanged() {
        if (!activity.isTablet()) {
            // Only on non-tablets is detailShown recomputed, from whether the main frame now holds
            // a receipt detail.
            activity.detailShown = activity.getFragmentManager().findFragmentById(R.id.main_frame) instanceof ReceiptDetailFragment;
        }
        // With an empty back stack, the list navigation spinner returns and the plain title is
        // hidden; otherwise the spinner gives way to a title.
        if (activity.getFragmentManager().getBackStackEntryCount() == 0) {
            activity.getActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
            activity.getActionBar().setDisplayShowTitleEnabled(false);
        } else {
            activity.getActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
            activity.getActionBar().setDisplayShowTitleEnabled(true);
            // Type 2020 shows the payments title and any other type shows orders, matching the
            // values NavigationListener sets.
            activity.getActionBar().setTitle(ReceiptActivity.getType(activity) == 2020 ? R.string.payments : R.string.orders);
        }
        // Forces the options menu to be rebuilt for the new state.
        activity.invalidateOptionsMenu();
    }
}
