/*
 * Turns two parallel string-array resources into a list of Currency entries for a spinner, then
 * adds one "custom" entry at the end. The custom entry reuses the symbol from a stored
 * "custom_currency" JSON setting when there is one, and shows "+" otherwise. Closed and drop-down
 * rows use the same layout with the symbol as title and the code as subtitle. Drop-down rows also
 * get a grey subtitle.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sellaza.R;
import com.sellaza.entity.Currency;
import com.sellaza.widget.ReportView;

import java.util.ArrayList;
import java.util.List;

public final class CurrencyAdapter extends BaseAdapter {
    private Context context;
    /**
     * Position in this list is the spinner position used by getItem, getView and getDropDownView.
     */
    public List currencies;

    @Override
    public final Object getItem(int i) {
        return getCurrency(i);
    }

    public CurrencyAdapter(Context context) {
        this.context = context;
        this.currencies = new ArrayList();
        String[] values = this.context.getResources().getStringArray(R.array.currenciesValues);
        String[] names = this.context.getResources().getStringArray(R.array.currenciesName);
        // The loop is bounded by values.length, so the names array must have at least as many
        // entries or names[i] throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < values.length; i++) {
            Currency currency = new Currency(values[i], names[i]);
            this.currencies.add(currency);
        }
        String customJson = AppSettings.getString("custom_currency");
        // The custom entry is always added last, at index getCount() - 1. The early return skips
        // the "+" fallback, so exactly one custom row is added on either branch.
        if (customJson != null) {
            Currency custom = JsonHelper.getInstance().fromJson(customJson, Currency.class);
            this.currencies.add(new Currency(custom.symbol, context.getString(R.string.custom)));
            return;
        }
        this.currencies.add(new Currency("+", context.getString(R.string.custom)));
    }

    @Override
    public final int getCount() {
        return this.currencies.size();
    }

    public final Currency getCurrency(int i) {
        return (Currency) this.currencies.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // The id is just the position, since entries have no id of their own.
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.currency_spinner, viewGroup, false);
        }
        // The cast needs the root of currency_spinner to be a ReportView.
        ReportView reportView = (ReportView) view;
        reportView.setTitle(getCurrency(i).symbol);
        reportView.setSubTitle(getCurrency(i).code);
        return view;
    }

    @Override
    public final View getDropDownView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.currency_spinner, viewGroup, false);
        }
        ReportView reportView = (ReportView) view;
        // The colour is set on every call because a recycled view comes back from the drop-down
        // list.
        reportView.setSubTitleColor(this.context.getResources().getColor(R.color.dark_grey_color2));
        reportView.setTitle(getCurrency(i).symbol);
        reportView.setSubTitle(getCurrency(i).code);
        return view;
    }
}
