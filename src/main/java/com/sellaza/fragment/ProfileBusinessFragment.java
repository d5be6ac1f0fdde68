/*
 * Shows and edits the business settings. onViewCreated finds the views and attaches click
 * listeners that open the taxes, discounts, tipping and printer screens. Each onResume refills the
 * views from AppSettings, rebuilds the currency spinner, registers on the event bus, and starts
 * two tax queries whose counts come back through CursorCountCallback. While the fragment is
 * registered, from onResume to onPause, ModuleChangedEvent toggles the same rows that onResume
 * sets from the settings. The initialized flag is shared with the listeners only through the
 * static helpers at the end.
 */
package com.sellaza.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.sellaza.R;
import com.sellaza.entity.Currency;

import unnamed.AppSettings;
import unnamed.BaseFragment;
import unnamed.BusinessAddressEditorListener;
import unnamed.BusinessNameDoneListener;
import unnamed.BusinessNameEditorListener;
import unnamed.CurrencyAdapter;
import unnamed.CurrencySpinnerListener;
import unnamed.CursorCountCallback;
import unnamed.TaxesTable;
import unnamed.ListenerQueryHandler;
import unnamed.BusProvider;
import unnamed.OpenKitchenPrinterSetupListener;
import unnamed.OpenPrinterSetupListener;
import unnamed.OpenTaxesListener;
import unnamed.OpenDiscountsListener;
import unnamed.OpenTippingListener;
import unnamed.SelectionBuilder;
import com.squareup.otto.Subscribe;
import unnamed.ModuleChangedEvent;

public class ProfileBusinessFragment extends BaseFragment {

    private TextView tipping;
    private TextView businessName;
    private TextView cashierPrinter;
    private TextView kitchenPrinter;
    private Spinner currencySpinner;
    private TextView discountCount;
    private TextView taxCount;
    private TextView address;
    private View discountContainer;
    private View taxContainer;

    /**
     * Starts true. It is exposed to other classes only through isInitialized and clearInitialized.
     */
    private boolean initialized = true;

