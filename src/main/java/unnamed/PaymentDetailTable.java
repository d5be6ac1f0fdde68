package unnamed;

import android.net.Uri;

/** The payment_detail table: the lines of a payment. */
public final class PaymentDetailTable {
    public static final Uri CONTENT_URI = Uri.withAppendedPath(TableNames.BASE_URI, "payment_detail");

    private PaymentDetailTable() {
    }
}
