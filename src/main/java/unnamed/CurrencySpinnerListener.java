/*
 * Reacts to choices in the currency spinner of the business profile. While the fragment's
 * initialized flag is set, a selection only clears that flag. The last item opens the currency
 * builder dialog. Any other item saves the adapter's currency at that position to the settings.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.sellaza.entity.Currency;
import com.sellaza.fragment.ProfileBusinessFragment;

public final class CurrencySpinnerListener implements AdapterView.OnItemSelectedListener {

    final ProfileBusinessFragment fragment;

    final CurrencyAdapter adapter;

    public CurrencySpinnerListener(final ProfileBusinessFragment fragment,
            final CurrencyAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public final void onItemSelected(final AdapterView<?> parent, final View view,
            final int position, final long id) {
        // Android spinners also call onItemSelected for their initial selection; while the flag is
        // set, one call is absorbed this way without saving or opening anything.
        if (ProfileBusinessFragment.isInitialized(fragment)) {
            ProfileBusinessFragment.clearInitialized(fragment);
        } else {
            if (position == parent.getCount() - 1) {
                // The dialog targets the fragment so CustomCurrencyConfirmListener can reach the
                // spinner through getTargetFragment.
                final BaseDialogFragment currencyBuilder = new CurrencyBuilderDialog(this);
                currencyBuilder.setTargetFragment(fragment, 0);
                currencyBuilder.show(fragment.getFragmentManager(), "popup_dialog");
            } else {
                final AppSettings settings = AppSettings.getInstance();
                final Currency currency = adapter.getCurrency(position);
                settings.saveCurrency(currency);
            }
        }
    }

    @Override
    public final void onNothingSelected(final AdapterView<?> parent) {
    }
}
