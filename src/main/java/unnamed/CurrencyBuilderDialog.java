/*
 * Builds the currency dialog without a title. It lists up to seven preset currencies as tagged
 * ReportView rows, built from two parallel string arrays. A text field is prefilled with the
 * symbol of a custom currency stored in the settings as JSON. Confirm hands that field to
 * CustomCurrencyConfirmListener, which saves the custom currency and updates the spinner; cancel
 * only dismisses.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.sellaza.R;
import com.sellaza.entity.Currency;
import com.sellaza.widget.ReportView;

public final class CurrencyBuilderDialog extends BaseDialogFragment {

    final CurrencySpinnerListener owner;

    /**
     * The platform recreates fragments through a public no-argument constructor; that path leaves
     * owner null.
     */
    public CurrencyBuilderDialog() {
        this(null);
    }

    CurrencyBuilderDialog(final CurrencySpinnerListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {

        // requestFeature must run before the window gets its content, which is why the title is
        // removed first in onCreateView.
        this.getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        final View binding = inflater.inflate(R.layout.currency_builder_dialog, container, false);
        final EditText customCurrencyField = (EditText) binding.findViewById(R.id.editCurrency);
        final LinearLayout currencyContainer = (LinearLayout) binding
                .findViewById(R.id.currency_container);
        final String[] values = getResources().getStringArray(R.array.currenciesValues);
        final String[] names = getResources().getStringArray(R.array.currenciesName);
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);

        // Only a non-null stored value is parsed; otherwise the field keeps its layout default.
        final String json = AppSettings.getInstance().getString("custom_currency");
        if (json != null) {
            final Currency custom = JsonHelper.getInstance().fromJson(json, Currency.class);
            customCurrencyField.setText(custom.symbol);
        }

        // The loop stops at the shorter of the values array and seven entries, and names must hold
        // at least as many items or names[i] throws. Example: with ten values only indexes 0 to 6
        // become rows.
        for (int i = 0; i < values.length && i != 7; i++) {
            final ReportView view = (ReportView) getActivity().getLayoutInflater().inflate(
                    R.layout.currency_spinner, currencyContainer, false);
            final Currency currency = new Currency(values[i], names[i]);
            view.setTag(currency);
            view.setSubTitleColor(getResources().getColor(R.color.dark_grey_color));
            view.setPadding(getResources().getDimensionPixelOffset(R.dimen.standard_margin),
                    getResources().getDimensionPixelOffset(R.dimen.standard_margin),
                    getResources().getDimensionPixelOffset(R.dimen.standard_margin),
                    getResources().getDimensionPixelOffset(R.dimen.standard_margin));
            view.setSubTitle(currency.code);
            view.setTitle(currency.symbol);
            currencyContainer.addView(view, layoutParams);
        }

        binding.findViewById(R.id.button_confirm).setOnClickListener(
                new CustomCurrencyConfirmListener(this, customCurrencyField));
        binding.findViewById(R.id.button_cancel).setOnClickListener(
                new DismissCurrencyListener(this));

        return binding;
    }
}
