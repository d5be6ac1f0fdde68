/*
 * Content provider backed by the SQLite database from DatabaseHelper. Most calls map the matcher
 * code to a table and add an _id clause when the last path segment is numeric. Codes 8001, 1200
 * and 302 run hand-written joins in query instead. Every write notifies the URI, and a write to
 * order_taken or orderdetail also notifies the open-orders join URI. Writes to item_price recount
 * the item's prices, and an update to item_price also saves the open orders that use that price
 * again. The database field is reassigned by insert, query and update and is read by
 * updateOrderDetails.
 */
package com.sellaza.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.sellaza.entity.TakeOrderEntity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import unnamed.ProviderContract;
import unnamed.DatabaseHelper;
import unnamed.PlainCursorFactory;
import unnamed.ItemContract;
import unnamed.MultiPrice;
import unnamed.OrderStorage;
import unnamed.OrdersContract;
import unnamed.PriceCalculator;
import unnamed.SelectionBuilder;
import unnamed.TableNames;

/**
 * Serves the app tables; the matcher code from ProviderContract.MATCHER picks the table through
 * TableNames.
 */
public class KitchProvider extends ContentProvider {

	private DatabaseHelper dbHelper;
	/**
	 * Set by insert, query and update; updateOrderDetails runs inside update and relies on this
	 * field already being open.
	 */
	private SQLiteDatabase database;
	private static final String TAG = "Provider";

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int uriType = ProviderContract.MATCHER.match(uri);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		String tableName = TableNames.tableName(uriType);
		int rowsDeleted;
		String id;
		// Must be a string, not null, because whereId calls selection.length().
		if (TextUtils.isEmpty(selection)) {
			selection = "";
		}
		try {
			// With a numeric last segment, ".../12" adds "_id = 12", after AND when a selection is
			// given; other segments leave the selection unchanged.
			id = uri.getLastPathSegment();
			Integer.parseInt(id);
			selection = whereId(selection, id);
		} catch (NumberFormatException e) {

		}
		// categories and items are only flagged as deleted
		if (tableName.equals("category")
				|| tableName.equals("item")) {
			// Rows are flagged and given position -1, and the count returned is the number of rows
			// updated.
			ContentValues values = new ContentValues();
			values.put(ProviderContract.DELETED, "1");
			values.put("position", -1);
			rowsDeleted = db.update(tableName, values, selection, selectionArgs);
		} else {
			rowsDeleted = db.delete(tableName, selection, selectionArgs);
		}
		// The item id comes from the item_id query parameter, not from the deleted row.
		if (tableName.equals("item_price")) {
			String itemId = uri.getQueryParameter("item_id");
			updatePriceCount(db, itemId);
		}
		// Listeners are notified even when no row matched.
		notifyChange(uri, tableName);
		return rowsDeleted;
	}

	@Override
	public String getType(Uri uri) {
		String type = null;
		int uriType = ProviderContract.MATCHER.match(uri);
		// Single-row codes get an item type and list codes get a dir type. Any other code throws,
		// including 8001, which query does serve.
		switch (uriType) {
			case 100:
				type = "vnd.android.cursor.dir/vnd.item.sellaza";
				break;
			case 101:
				type = "vnd.android.cursor.item/vnd.item.sellaza";
				break;
			case 300:
				type = "vnd.android.cursor.dir/vnd.order_taken.sellaza";
				break;
			case 301:
				type = "vnd.android.cursor.item/vnd.order_taken.sellaza";
				break;
			case 302:
				type = "vnd.android.cursor.dir/vnd.order_taken.sellaza";
				break;
			case 400:
				type = "vnd.android.cursor.dir/vnd.orderdetail.sellaza";
				break;
			case 401:
				type = "vnd.android.cursor.item/vnd.orderdetail.sellaza";
				break;
			case 800:
				type = "vnd.android.cursor.dir/vnd.tax.sellaza";
				break;
			case 801:
				type = "vnd.android.cursor.item/vnd.tax.sellaza";
				break;
			case 1100:
				type = "vnd.android.cursor.dir/vnd.tipping.sellaza";
				break;
			case 1101:
				type = "vnd.android.cursor.item/vnd.tipping.sellaza";
				break;
			case 1200:
				type = "vnd.android.cursor.dir/vnd.tax_item.sellaza";
				break;

			default:
				throw new UnsupportedOperationException("URI " + uri
						+ " is not supported.");
		}

		return type;
	}


	@Override
	public Uri insert(Uri uri, ContentValues values) {
		int uriType = ProviderContract.MATCHER.match(uri);
		database = dbHelper.getWritableDatabase();
		long id = 0;
		String tableName = TableNames.tableName(uriType);
		id = database.insert(tableName, null, values);
		// The price count is refreshed whether or not the insert succeeded.
		if (tableName.equals("item_price")) {
			updatePriceCount(database, values.getAsString("item_id"));
		}

		// SQLite returns -1 on failure. On success the new id is appended, e.g. id 12 gives
		// ".../12"; otherwise no one is notified and null is returned.
		if (id > 0) {
			notifyChange(uri, tableName);
			return uri.buildUpon()
					.appendPath(String.valueOf(id)).build();
		}
		return null;
	}

	/** The id clause, after AND when a selection is given, e.g. "(name = ?) AND _id = 12". */
	private static String whereId(String selection, String id) {
		return (selection.length() > 0 ? "(" + selection + ") AND " : "") + "_id = " + id;
	}

	/** Notifies the URI, and the open-orders join when an order or an order detail changed. */
	private void notifyChange(Uri uri, String tableName) {
		getContext().getContentResolver().notifyChange(uri, null);
		if (tableName.equals("order_taken") || tableName.equals("orderdetail")) {
			getContext().getContentResolver().notifyChange(OrdersContract.ordersWithCategoriesUri, null);
		}
	}

	/** Stores the number of prices of an item and, when there is only one, that price on the item. */
	private void updatePriceCount(SQLiteDatabase db, String itemId) {
		// Counts every price row of the item. With exactly one, its value is copied to the item's
		// price; with zero or several, the price is left as it is.
		Cursor c = db.rawQuery("select * from item_price where item_id=?", new String[] { itemId });
		int count = c.getCount();
		ContentValues values = new ContentValues();
		values.put("price_count", count);
		if (count == 1) {
			c.moveToFirst();
			values.put("price", c.getFloat(c.getColumnIndex("value")));
		}
		c.close();
		// Goes through the resolver, so update() below runs on the item table with itemId as the
		// _id and notifies item listeners. It does not recurse, because that table is not
		// item_price.
		getContext().getContentResolver().update(ItemContract.CONTENT_URI.buildUpon().appendPath(itemId).build(), values, null, null);
	}

	@Override
	public boolean onCreate() {
		// Only the helper is made here; the database is opened by each call that needs it.
		dbHelper = new DatabaseHelper(getContext(), new PlainCursorFactory());
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		int uriType;
		Cursor cursor = null;
		database = dbHelper.getWritableDatabase();
		uriType = ProviderContract.MATCHER.match(uri);
		// Counts how often each payment method was used across payment and splitpayment rows. The
		// selection is pasted after "where", so callers must pass one.
		if (uriType == 8001) {
			String query = String.format("select paidwith as 'paywith', count(paidwith) as frequency from (" +
					"SELECT p.paywith as paidwith, p.paid_on FROM payment p union all SELECT sp.paidwith as paidwith, sp.paid_on FROM splitpayment sp" +
					") where %s group by paidwith", selection);
			cursor = database.rawQuery(query, selectionArgs);
		} else if (uriType == 1200) {
			String itemType = uri.getQueryParameter(ProviderContract.TYPE);
			// Only "items" or "taxes" build a query; any other value leaves the cursor null, and
			// null is returned.
			if (itemType != null && itemType.equals("items")) {
				String itemsQuery = String.format("select i.* from %s i inner join %s ti on %s = %s where %s", "item", "tax_item", "_id", "item_id", selection);
				Log.d(TAG, "query: " + itemsQuery);
				cursor = database.rawQuery(itemsQuery, selectionArgs);
			} else if (itemType != null && itemType.equals("taxes")) {
				String taxesQuery = String.format("select i.*, ti.%s from %s i inner join %s ti on %s = %s where %s", "item_id", "tax", "tax_item", "_id", "tax_id", selection);
				Log.d(TAG, "query: " + taxesQuery);
				cursor = database.rawQuery(taxesQuery, selectionArgs);
			}
		} else if (uriType == 302) {
			// One row per order and detail category, with that category's summed quantity as
			// COUNT, newest order first.
			String ordersQuery = String.format("select o.*, od.category, sum(od.%s) as COUNT " +
					"from %s o inner join %s od on o.%s = od.%s " +
					"where %s group by o._id, category order by o._id desc ", "quantity", "order_taken", "orderdetail",
					"_id", "order_id", selection);
			Log.d(TAG, "query: " + ordersQuery);
			cursor = database.rawQuery(ordersQuery, selectionArgs);
		} else {
			String tableName = TableNames.tableName(uriType);
			if (tableName == null) {
				throw new UnsupportedOperationException(String.format("Uri %s is not supported", uri));
			}
			boolean hasId = true;
			try {
				Integer.parseInt(uri.getLastPathSegment());
			} catch (NumberFormatException ex) {
				hasId = false;
			}
			if (TextUtils.isEmpty(selection)) {
				selection = "";
			}
			if (hasId) {
				selection = whereId(selection, uri.getLastPathSegment());
			}
			// without a selection only items that are not flagged as deleted are returned
			if (tableName.equals("item") && TextUtils.isEmpty(selection)) {
				// This applies only when there is neither a selection nor a numeric id, since
				// whereId would otherwise have filled the selection.
				selection = ProviderContract.DELETED + "=?";
				selectionArgs = new String[] { "0" };
			}

			// Falls back to the table's default ordering from TableNames.
			if (TextUtils.isEmpty(sortOrder)) {
				sortOrder = TableNames.sortOrder(uriType);
			}
			// The group-by and limit query parameters are passed to SQLite as given; for example,
			// the top-sales report groups by "name".
			String groupBy = uri.getQueryParameter(ProviderContract.GROUP_BY);
			String limitSql = uri.getQueryParameter(ProviderContract.LIMIT);
			if (TextUtils.isEmpty(tableName) || database == null) {
				return null;
			}
			cursor = database.query(tableName, projection, selection,
					selectionArgs, groupBy, null, sortOrder, limitSql);
			Object[] countArgs = { cursor.getCount() };
		}
		if (cursor != null) {
			// Ties the cursor to this URI, so a later notifyChange on it reloads the loaders
			// watching it.
			cursor.setNotificationUri(getContext().getContentResolver(), uri);
		}
		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {


		int uriType = ProviderContract.MATCHER.match(uri);
		database = dbHelper.getWritableDatabase();

		String tableName = TableNames.tableName(uriType);

		if (tableName == null) {
			throw new UnsupportedOperationException(String.format("Uri: %s is not supported", uri));
		}


		if (TextUtils.isEmpty(selection)) {
			selection = "";
		}
		// Every update is by id: the last path segment is always added as an _id clause, so the
		// URI must end in the row id.
		selection = whereId(selection, uri.getLastPathSegment());
		int rowsUpdated = database.update(tableName, values, selection,
				selectionArgs);
		// The values must carry both value and item_id; open orders are saved again before the
		// item's price count is refreshed.
		if (tableName.equals("item_price") && rowsUpdated > 0) {
			updateOrderDetails(uri.getLastPathSegment(), values.getAsFloat("value"));
			updatePriceCount(database, values.getAsString("item_id"));
		}

		notifyChange(uri, tableName);
		return rowsUpdated;
	}

	/** Saves again the open orders holding the given item price with the new price, grouped by order. */
	private void updateOrderDetails(String itemPriceId, Float price) {
		// Picks every detail of the orders with status 0 that use this price at another price, with
		// the names of the item and of its price, sorted by order id so each order's rows are
		// adjacent.
		Cursor c = database.rawQuery("select od.*, o._id as order_id, i.name as item_name, ip.name as price_name from orderdetail as od inner join order_taken as o on o._id=od.order_id"
				+ " left join item as i on i._id=od.item_id left join item_price as ip on ip._id=od.item_price_id where o._id in (select order_id from orderdetail where "
				+ SelectionBuilder.combine("item_price_id=?", "price<> ?") + ") and status=? order by order_id desc", new String[] { itemPriceId, price.toString(), "0" });
		int count = c.getCount();
		// Details grouped per order id, each list in cursor order.
		SparseArray<List<TakeOrderEntity>> entities = new SparseArray<List<TakeOrderEntity>>();
		if (count > 0) {
			// -1 is never an order id, so the first row always starts a new list.
			int prevOrderId = -1;
			int orderId;
			while (c.moveToNext()) {
				TakeOrderEntity resultEntity = new TakeOrderEntity(c);
				// A detail of one of an item's prices is saved again as that price, at the new value
				// when it is the changed one.
				int priceIdColumn = c.getColumnIndex("item_price_id");
				if (!c.isNull(priceIdColumn)) {
					boolean changed = itemPriceId.equals(c.getString(priceIdColumn));
					// For example, if price id 5 changed to 4.5, a detail on price 5 is saved at
					// 4.5, while a detail on price 7 keeps its stored price.
					MultiPrice option = new MultiPrice(resultEntity, c.getInt(priceIdColumn), c.getString(c.getColumnIndex("price_name")),
							changed ? new BigDecimal(price.toString()) : BigDecimal.valueOf(resultEntity.price));
					option.quantity = resultEntity.quantity;
					resultEntity.name = c.getString(c.getColumnIndex("item_name"));
					resultEntity.modifiers.add(option);
					resultEntity.portions = 2;
				}
				orderId = c.getInt(c.getColumnIndex("order_id"));

				// A new list starts whenever the order id changes. This only groups correctly
				// because the query sorts by order id, which keeps each order's rows together.
				if (prevOrderId != orderId) {
					entities.put(orderId, new ArrayList<TakeOrderEntity>());
				} else {
					orderId = prevOrderId;
				}
				entities.get(orderId).add(resultEntity);
				prevOrderId = orderId;
			}


		}
		// saveOrder computes the taxes with the calculator it finds already made.
		PriceCalculator.getInstance(getContext());
		// Each order is saved separately; a failure is printed and the remaining orders are still
		// saved.
		for (int i = 0; i < entities.size(); i++) {
			int index = entities.keyAt(i);
			try {
				OrderStorage.saveOrder(index, getContext().getContentResolver(), entities.get(index));
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		// The cursor stays open until every order is saved; with no matching rows, the loop does
		// nothing.
		c.close();
	}

}
