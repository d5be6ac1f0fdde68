package unnamed;

import android.net.Uri;

/** The orderdetail table: the lines of an order. */
public final class OrderDetailTable {
    public static final Uri CONTENT_URI = Uri.withAppendedPath(TableNames.BASE_URI, "orderdetail");

    private OrderDetailTable() {
    }
}
