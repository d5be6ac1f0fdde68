package unnamed;

import android.net.Uri;

/** The order_taken table: one row per order. */
public final class OrdersContract {
    public static final Uri CONTENT_URI = Uri.withAppendedPath(TableNames.BASE_URI, "order_taken");
    /** Orders joined with their lines: one row per order and category, quantities summed as COUNT. */
    public static final Uri ordersWithCategoriesUri = Uri.withAppendedPath(CONTENT_URI, "categories");

    private OrdersContract() {
    }
}
