/*
 * Handles taps on the receipt list by opening the detail of the tapped row in the hosting
 * ReceiptActivity. The fragment's type picks whether the row is read from the payment adapter or
 * the order adapter.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.sellaza.ReceiptActivity;
import com.sellaza.entity.OrderEntity;
import com.sellaza.entity.PaymentEntity;

final class ReceiptItemClickListener implements AdapterView.OnItemClickListener {

    final ReceiptListFragment receiptFragment;

    ReceiptItemClickListener(ReceiptListFragment receiptFragment) {
        this.receiptFragment = receiptFragment;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // The row is highlighted only in two-pane mode, where the list also keeps its
        // single-choice selection.
        view.setSelected(this.receiptFragment.isSelectionEnabled());
        // The type must match the adapter currently on the list. Otherwise getItem reads from the
        // other adapter, and the position may not exist there.
        if(this.receiptFragment.type == 2020){
            ((ReceiptActivity) this.receiptFragment.getActivity()).showPaymentDetail(
                    (PaymentEntity) this.receiptFragment.paymentAdapter.getItem(position));
        }else {
            ((ReceiptActivity) this.receiptFragment.getActivity()).showOrderDetail(
                    (OrderEntity) this.receiptFragment.orderAdapter.getItem(position));
        }
    }
}
