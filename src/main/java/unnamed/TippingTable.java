package unnamed;

import android.net.Uri;

/** The tipping table: the default tip percent. */
public final class TippingTable {
    public static final Uri CONTENT_URI = Uri.withAppendedPath(TableNames.BASE_URI, "tipping");

    private TippingTable() {
    }
}
