/*
 * Handler for an order row's remove button: it lowers that row's quantity by one, passes the
 * entity at the stored position to the adapter's quantity listener, then redraws the list.
 */
package unnamed;

import android.view.View;

import com.sellaza.entity.TakeOrderEntity;

final class DecrementClickListener implements View.OnClickListener {
    final TakeOrderAdapter adapter;
    final int position;
    final TakeOrderEntity entity;

    DecrementClickListener(TakeOrderAdapter adapter, TakeOrderEntity entity, int position) {
        this.adapter = adapter;
        this.entity = entity;
        this.position = position;
    }

    @Override
    public final void onClick(final View view) {
        entity.quantity--;

        adapter.quantityListener.onEntityChanged(adapter.getEntity(position));
        adapter.notifyDataSetChanged();
    }

}
