package unnamed;

import android.net.Uri;

/** The item_price table: the prices of an item with several prices. */
public final class PriceContract {
    public static final Uri CONTENT_URI = Uri.withAppendedPath(TableNames.BASE_URI, "item_price");

    private PriceContract() {
    }
}
