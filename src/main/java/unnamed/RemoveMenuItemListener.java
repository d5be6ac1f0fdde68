/*
 * Popup-menu handler that, for any item chosen, asks the adapter's detail callback to open the
 * row's item id and marks the click as handled.
 */
package unnamed;

import android.view.MenuItem;
import android.widget.PopupMenu;

final class RemoveMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    final RemoveClickListener parent;

	RemoveMenuItemListener(RemoveClickListener parent) {
		this.parent = parent;
	}


	@Override
	public final boolean onMenuItemClick(MenuItem item) {
		parent.adapter.detailListener.onOpen(parent.itemId);
		return true;

	}
}
