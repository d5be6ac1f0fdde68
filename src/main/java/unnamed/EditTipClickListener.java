/*
 * Opens a new EditTipDialog for the payment fragment on click; confirming that dialog sets the
 * fragment's tip and calls its recalculate.
 */
package unnamed;

import android.view.View;

final class EditTipClickListener implements View.OnClickListener {

    final PaymentDialogFragment fragment;

    EditTipClickListener(final PaymentDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        final EditTipDialog tipEdit = new EditTipDialog(fragment);
        tipEdit.show(fragment.getFragmentManager(), "popup_dialog");
    }
}
