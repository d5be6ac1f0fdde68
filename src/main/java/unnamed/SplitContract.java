package unnamed;

import android.net.Uri;

/** The splitpayment table: the shares of a split payment. */
public final class SplitContract {
    public static final Uri CONTENT_URI = Uri.withAppendedPath(TableNames.BASE_URI, "splitpayment");

    private SplitContract() {
    }
}
