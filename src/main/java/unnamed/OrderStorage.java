/*
 * Reads item rows from a cursor into TakeOrderEntity objects and saves an order with its line
 * items through a ContentResolver. saveOrder either inserts a new order row, with a fresh UUID and
 * timestamp, or updates an existing one after deleting its old detail rows. It then queues one
 * detail insert per plain item or per chosen price and applies them in one batch. Stored totals
 * come from PriceCalculator and the tax-included setting.
 */
package unnamed;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.sellaza.entity.TakeOrderEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import lombok.SneakyThrows;

public final class OrderStorage {

  /**
   * Reads from the cursor's current position to its end without closing it; each row takes its
   * portions from the price_count column.
   */
  public static List readEntities(Cursor cursor) {
    List orders = new ArrayList();
    while (cursor.moveToNext()) {
      int id = cursor.getInt(cursor.getColumnIndex("_id"));
      String name = cursor.getString(cursor.getColumnIndex("name"));
      double price = cursor.getDouble(cursor.getColumnIndex("price"));
      int portions = cursor.getInt(cursor.getColumnIndex("price_count"));
      String category = cursor.getString(cursor.getColumnIndex("category"));
      String picture =
          cursor.getString(cursor.getColumnIndex("picture_path"));
      TakeOrderEntity order =
          new TakeOrderEntity(id, name, price, 0, category, picture);
      order.portions = portions;
      orders.add(order);
    }
    return orders;
  }

  @SneakyThrows
  public static String saveOrder(final long orderId, ContentResolver resolver, final List orders) {
    final ArrayList<ContentProviderOperation> providerOperations = new ArrayList<>();

    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ",
                                                       Locale.getDefault());
    String currentTime = dateFormat.format(Calendar.getInstance().getTime());
    ContentValues orderValues = new ContentValues();

    // Only new orders get a date and UUID; an update leaves the stored ones untouched because
    // these keys are absent from the values.
    if (orderId <= 0) {
      String uuid = UUID.randomUUID().toString();
      orderValues.put("date_ordered", currentTime);
      orderValues.put("uuid", uuid);
    }
    // Example: one line of 7.00 whose taxed price is 7.70 gives subtotal 7.00, total 7.70 and
    // stored tax 0.70.
    float subtotal = 0;
    double total = 0;
    for (Iterator it = orders.iterator(); it.hasNext(); ) {
      TakeOrderEntity order = (TakeOrderEntity) it.next();
      // Pre-tax sum: 2 items at 3.50 add 7.00; an item with several prices adds each price chosen.
      subtotal += order.getTotalPrice().floatValue();
      PriceCalculator taxManager = PriceCalculator.getInstance(null);
      total += taxManager.applyTaxes(order.getTotalPrice().floatValue(), order.itemId);
    }

    // If taxes are disabled, subtotal = total
    AppSettings.load();
    if (AppSettings.isTaxIncluded()) {
      orderValues.put("subtotal", subtotal);
      orderValues.put("tax", total - subtotal);
      orderValues.put("total", total);
    } else {
      orderValues.put("subtotal", subtotal);
      orderValues.put("tax", 0);
      orderValues.put("total", subtotal);
    }

    Uri order = null;
    if (orderId <= 0) {
      order = resolver.insert(OrdersContract.CONTENT_URI, orderValues);
    } else {
      order = OrdersContract.CONTENT_URI.buildUpon().appendPath(String.valueOf(orderId)).build();
      // Old detail rows go first, so the batch below replaces the order's lines instead of
      // appending to them.
      resolver.delete(OrderDetailTable.CONTENT_URI, "order_id= ?",
                      new String[] { order.getLastPathSegment() });
      resolver.update(order, orderValues, null, null);
    }

    // A null insert result stops the save before any detail row is written.
    if (order == null) {
      throw new Exception("Unable to insert order");
    }
    String lastPathSegment = order.getLastPathSegment();
    // Items with several prices get one row per selected price
    for (Iterator it = orders.iterator(); it.hasNext(); ) {
      TakeOrderEntity entity = (TakeOrderEntity) it.next();
      if (entity.hasPortions()) {
        // Each chosen price becomes its own row carrying that price's id, quantity and unit price.
        for (Iterator itr = entity.modifiers.iterator(); itr.hasNext(); ) {
          MultiPrice modifier = (MultiPrice) itr.next();
          ContentProviderOperation.Builder opr = ContentProviderOperation
              .newInsert(OrderDetailTable.CONTENT_URI)
              .withValue("item_id", entity.itemId)
              .withValue("item_price_id", modifier.id)
              .withValue("quantity", modifier.quantity)
              .withValue("price", modifier.price.floatValue())
              .withValue("category", entity.category)
                  // The name includes the name of the selected price
              .withValue("name", entity.name + " ( " + modifier.priceName + " )")
              .withValue("order_id", lastPathSegment)
              .withValue("note", entity.getNotesJoined());
          providerOperations.add(opr.build());
        }
      } else {
        ContentProviderOperation.Builder opr = ContentProviderOperation
            .newInsert(OrderDetailTable.CONTENT_URI)
            .withValue("item_id", entity.itemId)
            .withValue("quantity", entity.quantity)
            .withValue("price", entity.price)
            .withValue("category", entity.category)
            .withValue("name", entity.name)
            .withValue("order_id", lastPathSegment)
            .withValue("note", entity.getNotesJoined());
        providerOperations.add(opr.build());
      }

    }
    // The detail inserts run as one applyBatch call; the order row was already written above,
    // outside this batch.
    resolver.applyBatch(TableNames.AUTHORITY, providerOperations);
    return lastPathSegment;
  }
}
