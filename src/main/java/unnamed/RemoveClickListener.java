package unnamed;

import android.view.MenuInflater;
import android.view.View;
import android.widget.PopupMenu;

import com.sellaza.R;

/**
 * Shows the take-order popup menu anchored to the tapped view, for the item id the adapter
 * passes in.
 */
final class RemoveClickListener implements View.OnClickListener {
    final TakeOrderAdapter adapter;
	final int itemId;

	RemoveClickListener(TakeOrderAdapter adapter, int itemId) {
		this.adapter = adapter;
		this.itemId = itemId;
	}

	@Override
	public final void onClick(final View view) {
		PopupMenu popup = new PopupMenu(adapter.context, view);
		MenuInflater inflater = popup.getMenuInflater();
		inflater.inflate(R.menu.take_order_popup_menu, popup.getMenu());

		popup.setOnMenuItemClickListener(new RemoveMenuItemListener(this));
		popup.show();
	}
}
