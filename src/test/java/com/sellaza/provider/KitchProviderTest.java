/*
 * Uses the app's content provider only through ContentResolver, with the URIs, selections,
 * projections and batches the screens use. values() turns alternating key and value arguments into
 * text values, id() builds row URIs, and column() and rows() turn cursors into string lists to
 * compare. The tests cover items with several prices and soft deletion, the upgrade of an older
 * database, category seeding and reordering, orders and payments with split shares and the report
 * queries, and taxes linked to items.
 */
package com.sellaza.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.sellaza.entity.ItemEntity;
import com.sellaza.entity.SplitEntity;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.CategoriesTable;
import unnamed.ProviderContract;
import unnamed.DatabaseHelper;
import unnamed.ItemContract;
import unnamed.OrderDetailTable;
import unnamed.OrderItemsContract;
import unnamed.OrdersContract;
import unnamed.PaymentMethodsContract;
import unnamed.PaymentsContract;
import unnamed.PriceContract;
import unnamed.PaymentDetailTable;
import unnamed.SelectionBuilder;
import unnamed.SplitContract;
import unnamed.SplitEntityWriter;
import unnamed.TaxItemUris;
import unnamed.TaxesTable;

/** The provider through the content resolver, with the URIs, selections and values the screens use. */
@RunWith(RobolectricTestRunner.class)
public class KitchProviderTest {
    private ContentResolver cr;

    @Before
    public void setUp() {
        cr = RuntimeEnvironment.getApplication().getContentResolver();
    }

