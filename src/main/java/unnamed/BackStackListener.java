/*
 * Handles back stack changes on screens that are not ten-inch tablets by resetting the item
 * screen's title and refreshing its menu.
 */
package unnamed;

import android.app.FragmentManager;

import com.sellaza.ItemActivity;
import com.sellaza.R;

public final class BackStackListener implements FragmentManager.OnBackStackChangedListener {
    final ItemActivity activity;

    @Override
    public final void onBackStackChanged() {
        if (!activity.isTenInchTablet()) {
            final int count = activity.getFragmentManager().getBackStackEntryCount();
            // When every entry has been popped, the title goes back to the items label and the
            // current item id is cleared.
            if (count == 0) {
                activity.setTitle(R.string.items);
                ItemActivity.clearItemId(activity);
            }
            activity.invalidateOptionsMenu();
        }
    }

    public BackStackListener(ItemActivity activity) {
        this.activity = activity;
    }
}
