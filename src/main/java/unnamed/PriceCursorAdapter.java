/*
 * Binds price rows from a cursor to list items that show the price's name and formatted value.
 * When showAddItem is set, the cursor's last position is drawn as an add-price row instead, with
 * its own layout and view type 1.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.sellaza.R;

import java.math.BigDecimal;

final class PriceCursorAdapter extends CursorAdapter {
    final MultiPriceFragment fragment;
    boolean showAddItem = false;

    public PriceCursorAdapter(MultiPriceFragment multiPriceFragment, Context context, boolean showAddItem) {
        super(context, null, 0);
        this.fragment = multiPriceFragment;
        this.showAddItem = showAddItem;
    }

    public final View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
        return ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                this.getItemViewType(cursor.getPosition()) == 1 ? R.layout.add_new_item
                        : R.layout.price_item, viewGroup, false);
    }

    public final int getViewTypeCount() {
        // There are two view types only while the add row is in use, so a recycled price row is
        // never handed to the add row, or the reverse.
        return this.showAddItem ? 2 : 1;
    }

    public final int getItemViewType(int position) {
        // The add row takes the place of the last cursor row: with 4 rows, position 3 is type 1
        // and positions 0 to 2 are prices.
        if (position == this.getCount() - 1 && this.showAddItem) {
            return 1;
        }
        return 0;
    }

    public final void bindView(View view, Context context, Cursor cursor) {
        if (this.getItemViewType(cursor.getPosition()) == 1) {
            ((TextView)view.findViewById(R.id.textName)).setText(R.string.add_price);
            return;
        }
        TextView priceText = (TextView)view.findViewById(R.id.text_price);
        TextView nameText = (TextView)view.findViewById(R.id.text_name);
        // The value column is read as text and parsed to BigDecimal, so a non-numeric value throws
        // NumberFormatException. It is then shown through floatValue and PriceFormatter.
        BigDecimal price = new BigDecimal(cursor.getString(cursor.getColumnIndex("value")));
        nameText.setText(cursor.getString(cursor.getColumnIndex("name")));
        priceText.setText(PriceFormatter.format(price.floatValue()));
    }
}
