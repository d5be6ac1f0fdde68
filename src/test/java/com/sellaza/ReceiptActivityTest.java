/*
 * Tests the receipts screen against rows inserted straight through the content providers. Before
 * each test, two orders are inserted, each with two lines and a cash payment with matching detail
 * rows: one dated now and one three days earlier. Each test opens the screen from the main drawer
 * and waits for the list to load. It then checks that only the chosen day's payment or order is
 * listed, that the orders list follows a range change, and that tapping a payment shows its lines
 * and total. Every controller opened is added to `opened`, so the After step pauses, stops and
 * destroys it.
 */
package com.sellaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sellaza.entity.OrderEntity;
import com.sellaza.entity.PaymentEntity;
import com.squareup.timessquare.CalendarCellView;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import unnamed.OrderDetailTable;
import unnamed.OrdersContract;
import unnamed.PaymentsContract;
import unnamed.PriceFormatter;
import unnamed.PaymentDetailTable;
import unnamed.ReceiptDetailFragment;

/** The receipts screen, from the launcher's drawer, after two payments on different days. */
@RunWith(RobolectricTestRunner.class)
public class ReceiptActivityTest {

	/**
	 * The text form the date columns are written in: date, time to milliseconds and a numeric zone
	 * offset.
	 */
	static final SimpleDateFormat STORED = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
	/**
	 * Fixed per test instance. The earlier day lies three days back, so the two payments fall on
	 * different days.
	 */
	final DateTime now = DateTime.now();
	final DateTime before = now.minusDays(3);

	/**
	 * Arguments alternate key and value, and each value is stored as its String form, so 12.5
	 * becomes "12.5". The new row id is parsed from the last path segment of the Uri the provider
	 * returns. An odd argument count leaves a key without a value and throws.
	 */
	static long insert(Uri uri, Object... pairs) {
		ContentValues values = new ContentValues();
		for (int i = 0; i < pairs.length; i += 2) {
			values.put((String) pairs[i], String.valueOf(pairs[i + 1]));
		}
		return Long.parseLong(RuntimeEnvironment.getApplication().getContentResolver().insert(uri, values).getLastPathSegment());
	}

