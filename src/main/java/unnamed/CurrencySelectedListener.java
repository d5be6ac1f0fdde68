/*
 * Records the currency code for the chosen spinner row into the business fragment, which reads it
 * when saving.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.sellaza.R;

final class CurrencySelectedListener implements AdapterView.OnItemSelectedListener {
    final SetupBusinessFragment fragment;

    CurrencySelectedListener(SetupBusinessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        String[] currencies = fragment.getResources().getStringArray(R.array.currenciesValues);
        // The position indexes currenciesValues, so that array must follow the displayed
        // currencies array entry by entry.
        fragment.currency = currencies[pos];
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
