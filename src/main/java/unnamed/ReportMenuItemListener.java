/*
 * Report popup-menu handler that passes the chosen menu item's id to the hosting activity's
 * showSubFragment; the host must be a ReportActivity, or the cast throws.
 */
package unnamed;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.sellaza.ReportActivity;

final class ReportMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    final BaseReportFragment fragment;

    ReportMenuItemListener(BaseReportFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public final boolean onMenuItemClick(MenuItem menuItem) {
		((ReportActivity) fragment.getActivity())
				.showSubFragment(menuItem.getItemId());
		return true;
	}
}
