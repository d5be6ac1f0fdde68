/*
 * Binds payment line rows from a Cursor, showing quantity, name and the line total for each row.
 * newView inflates a row and stores a LineItemHolder in its tag, and bindView reads that holder to
 * fill in one cursor row. The cursor must expose columns named price, name and quantity.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sellaza.R;

public final class PaymentLineCursorAdapter extends CursorAdapter {

    @Override
    public final void bindView(View convertView, Context context, Cursor cursor) {
        // The tag was set in newView, so every row view passed here carries a holder.
        LineItemHolder holder = (LineItemHolder) convertView.getTag();

        // Columns are looked up by name on every bind, so the cursor's column order doesn't
        // matter.
        float price = cursor
                .getFloat(cursor
                        .getColumnIndex("price"));
        String name = cursor.getString(cursor
                .getColumnIndex("name"));
        int quantity = cursor.getInt(cursor
                .getColumnIndex("quantity"));

        // The line total is unit price times quantity in float; for example, 2.5 and 3 give 7.5.
        String formatted = PriceFormatter.format(price * quantity);
        holder.descriptionText.setText(name);
        holder.amountText.setText(formatted);
        holder.quantityText.setText(String.valueOf(quantity));
    }

    @Override
    public final View newView(Context context, Cursor cursor, ViewGroup parent) {
        LayoutInflater inflator = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflator.inflate(R.layout.payment_line_item, parent,
                false);
        LineItemHolder holder = new LineItemHolder();
        holder.quantityText = (TextView) view
                .findViewById(R.id.textItemQuantity);
        holder.descriptionText = (TextView) view
                .findViewById(R.id.textItemDescription);
        holder.amountText = (TextView) view
                .findViewById(R.id.textItemAmount);
        view.setTag(holder);
        return view;
    }

    public PaymentLineCursorAdapter(Context context) {
        // Starts with no cursor and flags 0, so it shows no rows until a cursor arrives through
        // changeCursor or swapCursor.
        super(context, null, 0);
    }

}
