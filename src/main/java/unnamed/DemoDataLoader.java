package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.sellaza.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills a demo menu through the provider: sections, items and their prices, and a business name
 * so the app counts as set up.
 */
public final class DemoDataLoader {

    /** Section, item name, description, then name and value of each price. */
    private static final String[][] ITEMS = {
            {"Food", "Burger", "Beef burger with fries", "Regular", "8.50"},
            {"Food", "Pizza", "Tomato and mozzarella", "Small", "9.00", "Large", "14.00"},
            {"Food", "Chicken salad", "Grilled chicken on greens", "Regular", "7.25"},
            {"Drinks", "Coffee", "Fresh brewed", "Small", "1.50", "Large", "2.25"},
            {"Drinks", "Orange juice", "Freshly squeezed", "Regular", "2.75"},
            {"Drinks", "Soda", "Can", "Regular", "1.80"},
            {"Desserts", "Cheesecake", "Slice", "Regular", "4.50"},
            {"Desserts", "Ice cream", "Two scoops", "Regular", "3.20"},
    };

    private DemoDataLoader() {
    }

    /**
     * Returns TRUE when every row was stored, FALSE as soon as one insert fails.
     */
    public static Boolean load(Context context, ContentResolver resolver) {
        List<String> sections = new ArrayList<String>();
        int position = 0;
        Cursor cursor = resolver.query(CategoriesTable.CONTENT_URI, null, ProviderContract.DELETED + "=?", new String[]{"0"}, null);
        while (cursor.moveToNext()) {
            sections.add(cursor.getString(cursor.getColumnIndex("category")));
            position = Math.max(position, cursor.getInt(cursor.getColumnIndex("position")));
        }
        cursor.close();

        for (String[] item : ITEMS) {
            if (!sections.contains(item[0])) {
                ContentValues values = new ContentValues();
                values.put("category", item[0]);
                values.put("position", ++position);
                if (resolver.insert(CategoriesTable.CONTENT_URI, values) == null) {
                    return Boolean.FALSE;
                }
                sections.add(item[0]);
            }
            ContentValues values = new ContentValues();
            values.put("category", item[0]);
            values.put("name", item[1]);
            values.put("description", item[2]);
            values.put("price", item[4]);
            values.put("picture_path", "");
            Uri itemUri = resolver.insert(ItemContract.CONTENT_URI, values);
            if (itemUri == null) {
                return Boolean.FALSE;
            }
            // A single price stays on the item; several are stored as the item's prices.
            for (int i = 3; item.length > 5 && i < item.length; i += 2) {
                ContentValues price = new ContentValues();
                price.put("name", item[i]);
                price.put("value", item[i + 1]);
                price.put("item_id", itemUri.getLastPathSegment());
                if (resolver.insert(PriceContract.CONTENT_URI, price) == null) {
                    return Boolean.FALSE;
                }
            }
        }
        AppSettings.getInstance().putString("business", context.getString(R.string.demo_business));
        return Boolean.TRUE;
    }
}
