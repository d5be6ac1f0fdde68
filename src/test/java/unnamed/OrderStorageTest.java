/*
 * Stores two items, two prices for one of them and three taxes, then saves orders through
 * OrderStorage as the take-order screen does and reads back each order's totals and lines. One
 * test checks totals with taxes on and off, and that saving an existing order replaces its lines.
 * Another changes a price and expects only the open order to be repriced. The last checks that
 * TippingManager keeps the tip percent after its table is emptied.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;

import com.sellaza.entity.TakeOrderEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Orders saved as the take-order screen saves them, their totals, and the tip percent. */
@RunWith(RobolectricTestRunner.class)
public class OrderStorageTest {
    private Application app;
    private ContentResolver cr;
    private String pizza;
    private String cola;
    private int small;
    private int large;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        cr = app.getContentResolver();
        // Each id is the last segment of the inserted row's uri; pizza and cola stay as text for
        // use as column values and in uris.
        pizza = insert(ItemContract.CONTENT_URI, "name", "Pizza", "description", "", "price", "5", "category", "Food").getLastPathSegment();
        cola = insert(ItemContract.CONTENT_URI, "name", "Cola", "description", "", "price", "2.5", "category", "Drinks").getLastPathSegment();
        small = Integer.parseInt(insert(PriceContract.CONTENT_URI, "name", "Small", "value", "5", "item_id", pizza).getLastPathSegment());
        large = Integer.parseInt(insert(PriceContract.CONTENT_URI, "name", "Large", "value", "8", "item_id", pizza).getLastPathSegment());
        // The totals below match type 0 applying to every item and type 1 only to the items linked
        // to it: VAT on all, Service on the pizza.
        String vat = insert(TaxesTable.CONTENT_URI, "name", "VAT", "percentage", "15", "status", "1", "type", "0").getLastPathSegment();
        String service = insert(TaxesTable.CONTENT_URI, "name", "Service", "percentage", "10", "status", "1", "type", "1").getLastPathSegment();
        // A third tax with status 0 is expected to add nothing, since the totals match VAT and
        // Service alone.
        insert(TaxesTable.CONTENT_URI, "name", "Off", "percentage", "10", "status", "0", "type", "0");
        insert(TaxItemUris.CONTENT_URI, "tax_id", service, "item_id", pizza);
        // The calculator is one for the process: it loads this test's taxes.
        PriceCalculator.getInstance(app).reload();
    }

    /**
     * pairs must hold an even count of names and values in turn, since the loop reads pairs[i +
     * 1].
     */
    private Uri insert(Uri uri, String... pairs) {
        ContentValues v = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            v.put(pairs[i], pairs[i + 1]);
        }
        return cr.insert(uri, v);
    }

    /** 2 Cola, and 1 small and 2 large Pizza, picked as the take-order screen does. */
    private List<TakeOrderEntity> order() {
        // Sorted by name, Cola is entry 0 and Pizza entry 1.
        Cursor c = cr.query(ItemContract.CONTENT_URI, null, null, null, "name");
        List<TakeOrderEntity> entities = OrderStorage.readEntities(c);
        c.close();
        entities.get(0).quantity = 2;
        TakeOrderEntity p = entities.get(1);
        p.modifiers.add(new MultiPrice(p, small, "Small", new BigDecimal("5")));
        p.modifiers.add(new MultiPrice(p, large, "Large", new BigDecimal("8")));
        p.modifiers.get(0).quantity = 1;
        p.modifiers.get(1).quantity = 2;
        // The pizza's quantity of 3 is the sum of its price quantities, 1 small and 2 large.
        p.quantity = 3;
        return entities;
    }

    private double[] totals(String order) {
        Cursor c = cr.query(OrdersContract.CONTENT_URI.buildUpon().appendPath(order).build(), null, null, null, null);
        c.moveToFirst();
        // The row's subtotal, tax and total, in that order.
        double[] t = { c.getDouble(c.getColumnIndex("subtotal")), c.getDouble(c.getColumnIndex("tax")), c.getDouble(c.getColumnIndex("total")) };
        c.close();
        return t;
    }

    private List<String> lines(String order) {
        Cursor c = cr.query(OrderDetailTable.CONTENT_URI, null, "order_id=?", new String[] { order }, "name");
        List<String> out = new ArrayList<>();
        while (c.moveToNext()) {
            // Each line as name:quantity:price:price id, where the price id reads "null" for a
            // line with no chosen price, as for Cola.
            out.add(c.getString(c.getColumnIndex("name")) + ":" + c.getInt(c.getColumnIndex("quantity")) + ":"
                    + c.getDouble(c.getColumnIndex("price")) + ":" + c.getString(c.getColumnIndex("item_price_id")));
        }
        c.close();
        return out;
    }

    @Test
    public void orderTotalsWithOneAndSeveralPrices() {
        AppSettings.putBoolean("tax_module_enabled", true);
        // The open-orders grid reloads on each change it is told of; its last reload has the order.
        final List<String> grid = new ArrayList<>();
        // With no handler, onChange runs on the thread that sends the notification, so the reloads
        // made during saveOrder are recorded when it returns.
        cr.registerContentObserver(OrdersContract.ordersWithCategoriesUri, true, new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange) {
                Cursor c = cr.query(OrdersContract.ordersWithCategoriesUri, null, "status = ?", new String[] { "0" }, null);
                grid.add(c.getCount() + " rows");
                c.close();
            }
        });
        String order = OrderStorage.saveOrder(0, cr, order());
        // The order holds items of two categories, Drinks and Food, and the last reload is
        // expected to see two open rows.
        assertEquals("2 rows", grid.get(grid.size() - 1));
        // Subtotal 2 x 2.50 + 5 + 2 x 8 = 26; VAT 15% on all, Service 10% on the pizza only:
        // 5 x 1.15 + 21 x 1.25 = 32.
        assertEquals(26, totals(order)[0], 0.001);
        // Tax 6 = 0.75 VAT on the colas' 5, plus 5.25 from 15% and 10% on the pizza's 21.
        assertEquals(6, totals(order)[1], 0.01);
        assertEquals(32, totals(order)[2], 0.01);
        // The pizza appears as one line per chosen price, named with the price in brackets and
        // carrying its price id; no line holds the pizza's quantity of 3.
        assertEquals(Arrays.asList("Cola:2:2.5:null", "Pizza ( Large ):2:8.0:" + large, "Pizza ( Small ):1:5.0:" + small), lines(order));

        // Saved again without taxes: total = subtotal, and the lines are replaced, not added.
        AppSettings.putBoolean("tax_module_enabled", false);
        // Saving with an existing id returns that same id, not a new order.
        assertEquals(order, OrderStorage.saveOrder(Long.parseLong(order), cr, order()));
        assertEquals(Arrays.asList(26.0, 0.0, 26.0), Arrays.asList(totals(order)[0], totals(order)[1], totals(order)[2]));
        assertEquals(3, lines(order).size());
    }

    @Test
    public void priceChangeRepricesOpenOrdersKeepingTheirOtherLines() {
        AppSettings.putBoolean("tax_module_enabled", true);
        String open = OrderStorage.saveOrder(0, cr, order());
        String paid = OrderStorage.saveOrder(0, cr, order());
        ContentValues status = new ContentValues();
        status.put("status", 2);
        // Status 2 marks the second order as paid; the first stays open.
        cr.update(OrdersContract.CONTENT_URI.buildUpon().appendPath(paid).build(), status, null, null);

        // The price list edits Large from 8 to 9.
        ContentValues price = new ContentValues();
        price.put("name", "Large");
        price.put("value", "9");
        price.put("item_id", pizza);
        // Updating the price row by its id is expected to reprice the matching lines of open
        // orders.
        cr.update(PriceContract.CONTENT_URI.buildUpon().appendPath(String.valueOf(large)).build(), price, null, null);

        // Only the large-pizza line changes; the Cola and small lines keep their prices.
        assertEquals(Arrays.asList("Cola:2:2.5:null", "Pizza ( Large ):2:9.0:" + large, "Pizza ( Small ):1:5.0:" + small), lines(open));
        // 5 + 5 + 18 = 28; 5 x 1.15 + 23 x 1.25 = 34.5.
        assertEquals(28, totals(open)[0], 0.001);
        // The tax part is 6.5: 0.75 on the colas and 5.75 on the pizza's 23.
        assertEquals(34.5, totals(open)[2], 0.01);
        // The paid order keeps its large line at the old 8.
        assertEquals("Pizza ( Large ):2:8.0:" + large, lines(paid).get(1));
    }

    @Test
    public void tipPercentIsKeptAfterAReset() {
        TippingManager tips = TippingManager.getInstance(app);
        tips.setTippingEnabled(true);
        // Enabling tipping with no percent set gives 10.
        assertEquals(10, tips.getTipPercent().intValue());
        tips.setTipPercent(new BigDecimal(15));
        assertEquals(15, tips.getTipPercent().intValue());
        // Reset empties the table; the next percent set is still read back.
        cr.delete(TippingTable.CONTENT_URI, null, null);
        tips.setTipPercent(new BigDecimal(12));
        assertEquals(12, tips.getTipPercent().intValue());
        tips.setTippingEnabled(true);
        tips.setTipPercent(new BigDecimal(18));
        assertEquals(18, tips.getTipPercent().intValue());
    }
}