	static void waitUntil(BooleanSupplier done) throws InterruptedException {
		// Up to 300 rounds of a looper idle and a 10 ms sleep, then one last idle before the
		// assertion, so results delivered on the final round are seen.
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(10);
		}
		ShadowLooper.idleMainLooper();
		assertTrue(done.getAsBoolean());
	}

	@Before
	public void twoPaymentsAndOrders() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("business", "Corner Cafe").commit();
		DateTime[] days = { now, before };
		// Index 0 is today, with Soup 10 plus Tea 2.5 for a total of 12.5. Index 1 is three days
		// back, with Tea 3.5 for a total of 13.5. The totals tell the two days apart in the
		// checks.
		for (int i = 0; i < 2; i++) {
			String at = STORED.format(days[i].toDate());
			long order = insert(OrdersContract.CONTENT_URI, "uuid", "u" + i, "status", 2, "date_ordered", at,
					"subtotal", 12.5 + i, "tax", 0, "total", 12.5 + i);
			insert(OrderDetailTable.CONTENT_URI, "item_id", 1, "name", "Soup", "price", 10, "order_id", order, "quantity", 1);
			insert(OrderDetailTable.CONTENT_URI, "item_id", 2, "name", "Tea", "price", 2.5 + i, "order_id", order, "quantity", 1);
			long payment = insert(PaymentsContract.CONTENT_URI, "amount", 12.5 + i, "subtotal", 12.5 + i, "paywith", "cash", "paid_on", at);
			insert(PaymentDetailTable.CONTENT_URI, "payment_id", payment, "name", "Soup", "price", 10, "order_id", order, "paid_on", at, "quantity", 1);
			insert(PaymentDetailTable.CONTENT_URI, "payment_id", payment, "name", "Tea", "price", 2.5 + i, "order_id", order, "paid_on", at, "quantity", 1);
		}
	}

	/**
	 * Every controller a test opens, torn down in `close` after the test.
	 */
	final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

	@After
	public void close() {
		for (ActivityController<?> c : opened) {
			c.pause().stop().destroy();
		}
	}

	/** Launcher, drawer, Receipts. */
	ReceiptActivity openReceipts() {
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		// The main screen is tracked as well, so it is also torn down.
		opened.add(main);
		main.get().findViewById(R.id.textReceipt).performClick();
		Intent intent = shadowOf(main.get()).getNextStartedActivity();
		ActivityController<ReceiptActivity> receipts = Robolectric.buildActivity(ReceiptActivity.class, intent).setup();
		opened.add(receipts);
		return receipts.get();
	}

	static ListView list(ReceiptActivity a) {
		// The list belongs to the fragment tagged "receipt_list_tag", not to the activity layout.
		return (ListView) a.getFragmentManager().findFragmentByTag("receipt_list_tag").getView().findViewById(R.id.list);
	}

	/** The rows of the list that are not day headers. */
	static int rows(ListView list) {
		// Day headers are Strings, so only payment or order entries are counted.
		int n = 0;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			n += list.getAdapter().getItem(i) instanceof String ? 0 : 1;
		}
		return n;
	}

	static void cells(View v, List<View> out) {
		// Depth-first walk that collects every CalendarCellView in the view tree, in layout order.
		if (v instanceof CalendarCellView) {
			out.add(v);
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			cells(((ViewGroup) v).getChildAt(i), out);
		}
	}

	/** Taps the date header, then the day in the calendar, then done. */
	static void pickDay(ReceiptActivity a, DateTime day) throws Exception {
		// Tapping the date header opens the calendar dialog under the "popup_dialog" tag.
		a.getFragmentManager().findFragmentByTag("receipt_list_tag").getView().findViewById(R.id.included1).performClick();
		ShadowLooper.idleMainLooper();
		DialogFragment dialog = (DialogFragment) a.getFragmentManager().findFragmentByTag("popup_dialog");
		List<View> cells = new ArrayList<View>();
		cells(dialog.getDialog().getWindow().getDecorView(), cells);
		for (View cell : cells) {
			if (cell.getTag() == null) {
				continue;
			}
			// Each cell's tag describes its day.
			Method date = cell.getTag().getClass().getMethod("getDate");
			date.setAccessible(true);
			// Only cells of the shown month are compared, so a day that also appears as a
			// spill-over from a neighbouring month is not tapped twice. The match is against
			// midnight of the wanted day.
			if (((CalendarCellView) cell).isCurrentMonth() && date.invoke(cell.getTag()).equals(day.withTimeAtStartOfDay().toDate())) {
				cell.performClick();
			}
		}
		// Done applies the picked day as the list's range.
		dialog.getDialog().findViewById(R.id.actionbar_done).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void paymentsOfTheChosenRangeOnly() throws Exception {
		ReceiptActivity a = openReceipts();
		// Only today's payment shows at first, with its day header at index 0 and the payment at
		// index 1.
		waitUntil(() -> rows(list(a)) == 1);
		assertEquals(12.5f, ((PaymentEntity) list(a).getAdapter().getItem(1)).amount, 0);
		// Picking the earlier day swaps in the 13.5 payment as the single row.
		pickDay(a, before);
		waitUntil(() -> rows(list(a)) == 1 && ((PaymentEntity) list(a).getAdapter().getItem(1)).amount == 13.5f);
	}

	@Test
	public void ordersListShowsTheOrdersAndKeepsThemOnRangeChange() throws Exception {
		ReceiptActivity a = openReceipts();
		// Navigation item 1 switches the list to orders.
		a.getActionBar().setSelectedNavigationItem(1);
		waitUntil(() -> rows(list(a)) == 1 && list(a).getAdapter().getItem(1) instanceof OrderEntity);
		// Order rows show the time-past text.
		assertEquals(View.VISIBLE, list(a).getAdapter().getView(1, null, list(a)).findViewById(R.id.textTimePast).getVisibility());
		pickDay(a, before);
		waitUntil(() -> rows(list(a)) == 1 && ((OrderEntity) list(a).getAdapter().getItem(1)).total == 13.5f);
	}

	@Test
	public void detailShowsLinesAndTotals() throws Exception {
		ReceiptActivity a = openReceipts();
		waitUntil(() -> rows(list(a)) == 1);
		// Taps the single payment row at position 1.
		list(a).performItemClick(list(a).getAdapter().getView(1, null, list(a)), 1, 0);
		ShadowLooper.idleMainLooper();
		// The detail is the fragment now in the main frame. Its lines are Soup then Tea, and its
		// total is the formatted 12.5.
		ReceiptDetailFragment detail = (ReceiptDetailFragment) a.getFragmentManager().findFragmentById(R.id.main_frame);
		ListView lines = (ListView) detail.getView().findViewById(R.id.list);
		assertEquals(2, lines.getAdapter().getCount());
		assertEquals("Tea", ((TextView) lines.getAdapter().getView(1, null, lines).findViewById(R.id.textItemDescription)).getText().toString());
		assertEquals(PriceFormatter.format(12.5f), ((TextView) detail.getView().findViewById(R.id.textTotal)).getText().toString());
		// The activity records that the detail is showing.
		assertTrue(a.detailShown);
	}
}
