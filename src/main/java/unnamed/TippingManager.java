/*
 * Keeps the tip settings: on/off flags in the AppSettings singleton and the tip percentage in the
 * first row under TippingTable.CONTENT_URI. getInstance creates one shared instance on the
 * application context. setTipPercent and getTipPercent both use whichever row the unfiltered query
 * returns first, so they write and read the same value.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;

import java.math.BigDecimal;

public final class TippingManager extends ContextWrapper  {
    public AppSettings settings = AppSettings.getInstance();

    private static TippingManager instance;

    private TippingManager(final Context context) {
        super(context);
    }

    public static TippingManager getInstance(final Context context) {
        if (instance == null)
            instance = new TippingManager(context.getApplicationContext());
        return instance;
    }

    public final void setTippingEnabled(boolean state) {
        // While the custom flag is unset, each call inserts another TIP_DEFAULT row with value 10
        // before storing the state. getTipPercent reads only the first row, so later duplicates do
        // not change the percent it returns.
        if (!settings.getBoolean("tipping_module_custom")) {
            ContentValues cv = new ContentValues();
            cv.put("name", "TIP_DEFAULT");
            cv.put("value", 10f);
            getContentResolver().insert(TippingTable.CONTENT_URI, cv);
        }
        settings.putBoolean("tipping_module_enabled", state);
        if (settings.getBoolean("tipping_module_custom"))
            settings.putBoolean("tipping_module_custom", true);
        if (settings.getBoolean("tipping_module_include_payment"))
            settings.putBoolean("tipping_module_include_payment", true);
    }

    public final TippingManager setTipPercent(BigDecimal value) {
        // Only the integer part counts, and it must be 0 to 99. So 12.9 stores 12, and values
        // outside that range are ignored without notice. The write goes to the first settings
        // row, the one getTipPercent reads; with no row, a TIP_DEFAULT row is made.
        if (value.intValue() >= 0 && value.intValue() < 100) {
            ContentValues cv = new ContentValues();
            cv.put("value", value.intValue());
            Cursor cursor = getContentResolver().query(TippingTable.CONTENT_URI, null, null, null, null);
            // Holds the _id of the first row, or null when the table is empty.
            String rowId = cursor.moveToNext() ? cursor.getString(cursor.getColumnIndex("_id")) : null;
            cursor.close();
            if (rowId == null) {
                cv.put("name", "TIP_DEFAULT");
                getContentResolver().insert(TippingTable.CONTENT_URI, cv);
                return this;
            }
            // Appending the row id to the URI path makes the update touch only that one row.
            getContentResolver().update(
                TippingTable.CONTENT_URI
                    .buildUpon()
                    .appendPath(rowId)
                    .build(),
                cv,
                null,
                null);
        }
        return this;
    }

    public final BigDecimal getTipPercent() {
        float tip = 0;
        Cursor cursor = getContentResolver().query(TippingTable.CONTENT_URI, null, null, null, null);
        // An empty table gives 0. The float is turned into a BigDecimal with its exact binary
        // value, so a stored 10 returns 10 and 12.5 returns 12.5.
        if (cursor.moveToNext())
           tip =  cursor.getFloat(cursor.getColumnIndex("value"));
        cursor.close();
        return new BigDecimal(tip);
    }

}
