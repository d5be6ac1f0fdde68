/*
 * Handles a one-off price lookup for the fragment's item. With no saved prices, it saves the
 * entity's price as the regular price. Otherwise it starts the fragment's price list loader with
 * id 1. The cursor is closed here in both cases.
 */
package unnamed;

import android.database.Cursor;

import com.sellaza.R;

import java.math.BigDecimal;

final class PriceLoaderCallbacks implements CursorCallback {
    final MultiPriceFragment fragment;

    PriceLoaderCallbacks(MultiPriceFragment multiPriceFragment) {
        this.fragment = multiPriceFragment;
    }

    @Override
    public final void onCursorLoaded(int id, Cursor cursor) {
        if (cursor.getCount() == 0) {
            // No prices saved for the selected item, saving regular price
            this.fragment.addPrice(this.fragment.getString(R.string.price_regular), new BigDecimal(String.valueOf(this.fragment.entity.price)));
        } else {
            this.fragment.getLoaderManager().initLoader(1, null, this.fragment);
        }
        cursor.close();
    }
}