    /**
     * Keys and values alternate, and every value is stored as text, so 4 goes in as "4".
     */
    static ContentValues values(Object... pairs) {
        ContentValues v = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            v.put((String) pairs[i], String.valueOf(pairs[i + 1]));
        }
        return v;
    }

    static Uri id(Uri dir, Object id) {
        // Appends the id as one path segment, giving dir/id, the row address used for reads,
        // updates and deletes.
        return dir.buildUpon().appendPath(String.valueOf(id)).build();
    }

    private Cursor one(Uri uri) {
        Cursor c = cr.query(uri, null, null, null, null);
        // Fails unless exactly one row comes back, then leaves the cursor on that row for the
        // caller, open.
        assertEquals(1, c.getCount());
        c.moveToFirst();
        return c;
    }

    private String[] column(Cursor c, String name) {
        String[] out = new String[c.getCount()];
        // A new cursor starts before the first row, so moveToNext visits each row once, and i
        // follows it into the array sized to the count.
        for (int i = 0; c.moveToNext(); i++) {
            out[i] = c.getString(c.getColumnIndex(name));
        }
        c.close();
        return out;
    }

    @Test
    public void itemWithSeveralPricesIsStoredListedSoftDeletedAndRestored() {
        String item = cr.insert(ItemContract.CONTENT_URI, values("name", "Pizza", "description", "", "price", "5",
                "category", "Food", "picture_path", "")).getLastPathSegment();
        // With a single price, the item's own price of 5 is replaced by that price's 5.50.
        Uri small = cr.insert(PriceContract.CONTENT_URI, values("name", "Small", "value", "5.50", "item_id", item));
        // One price: it becomes the item's price.
        Cursor c = one(id(ItemContract.CONTENT_URI, item));
        assertEquals(5.5, c.getDouble(c.getColumnIndex("price")), 0.001);
        Uri large = cr.insert(PriceContract.CONTENT_URI, values("name", "Large", "value", "8", "item_id", item));
        ItemEntity entity = new ItemEntity(one(id(ItemContract.CONTENT_URI, item)));
        assertTrue(entity.hasMultiplePrices());
        // Updating by the price's row URI changes exactly that one row.
        assertEquals(1, cr.update(large, values("name", "Large", "value", "9", "item_id", item), null, null));
        // The price list of the item, then the small price deleted as the list does it.
        assertEquals(Arrays.asList("5.50", "9"), Arrays.asList(column(cr.query(PriceContract.CONTENT_URI, null,
                "item_id=?", new String[] { item }, "_id"), "value")));
        // The item_id query parameter on the delete is what makes the item's count and price
        // follow: 1 price left, and the price becomes 9.
        cr.delete(small.buildUpon().appendQueryParameter("item_id", item).build(), null, null);
        c = one(id(ItemContract.CONTENT_URI, item));
        assertEquals(1, c.getInt(c.getColumnIndex("price_count")));
        assertEquals(9, c.getDouble(c.getColumnIndex("price")), 0.001);

        // Search as the item list does it, then delete: the item leaves the list; undo brings it back.
        String search = SelectionBuilder.combine("name like ? ", ProviderContract.DELETED + "=?");
        assertEquals(1, cr.query(ItemContract.CONTENT_URI, null, search, new String[] { "%izz%", "0" }, null).getCount());
        // The delete reports 1 row, yet the row stays in the table: only queries stop returning
        // it, and setting DELETED back to 0 brings it back.
        assertEquals(1, cr.delete(id(ItemContract.CONTENT_URI, item), null, null));
        assertEquals(0, cr.query(ItemContract.CONTENT_URI, null, null, null, null).getCount());
        cr.update(id(ItemContract.CONTENT_URI, item), values(ProviderContract.DELETED, "0"), null, null);
        assertEquals(1, cr.query(ItemContract.CONTENT_URI, null, null, null, null).getCount());
        // An item's address with a selection too.
        assertEquals(1, cr.query(id(ItemContract.CONTENT_URI, item), null, search, new String[] { "%izz%", "0" }, null).getCount());
    }

    @Test
    public void anOlderDatabaseIsUpgradedToFlagItsSections() {
        // Removing the file first means the version 1 schema below is built from nothing.
        RuntimeEnvironment.getApplication().deleteDatabase("kitch_pos");
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(RuntimeEnvironment.getApplication().getDatabasePath("kitch_pos"), null);
        for (String table : new String[] { "item", "order_taken", "orderdetail", "payment", "payment_detail" }) {
            old.execSQL("create table " + table + " (_id integer primary key)");
        }
        old.execSQL("create table category (_id integer primary key, category text not null, position integer not null)");
        old.execSQL("insert into category (category, position) values ('Soups', 1)");
        // Version 1 makes DatabaseHelper upgrade the file when it next opens it.
        old.setVersion(1);
        old.close();
        SQLiteDatabase db = new DatabaseHelper(RuntimeEnvironment.getApplication(), null).getReadableDatabase();
        // After the upgrade the category table answers a filter on DELETED and counts one visible
        // row, the old Soups row.
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "category", ProviderContract.DELETED + " = 0"));
        db.close();
    }

    @Test
    public void sectionsAreSeededAddedRenamedReorderedAndDeleted() throws Exception {
        String visible = ProviderContract.DELETED + "=?";
        String[] zero = { "0" };
        // A new database starts with these three categories, in this order.
        assertEquals(Arrays.asList("Food", "Drinks", "Desserts"),
                Arrays.asList(column(cr.query(CategoriesTable.CONTENT_URI, null, visible, zero, null), "category")));
        String snacks = cr.insert(CategoriesTable.CONTENT_URI, values("category", "Snacks", "position", 4)).getLastPathSegment();
        cr.update(id(CategoriesTable.CONTENT_URI, snacks), values("category", "Starters"), null, null);
        // Reorder as the drag does: one batch of position updates.
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        // Starters moves to position 0 and row 1 to position 5; with Drinks, row 2, deleted, the
        // result is Starters, Desserts, Food. No sort order is given, so this expects the provider
        // to return categories by position.
        ops.add(ContentProviderOperation.newUpdate(id(CategoriesTable.CONTENT_URI, snacks)).withValue("position", 0).build());
        ops.add(ContentProviderOperation.newUpdate(id(CategoriesTable.CONTENT_URI, 1)).withValue("position", 5).build());
        // All updates go in one applyBatch call on the provider's authority, as a drag reorder
        // sends them.
        cr.applyBatch("com.sellaza", ops);
        cr.delete(id(CategoriesTable.CONTENT_URI, 2), null, null);
        assertEquals(Arrays.asList("Starters", "Desserts", "Food"),
                Arrays.asList(column(cr.query(CategoriesTable.CONTENT_URI, null, visible, zero, null), "category")));
    }

    @Test
    public void ordersPaymentsAndSplitSharesRoundTripAndFeedTheReports() {
        // The range runs one day either side of now, so rows dated today fall inside it.
        String today = DateTime.now().toString();
        String[] range = { DateTime.now().minusDays(1).toString(), DateTime.now().plusDays(1).toString() };
        String order = cr.insert(OrdersContract.CONTENT_URI, values("uuid", "u1", "date_ordered", today, "subtotal", 13,
                "tax", 0, "total", 13)).getLastPathSegment();
        cr.insert(OrderDetailTable.CONTENT_URI, values("item_id", 1, "name", "Pizza", "price", 5, "order_id", order, "quantity", 2, "category", "Food"));
        cr.insert(OrderDetailTable.CONTENT_URI, values("item_id", 2, "name", "Cola", "price", 1.5, "order_id", order, "quantity", 2, "category", "Drinks"));
        cr.insert(OrderDetailTable.CONTENT_URI, values("item_id", 3, "name", "Water", "price", 1, "order_id", order, "quantity", 1, "category", "Drinks"));

        // The open-orders grid: one row per order and category with the summed quantity.
        Cursor c = cr.query(OrdersContract.ordersWithCategoriesUri, null, "status = ?", new String[] { "0" }, "_id DESC");
        // Drinks sums Cola 2 and Water 1 to 3; Food is Pizza's 2.
        assertEquals(Arrays.asList("Drinks:3", "Food:2"), rows(c, "category", OrderItemsContract.COUNT));

        // The payment pane: the order's lines grouped by item and price.
        c = cr.query(OrderDetailTable.CONTENT_URI.buildUpon().appendQueryParameter(ProviderContract.GROUP_BY, "item_id,item_price_id").build(),
                new String[] { "name", SelectionBuilder.sumAs("quantity", "quantity") }, "order_id in (" + order + ")", null, "name");
        assertEquals(Arrays.asList("Cola:2", "Pizza:2", "Water:1"), rows(c, "name", "quantity"));

        // Two payments: one in cash with its lines, one split between cash and credit.
        String cash = cr.insert(PaymentsContract.CONTENT_URI, values("amount", 11, "subtotal", 11, "paywith", "cash", "paid_on", today)).getLastPathSegment();
        cr.insert(PaymentDetailTable.CONTENT_URI, values("payment_id", cash, "name", "Pizza", "price", 5, "order_id", order, "paid_on", today, "quantity", 2));
        cr.insert(PaymentDetailTable.CONTENT_URI, values("payment_id", cash, "name", "Water", "price", 1, "order_id", order, "paid_on", today, "quantity", 1));
        String split = cr.insert(PaymentsContract.CONTENT_URI, values("amount", 3, "subtotal", 3, "paywith", "split", "paid_on", today)).getLastPathSegment();
        cr.insert(PaymentDetailTable.CONTENT_URI, values("payment_id", split, "name", "Cola", "price", 1.5, "order_id", order, "paid_on", today, "quantity", 2));
        SplitEntity first = new SplitEntity(50, 1.5, 1);
        first.paymentType = "cash";
        SplitEntity second = new SplitEntity(50, 1.5, 2);
        second.paymentType = "credit";
        // Both shares are written under the split payment's id, which is how the receipt query
        // below finds them.
        SplitEntityWriter.saveEntities(cr, Arrays.asList(first, second), Long.parseLong(split));
        assertEquals(1, cr.update(id(OrdersContract.CONTENT_URI, order), values("status", 2), null, null));
        assertEquals(0, cr.query(OrdersContract.ordersWithCategoriesUri, null, "status = ?", new String[] { "0" }, null).getCount());

        // The receipt detail reads the shares of a payment.
        c = cr.query(SplitContract.CONTENT_URI, null, "payment_id=?", new String[] { split }, null);
        // The last row is the second share saved, the credit one.
        c.moveToLast();
        SplitEntity share = new SplitEntity(c);
        assertEquals("credit", share.paymentType);
        assertEquals(1.5, share.amountShare, 0.001);
        c.close();

        // Summary report: payments and orders in range.
        assertEquals(2, cr.query(PaymentsContract.CONTENT_URI, null, SelectionBuilder.dateRange("paid_on"), range, null).getCount());
        // countAs turns the projection into a single count row, so the one order in range gives
        // "1".
        c = cr.query(OrdersContract.CONTENT_URI, new String[] { SelectionBuilder.countAs("_id", "_count") },
                SelectionBuilder.dateRange("date_ordered"), range, null);
        assertEquals(Arrays.asList("1"), Arrays.asList(column(c, "_count")));
        // Payment methods over payments and split shares.
        c = cr.query(PaymentMethodsContract.CONTENT_URI.buildUpon().appendQueryParameter(ProviderContract.GROUP_BY, "paywith").build(),
                null, SelectionBuilder.combine("paywith in (?,?) ", SelectionBuilder.dateRange("paid_on")),
                new String[] { "cash", "credit", range[0], range[1] }, null);
        // Cash counts twice, for the cash payment and the cash share of the split; credit counts
        // once, for its share.
        assertEquals(Arrays.asList("cash:2", "credit:1"), rows(c, "paywith", "frequency"));
        // Top items: quantities and totals per name, biggest first.
        c = cr.query(PaymentDetailTable.CONTENT_URI.buildUpon().appendQueryParameter(ProviderContract.GROUP_BY, "name").build(),
                new String[] { "name", SelectionBuilder.sumAs("quantity", "quantity"), SelectionBuilder.sumAs("quantity*price", "total") },
                SelectionBuilder.dateRange("paid_on"), range, "quantity DESC, name");
        // Totals are quantity × price: Cola 2 × 1.5 = 3, Pizza 2 × 5 = 10, Water 1 × 1 = 1. Cola
        // and Pizza both have 2, so name order breaks the tie.
        assertEquals(Arrays.asList("Cola:2:3", "Pizza:2:10", "Water:1:1"), rows(c, "name", "quantity", "total"));

        // Deleting the payment's lines and shares.
        assertEquals(1, cr.delete(PaymentDetailTable.CONTENT_URI, "payment_id=?", new String[] { split }));
        // Both shares of the split payment go in one delete, hence 2.
        assertEquals(2, cr.delete(SplitContract.CONTENT_URI, "payment_id=?", new String[] { split }));
        assertEquals(1, cr.delete(id(PaymentsContract.CONTENT_URI, split), null, null));
        // Removing the order with its lines.
        assertEquals(3, cr.delete(OrderDetailTable.CONTENT_URI, "order_id=?", new String[] { order }));
        assertEquals(1, cr.delete(id(OrdersContract.CONTENT_URI, order), null, null));
        assertEquals(0, cr.query(OrdersContract.CONTENT_URI, null, null, null, null).getCount());
    }

    @Test
    public void taxesDiscountsAndTheirItemLinks() {
        String vat = cr.insert(TaxesTable.CONTENT_URI, values("name", "VAT", "percentage", 15, "status", 1, "type", 1)).getLastPathSegment();
        cr.insert(TaxesTable.CONTENT_URI, values("name", "Promo", "percentage", -10, "status", 1, "type", 3));
        cr.insert(TaxItemUris.CONTENT_URI, values("tax_id", vat, "item_id", 7));
        cr.insert(TaxItemUris.CONTENT_URI, values("tax_id", vat, "item_id", 8));
        // Taxes with their items, as the price calculator reads them.
        Cursor c = cr.query(TaxItemUris.TAX_JOIN_URI, null, "percentage > ? AND type = ?", new String[] { "0", "1" }, null);
        assertEquals(Arrays.asList("VAT:7", "VAT:8"), rows(c, "name", "item_id"));
        // Querying the link URI directly gives a null cursor; reads of links go through
        // TAX_JOIN_URI.
        assertNull(cr.query(TaxItemUris.CONTENT_URI, null, "tax_id=?", new String[] { vat }, null));
        cr.delete(TaxItemUris.CONTENT_URI, "tax_id=? AND item_id=?", new String[] { vat, "7" });
        cr.update(id(TaxesTable.CONTENT_URI, vat), values("percentage", 12), null, null);
        c = cr.query(TaxItemUris.TAX_JOIN_URI, null, "percentage > ?", new String[] { "0" }, null);
        // After item 7 is unlinked and the rate set to 12, one joined row is left, and it shows
        // the new rate.
        assertEquals(Arrays.asList("VAT:12:8"), rows(c, "name", "percentage", "item_id"));
        // Counts of active taxes and discounts, as the business profile shows them.
        assertEquals(1, cr.query(TaxesTable.CONTENT_URI, null, SelectionBuilder.combine("percentage < ?", "status = ? "),
                new String[] { "0", "1" }, null).getCount());
        assertEquals(1, cr.delete(id(TaxesTable.CONTENT_URI, vat), null, null));
    }

    static java.util.List<String> rows(Cursor c, String... columns) {
        // Joins the given columns of each row with ":", so name and quantity give "Cola:2". It
        // reads from the cursor's current position and closes the cursor at the end.
        java.util.List<String> out = new ArrayList<>();
        while (c.moveToNext()) {
            StringBuilder row = new StringBuilder();
            for (String col : columns) {
                row.append(row.length() > 0 ? ":" : "").append(c.getString(c.getColumnIndex(col)));
            }
            out.add(row.toString());
        }
        c.close();
        return out;
    }
}
