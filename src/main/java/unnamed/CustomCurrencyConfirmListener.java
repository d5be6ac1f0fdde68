/*
 * Turns the symbol typed in the currency builder dialog into a custom Currency and saves it to the
 * settings. It then puts the currency in the last slot of the spinner adapter's list and refreshes
 * the spinner before closing the dialog. An empty symbol is saved as it is.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.sellaza.R;
import com.sellaza.entity.Currency;

final class CustomCurrencyConfirmListener implements View.OnClickListener {

    final CurrencyBuilderDialog dialog;

    final EditText input;

    CustomCurrencyConfirmListener(final CurrencyBuilderDialog dialog, final EditText input) {
        this.dialog = dialog;
        this.input = input;
    }

    @Override
    public final void onClick(final View v) {
        final String symbol = input.getText().toString();
        final Currency currency = new Currency(symbol, dialog.getString(R.string.custom), (byte) 0);
        AppSettings.getInstance().saveCurrency(currency);
        // The spinner's adapter is reached through the target fragment, which also survives a
        // recreation of the dialog.
        final CurrencyAdapter adapter = (CurrencyAdapter) ((Spinner) dialog.getTargetFragment().getView()
                .findViewById(R.id.spinner_currency)).getAdapter();
        // The last entry is the one that opens the builder, so replacing it shows the custom
        // currency there; an empty list would give index -1 and throw.
        adapter.currencies.set(adapter.currencies.size() - 1, currency);
        adapter.notifyDataSetChanged();
        dialog.dismiss();
    }

}
