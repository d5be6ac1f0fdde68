/*
 * Click handler for a row's edit action that sends the bound order's id to the adapter's
 * editListener.
 */
package unnamed;

import android.view.View;

import com.sellaza.entity.OrderEntity;

final class OrderEditListener implements View.OnClickListener {
    final OrderAdapter adapter;
    final OrderEntity order;

    OrderEditListener(OrderAdapter adapter, OrderEntity order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public final void onClick(View v) {
        adapter.editListener.onOpen(order.id);
    }
}
