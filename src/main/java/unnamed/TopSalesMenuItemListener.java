/*
 * Forwards a popup menu choice in the top sales report to the hosting ReportActivity, which
 * receives the chosen item's id.
 */
package unnamed;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.sellaza.ReportActivity;
import com.sellaza.fragment.ReportTopFragment;

public final class TopSalesMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    
    final ReportTopFragment fragment;

    public TopSalesMenuItemListener(ReportTopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        ((ReportActivity) this.fragment.getActivity()).showSubFragment(menuItem.getItemId());
        // Returning true marks every menu click as handled.
        return true;
    }
}
