package unnamed;

import android.net.Uri;

/** The tax_item table linking taxes to items, and its join with the taxes. */
public final class TaxItemUris {
    public static final Uri CONTENT_URI = Uri.withAppendedPath(TableNames.BASE_URI, "tax_item");
    /** The taxes with the item_id of each link. */
    public static final Uri TAX_JOIN_URI = CONTENT_URI.buildUpon().appendQueryParameter(ProviderContract.TYPE, "taxes").build();

    private TaxItemUris() {
    }
}
