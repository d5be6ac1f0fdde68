/*
 * Recomputes the change due after every edit of the cash amount field. The entered amount minus
 * the fragment's amount decides whether the confirm button is enabled, and which message the
 * change view shows in which colour. Text that BigDecimal cannot parse shows a prompt to set an
 * amount.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.sellaza.R;

import java.math.BigDecimal;

final class CashoutAmountWatcher implements TextWatcher {

    final PaymentDialogFragment fragment;

    CashoutAmountWatcher(final PaymentDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

    }

    @Override
    public final void beforeTextChanged(final CharSequence s, final int start, final int count,
            final int after) {

    }

    @Override
    public final void afterTextChanged(final Editable s) {
        try {
            // Example: entering "50" against an amount of 42.5 gives a change of 7.5, so confirm
            // is enabled and message 1 shows 7.5 and 42.5 as formatted by PriceFormatter; entering
            // "40" gives -2.5 and the not-enough-cash text.
            final BigDecimal change = new BigDecimal(s.toString()).subtract(fragment.amount);
            String message = null;
            if (change.compareTo(BigDecimal.ZERO) >= 0) {
                fragment.getView().findViewById(R.id.button_confirm).setEnabled(true);
                if (change.equals(BigDecimal.ZERO)) {
                    message = fragment.getString(R.string.cashout_message_2,
                            PriceFormatter.format(fragment.amount.floatValue()));
                } else {
                    message = fragment.getString(R.string.cashout_message_1,
                            PriceFormatter.format(change.floatValue()),
                            PriceFormatter.format(fragment.amount.floatValue()));
                }
                fragment.changeView.setTextColor(fragment.getResources().getColor(R.color.dark_color));
                fragment.changeView.setText(message);
            } else {
                fragment.getView().findViewById(R.id.button_confirm).setEnabled(false);
                fragment.changeView.setTextColor(fragment.getResources().getColor(R.color.dark_grey_color2));
                fragment.changeView.setText(R.string.no_enough_cash);
            }
        } catch (final NumberFormatException e) {
            // An empty field also lands here, since new BigDecimal("") throws
            // NumberFormatException; the confirm button keeps whatever state the last parsable
            // entry gave it.
            fragment.changeView.setText(R.string.set_cash_amount);
            fragment.changeView.setTextColor(fragment.getResources()
                    .getColor(R.color.dark_grey_color2));
        }
    }
}
