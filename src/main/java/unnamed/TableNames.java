package unnamed;

import android.net.Uri;

/** Table name and default sort order of each matcher code of ProviderContract.MATCHER. */
public final class TableNames {
    public static final String AUTHORITY = "com.sellaza";
    public static final Uri BASE_URI = Uri.parse("content://" + AUTHORITY);

    private TableNames() {
    }

    /** The table behind a matcher code (dir and id codes alike), or null for an unknown code. */
    public static String tableName(int code) {
        switch (code / 100) {
            case 1: return "item";
            case 2: return "category";
            case 3: return "order_taken";
            case 4: return "orderdetail";
            case 5: return "payment";
            case 6: return "payment_detail";
            case 7: return "splitpayment";
            case 8: return "tax";
            case 10: return "item_price";
            case 11: return "tipping";
            case 12: return "tax_item";
            default: return null;
        }
    }

    /** Sections are listed by position; the other tables keep the order the caller gives. */
    public static String sortOrder(int code) {
        return code / 100 == 2 ? CommonColumns.POSITION + " ASC" : null;
    }
}
