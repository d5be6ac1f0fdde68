/*
 * Handles the take-order button. It logs an analytics event, ends any grid selection, then asks
 * the host to start a new order.
 */
package unnamed;

import android.view.View;

final class TakeOrderClickListener implements View.OnClickListener {
    final OrderGridFragment fragment;

    TakeOrderClickListener(OrderGridFragment orderGridFragment) {
        this.fragment = orderGridFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.getApp().trackEvent("fab-main", "take-order");
        // Ends the grid's selection first, as editing an order does.
        OrderGridFragment.finishActionMode(this.fragment);
        // host is null once the fragment is detached.
        this.fragment.host.takeNewOrder();
    }
}