    public static ProfileBusinessFragment newInstance() {
        return new ProfileBusinessFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration here is paired with the unregister in onPause. Events therefore arrive only
        // while the fragment is resumed and its views exist.
        BusProvider.getInstance().register(this);
        businessName.setText(AppSettings.getBusinessName());

        // An empty address leaves the field with whatever text it already had.
        if (!TextUtils.isEmpty(AppSettings.getAddress())) {
            address.setText(AppSettings.getAddress());
        }

        businessName.setOnEditorActionListener(new BusinessNameEditorListener(this));
        address.setOnEditorActionListener(new BusinessAddressEditorListener(this));
        businessName.setOnEditorActionListener(new BusinessNameDoneListener(this));

        // The adapter is rebuilt on every resume. The previous listener is let go first, so the
        // selection callbacks this causes reach only the new one, which consumes the first. The
        // selection index is looked up in this adapter's own currencies list.
        currencySpinner.setOnItemSelectedListener(null);
        initialized = true;
        CurrencyAdapter adapter = new CurrencyAdapter(getActivity());
        currencySpinner.setAdapter(adapter);
        Currency currency = AppSettings.getCurrency();
        currencySpinner.setSelection(adapter.currencies.indexOf(currency));
        currencySpinner.setOnItemSelectedListener(new CurrencySpinnerListener(this, adapter));

        // The printer labels are set only when a printer is configured. Otherwise they keep their
        // layout text.
        if (AppSettings.hasCashierPrinter()) {
            cashierPrinter.setText(getString(R.string.printer_cash,
                    AppSettings.getString("printer_device_name")));
        }

        if (AppSettings.hasKitchenPrinter()) {
            kitchenPrinter.setText(getString(R.string.printer_kitchen,
                    AppSettings.getString("printer_kitchen_device_name")));
        }

        // These visibilities are read from the settings on every resume, because events sent while
        // paused were not received.
        kitchenPrinter.setVisibility(AppSettings.isKitchenPrinterEnabled() ? View.VISIBLE : View.GONE);
        tipping.setVisibility(AppSettings.isTippingEnabled() ? View.VISIBLE : View.GONE);

        discountContainer.setVisibility(AppSettings.isDiscountsTaxesEnabled() ? View.VISIBLE : View.GONE);
        taxContainer.setVisibility(AppSettings.isDiscountsTaxesEnabled() ? View.VISIBLE : View.GONE);

        // One handler serves both queries. Tokens 1 and 2 let CursorCountCallback tell the two
        // results apart.
        ListenerQueryHandler qh = new ListenerQueryHandler(getActivity().getContentResolver(),
                new CursorCountCallback(this));

        // Token 1 counts rows with status 1 and a percentage above 0, for example 5. Token 2
        // counts rows with status 1 and a percentage below 0, for example -10. A row with
        // percentage 0 matches neither query.
        qh.startQuery(1, null, TaxesTable.CONTENT_URI, null, SelectionBuilder.combine(new String[] {
                "percentage > ?", "status = ? " }), new String[] {
                "0",
                "1" }, null);

        qh.startQuery(2, null, TaxesTable.CONTENT_URI, null, SelectionBuilder.combine(new String[] {
                "percentage < ?", "status = ? " }), new String[] {
                "0",
                "1" }, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // The view is inflated without attaching to parent, because the fragment framework adds it
        // itself.
        return inflater.inflate(R.layout.fragment_profile_business, parent, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This is reset to true for every new view and every resume. clearInitialized is the only
        // place that sets it to false.
        initialized = true;

        // Inside onViewCreated, getView() already returns the view that was just created, so these
        // lookups are valid here.
        getView().findViewById(R.id.tax_container).setOnClickListener(
                new OpenTaxesListener(this));

        getView().findViewById(R.id.discount_container).setOnClickListener(
                new OpenDiscountsListener(this));

        // The same two containers that got click listeners above are kept, so onResume and
        // onModuleChanged can toggle them.
        discountContainer = getView().findViewById(R.id.discount_container);
        taxContainer = getView().findViewById(R.id.tax_container);

        tipping = (TextView) getView().findViewById(R.id.text_tipping);
        businessName = (TextView) getView().findViewById(R.id.text_business_name);
        cashierPrinter = (TextView) getView().findViewById(R.id.text_cashier_printer);
        kitchenPrinter = (TextView) getView().findViewById(R.id.text_kitchen_printer);
        currencySpinner = (Spinner) getView().findViewById(R.id.spinner_currency);
        discountCount = (TextView) getView().findViewById(R.id.text_discount_count);
        taxCount = (TextView) getView().findViewById(R.id.text_tax_count);
        address = (TextView) getView().findViewById(R.id.textAddress);

        tipping.setOnClickListener(new OpenTippingListener(this));
        cashierPrinter.setOnClickListener(new OpenPrinterSetupListener(this));
        kitchenPrinter
                .setOnClickListener(new OpenKitchenPrinterSetupListener(this));
    }

    @Subscribe
    public void onModuleChanged(ModuleChangedEvent event) {
        // Type 100 toggles tipping, 101 toggles discounts and taxes together, and 102 toggles the
        // kitchen printer. Any other type is ignored.
        if (event.type == 100) {
            tipping.setVisibility(event.checked ? View.VISIBLE : View.GONE);
        } else if (event.type == 101) {
            discountContainer.setVisibility(event.checked ? View.VISIBLE : View.GONE);
            taxContainer.setVisibility(event.checked ? View.VISIBLE : View.GONE);
        } else if (event.type == 102) {
            kitchenPrinter.setVisibility(event.checked ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);
    }

    public static TextView getTaxCount(ProfileBusinessFragment f) {
        return f.taxCount;
    }

    public static TextView getDiscountCount(ProfileBusinessFragment f) {
        return f.discountCount;
    }

    public static TextView getBusinessName(ProfileBusinessFragment f) {
        return f.businessName;
    }

    public static boolean isInitialized(ProfileBusinessFragment f) {
        return f.initialized;
    }

    public static boolean clearInitialized(ProfileBusinessFragment f) {
        // Always returns false, the value it has just stored.
        f.initialized = false;
        return false;
    }
}
