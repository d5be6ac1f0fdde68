/*
 * Feeds the item screen's search box into the item list in the main frame, storing each query on
 * the activity. A submit passes the query on only if it is longer than three characters, then
 * drops focus. Typing passes every changed query through.
 */
package unnamed;

import android.app.Fragment;
import android.widget.SearchView;

import com.sellaza.ItemActivity;
import com.sellaza.R;
import com.sellaza.fragment.ItemListFragment;

public final class SearchQueryListener implements SearchView.OnQueryTextListener {
    final ItemActivity activity;

    @Override
    public final boolean onQueryTextSubmit(String query) {
        ItemActivity.setSearchQuery(activity, query);
        // For example, "lamp" is sent, while "cup" is stored but not sent. The cast requires the
        // main frame to hold an ItemListFragment.
        if (ItemActivity.getSearchQuery(activity).length() > 3) {
            ItemListFragment itemListFragment = (ItemListFragment) activity.getFragmentManager().findFragmentById(R.id.main_frame);
            if (itemListFragment != null)
                itemListFragment.setQuery(ItemActivity.getSearchQuery(activity));
        }
        ItemActivity.getSearchView(activity).clearFocus();
        return true;
    }

    @Override
    public final boolean onQueryTextChange(String query) {
        // Unchanged text returns early without touching the list.
        if (query.equals(ItemActivity.getSearchQuery(activity))) return true;
        ItemActivity.setSearchQuery(activity, query);
        Fragment fragment = activity.getFragmentManager().findFragmentById(R.id.main_frame);
        if (fragment != null && fragment instanceof ItemListFragment)
            ((ItemListFragment) fragment).setQuery(ItemActivity.getSearchQuery(activity));
        return true;
    }

    public SearchQueryListener(ItemActivity activity) {
        this.activity = activity;
    }
}
