/*
 * Click handler for a row's discard action that sends the bound order's id to the adapter's
 * discardListener. onClick never reads the stored position.
 */
package unnamed;

import android.view.View;

import com.sellaza.entity.OrderEntity;

final class OrderDiscardListener implements View.OnClickListener {
    final OrderAdapter adapter;
    final int position;
    final OrderEntity order;

    OrderDiscardListener(OrderAdapter adapter, int position, OrderEntity order) {
        this.adapter = adapter;
        this.position = position;
        this.order = order;
    }

    @Override
    public final void onClick(View v) {
        adapter.discardListener.onDiscard(order.id);
    }
}
