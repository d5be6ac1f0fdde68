/*
 * Opens a PaymentDetailDialog built with this listener on click; the dialog reads the payment
 * fragment's detail adapter through the listener.
 */
package unnamed;

import android.view.View;

final class PaymentDetailClickListener implements View.OnClickListener {

    final PaymentDialogFragment fragment;

    PaymentDetailClickListener(final PaymentDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        final BaseDialogFragment detailsDialog = new PaymentDetailDialog(this);
        detailsDialog.show(fragment.getFragmentManager(), "popup_dialog");
    }
}
