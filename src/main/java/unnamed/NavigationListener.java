/*
 * Handles the receipt screen's action bar list navigation by switching between payments and
 * orders. Position 0 selects payments with type 2020, and any other position selects orders with
 * type 2021.
 */
package unnamed;

import android.app.ActionBar;

import com.sellaza.R;
import com.sellaza.ReceiptActivity;

public final class NavigationListener implements ActionBar.OnNavigationListener {
    final ReceiptActivity activity;
    String[] actions;

    public NavigationListener(ReceiptActivity activity) {
        this.activity = activity;
        actions = activity.getResources().getStringArray(R.array.historical_actions);
    }

    @Override
    public boolean onNavigationItemSelected(int itemPosition, long itemId) {
        // If no fragment with this tag is attached, the selection changes nothing, yet it is still
        // reported as handled.
        ReceiptListFragment fragment = (ReceiptListFragment) activity.getFragmentManager().findFragmentByTag("receipt_list_tag");
        if (fragment != null) {
            if (itemPosition == 0) {
                activity.application.trackEvent("actionbar-click", "payments");
                activity.setTitle(R.string.payments);
                // The type is stored on both the activity and the fragment;
                // ReceiptBackStackListener and ReceiptFragmentHandler later read the activity's
                // copy.
                ReceiptActivity.setType(activity, 2020);
                fragment.setType(2020);
            } else {
                activity.application.trackEvent("actionbar-click", "orders");
                activity.setTitle(R.string.orders);
                ReceiptActivity.setType(activity, 2021);
                fragment.setType(2021);
            }
        }
        return true;
    }
}
