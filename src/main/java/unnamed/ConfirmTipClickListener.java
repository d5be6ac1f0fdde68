/*
 * Handles the confirm button of the tip dialog. It parses the input as a BigDecimal into the
 * payment fragment's tipAmount, then saves the tip, calls the fragment's recalculate and dismisses
 * the dialog.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.sellaza.R;

import java.math.BigDecimal;

final class ConfirmTipClickListener implements View.OnClickListener {

    final EditTipDialog dialog;

    final EditText input;

    ConfirmTipClickListener(final EditTipDialog dialog, final EditText input) {
        this.dialog = dialog;
        this.input = input;
    }

    @Override
    public final void onClick(final View v) {
        // Empty input, or text that is no number such as "." alone, shows an error and keeps the
        // dialog open.
        if (TextUtils.isEmpty(input.getText().toString())) {
            input.setError(dialog.getString(R.string.complete_tip_value));
        } else {
            try {
                // tipAmount is assigned only when parsing succeeds, so a rejected entry leaves the
                // previous tip in place.
                dialog.fragment.tipAmount = new BigDecimal(input.getText().toString());
            } catch (NumberFormatException e) {
                input.setError(dialog.getString(R.string.complete_tip_value));
                return;
            }
            // saveTip and recalculate run only after tipAmount holds the new value, so both see
            // it.
            PaymentDialogFragment.saveTip(dialog.fragment);
            dialog.fragment.recalculate();
            dialog.dismiss();
        }
    }
}
