/*
 * Feeds a spinner that offers two payment methods, cash at position 0 and credit card at position
 * 1. The closed spinner shows only the method's icon, while dropdown rows show the localized label
 * with the icon above it. paymentKey turns a chosen position into the stored string that
 * PaymentHistoryAdapter compares against.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sellaza.R;

public final class PaymentMethodAdapter extends BaseAdapter {
    /**
     * Index order must match getLabel and paymentKey: 0 is cash, 1 is credit.
     */
    public int[] icons = {
            R.drawable.cash_money,
            R.drawable.credit_card
    };
    private Context context;

    public PaymentMethodAdapter(Context context) {
        super();
        this.context = context;
    }

    @Override
    public final int getCount() {
        // The row count follows the icon array, although getLabel and paymentKey only tell
        // position 0 apart from any other.
        return icons.length;
    }

    @Override
    public final Object getItem(int position) {
        return getLabel(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    private String getLabel(int position) {
        // Any position other than 0 gets the credit card label.
        return position == 0 ? context.getString(R.string.cash)
                : context.getString(R.string.creditcard);
    }

    /**
     * Any position other than 0 maps to "credit".
     */
    public static String paymentKey(int position) {
        return position == 0 ? "cash" : "credit";
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // The closed view clears its text so only the icon, placed above the text, shows.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.text_spinner, parent,
                    false);
        }

        ((TextView) convertView).setText("");
        ((TextView) convertView).setCompoundDrawablesWithIntrinsicBounds(0,
                icons[position], 0, 0);

        return convertView;
    }

    @Override
    public final View getDropDownView(int position, View convertView,
                                      ViewGroup parent) {
        // Dropdown rows show both label and icon using the same text_spinner layout.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.text_spinner, parent,
                    false);
        }

        ((TextView) convertView).setText(getLabel(position));
        ((TextView) convertView).setCompoundDrawablesWithIntrinsicBounds(0,
                icons[position], 0, 0);

        return convertView;
    }

}
