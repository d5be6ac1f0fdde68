/*
 * Closes the currency builder dialog on click without saving, so the stored currency and spinner
 * stay unchanged.
 */
package unnamed;

import android.view.View;

final class DismissCurrencyListener implements View.OnClickListener {

    final CurrencyBuilderDialog dialog;

    DismissCurrencyListener(final CurrencyBuilderDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View v) {
        dialog.dismiss();
    }
}
