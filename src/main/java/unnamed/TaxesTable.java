package unnamed;

import android.net.Uri;

/** The tax table: taxes and discounts. */
public final class TaxesTable {
    public static final Uri CONTENT_URI = Uri.withAppendedPath(TableNames.BASE_URI, "tax");

    private TaxesTable() {
    }
}
