package unnamed;

import android.net.Uri;

/** The payment table: one row per payment. */
public final class PaymentsContract {
    public static final Uri CONTENT_URI = Uri.withAppendedPath(TableNames.BASE_URI, "payment");

    private PaymentsContract() {
    }
}
