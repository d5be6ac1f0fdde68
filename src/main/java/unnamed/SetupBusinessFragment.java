/*
 * Runs setup step two, which collects the business name, currency and section. The currency
 * spinner reads fixed resource arrays. The section spinner starts from the resource categories and
 * is refilled by a loader with non-deleted category rows plus a final edit-sections entry.
 * saveBusinessName stores the entries, starts the main screen and finishes the activity, and it
 * serves both this step's done action and the module step's. Section choices go to
 * CategorySelectedListener and currency choices to CurrencySelectedListener.
 */
package unnamed;

import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.sellaza.MainActivity;
import com.sellaza.R;
import com.sellaza.SetupActivity;
import com.sellaza.entity.Currency;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class SetupBusinessFragment extends BaseFragment implements LoaderManager.LoaderCallbacks {
    private TextSpinnerAdapter categoryAdapter;
    private Spinner categorySpinner;
    /**
     * Currency code written by CurrencySelectedListener; it stays null until that listener has
     * run.
     */
    String currency;

    public SetupBusinessFragment() {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.setup_step2, container, false);

        Spinner spinner = (Spinner) rootView.findViewById(R.id.spinnerCurrencies);

        // The rows shown come from currencies, but the listener and the save read currenciesValues
        // and currenciesName at the same position, so the three arrays must stay aligned.
        ArrayAdapter adapter = ArrayAdapter.createFromResource(getActivity(), R.array.currencies, R.layout.text_spinner);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new CurrencySelectedListener(this));

        categorySpinner = (Spinner) rootView.findViewById(R.id.spinnerCategories);
        // Until the loader delivers, the list lacks the trailing edit-sections entry.
        List<String> cats = Arrays.asList(getResources().getStringArray(R.array.categories));
        categoryAdapter = new TextSpinnerAdapter(getActivity(), cats);
        categorySpinner.setAdapter(categoryAdapter);
        categorySpinner.setOnItemSelectedListener(new CategorySelectedListener(this));

        return rootView;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Moving back to the first entry after a return from the section list means that picking
        // the edit entry again is a change the spinner reports.
        categorySpinner.setSelection(0);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loader id 1 is the only loader used here; the callbacks below fill the section spinner.
        getLoaderManager().initLoader(1, null, this);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.setup, menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // True for every item except unknown ones; for done it reports whether the save succeeded.
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.action_done:
                handled = saveBusinessName();
                break;
            case R.id.action_printer:
                SetupActivity act = (SetupActivity) getActivity();
                PrinterSetupDialog dialog = new PrinterSetupDialog();
                dialog.show(act.getFragmentManager(), "printer_dialog_tag");
                break;
            default:
                handled = false;
        }

        return handled;
    }

    @Override
    public final Loader onCreateLoader(int id, Bundle args) {
        // Selects every column of the categories whose deleted flag equals 0, in the provider's
        // default order.
        return new CursorLoader(getActivity(), CategoriesTable.CONTENT_URI, null, ProviderContract.DELETED + "=?", new String[]{"0"}, null);
    }

    @Override
    public final void onLoadFinished(Loader loader, Object data) {
        Cursor cursor = (Cursor) data;
        List<String> items = new ArrayList<>();
        // The loader owns this cursor, so it is not closed here. A cursor delivered again is read
        // from its start.
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            items.add(cursor.getString(cursor.getColumnIndex("category")));
        }
        // Appended last because CategorySelectedListener treats the final position as the edit
        // entry.
        items.add(getString(R.string.edit_sections));
        categoryAdapter.setItems(items);
    }

    @Override
    public final void onLoaderReset(Loader loader) {
    }

    /**
     * Returns false when the view is gone or the name is empty. On success it stores the name,
     * currency and checkbox, opens the main screen and finishes setup.
     */
    public final boolean saveBusinessName() {
        boolean handled;
        // Without a view there are no fields to read, so nothing is saved.
        if (getView() == null) {
            handled = false;
        } else {
            EditText editName = (EditText) getView().findViewById(R.id.editName);
            String name = editName.getText().toString();
            if (TextUtils.isEmpty(name)) {
                editName.setError(getString(R.string.complete_retaurant_name));
                handled = false;
            } else {
                CheckBox checkBox = (CheckBox) getView().findViewById(R.id.checkBoxSetup);
                AppSettings settings = AppSettings.getInstance();
                settings.putString("business", name);
                // The symbol chosen on the spinner is stored with the code at the same position.
                Spinner currencies = (Spinner) getView().findViewById(R.id.spinnerCurrencies);
                // Example: with position 2 chosen, the code is currenciesValues[2] and the name is
                // currenciesName[2].
                settings.saveCurrency(new Currency(currency, getResources().getStringArray(R.array.currenciesName)[currencies.getSelectedItemPosition()]));
                settings.setCheckBoxSetup(checkBox.isChecked());
                settings.apply();
                Intent i = new Intent(getActivity(), MainActivity.class);
                startActivity(i);
                // Finishing the setup activity keeps it off the back stack once the main screen is
                // up.
                getActivity().finish();
                handled = true;
            }
        }
        return handled;
    }
}
