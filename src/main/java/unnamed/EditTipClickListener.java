package unnamed;

import android.os.Bundle;
import android.view.View;

final class EditTipClickListener implements View.OnClickListener {

    final PaymentDialogFragment fragment;

    EditTipClickListener(final PaymentDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        final Bundle args = new Bundle();
        args.putFloat("tip_value", fragment.tipAmount.floatValue());

        // The tip editor reads the current tip straight from fragment.tipAmount.
        final EditTipDialog tipEdit = new EditTipDialog(fragment);
        tipEdit.show(fragment.getFragmentManager(), "popup_dialog");
    }
}
