/*
 * Holds the names callers hand to the provider, and a matcher from URIs under TableNames.AUTHORITY
 * to integer codes. For most tables the code is the table's number times 100, plus 1 for one row
 * by id. TableNames.tableName divides by 100, so "item/5" matches 101 and maps back to "item".
 */
package unnamed;

import android.content.UriMatcher;

/** Column and query-parameter names of the provider, and the matcher from URI to table code. */
public final class ProviderContract {
    /**
     * Callers list visible rows with this column "=?" and the argument "0".
     */
    public static final String DELETED = CommonColumns.DELETED;
    public static final String CATEGORY = "category";
    /** Query parameter of the tax_item join: "items" or "taxes". */
    public static final String TYPE = "type";
    public static final String GROUP_BY = "group_by";
    public static final String LIMIT = "limit";

    /**
     * match returns NO_MATCH for any path not added below.
     */
    public static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        String a = TableNames.AUTHORITY;
        MATCHER.addURI(a, "item", 100);
        MATCHER.addURI(a, "item/#", 101);
        MATCHER.addURI(a, "category", 200);
        MATCHER.addURI(a, "category/#", 201);
        MATCHER.addURI(a, "order_taken", 300);
        MATCHER.addURI(a, "order_taken/#", 301);
        // "#" matches digits only, so "categories" never collides with "order_taken/#".
        MATCHER.addURI(a, "order_taken/categories", 302);
        MATCHER.addURI(a, "orderdetail", 400);
        MATCHER.addURI(a, "orderdetail/#", 401);
        MATCHER.addURI(a, "payment", 500);
        MATCHER.addURI(a, "payment/#", 501);
        MATCHER.addURI(a, "payment/methods", 8001);
        MATCHER.addURI(a, "payment_detail", 600);
        MATCHER.addURI(a, "payment_detail/#", 601);
        MATCHER.addURI(a, "splitpayment", 700);
        MATCHER.addURI(a, "splitpayment/#", 701);
        MATCHER.addURI(a, "tax", 800);
        MATCHER.addURI(a, "tax/#", 801);
        MATCHER.addURI(a, "item_price", 1000);
        MATCHER.addURI(a, "item_price/#", 1001);
        MATCHER.addURI(a, "tipping", 1100);
        MATCHER.addURI(a, "tipping/#", 1101);
        MATCHER.addURI(a, "tax_item", 1200);
    }

    private ProviderContract() {
    }
}
