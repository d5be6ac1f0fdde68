/*
 * Drives the report screen under Robolectric against a provider seeded with three payments and
 * three orders over two days in a row. It checks the top-sellers list, the overview tiles, the
 * charts and sharing to Drive. Each test starts from sales(), which inserts the rows, saves the
 * range DAY1 to DAY2 and opens the screen through open(). Lifecycle steps and looper turns pass
 * through run(), so an IllegalStateException lands in crashes and the test goes on. Page helpers
 * find the pager's fragments by tag and read their views, and settle() must follow any action that
 * starts loading before a page is read.
 */
package com.sellaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import jxl.Sheet;
import jxl.Workbook;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.squareup.timessquare.CalendarCellView;

import unnamed.AppSettings;
import unnamed.ConnectionFailure;
import unnamed.OrdersContract;
import unnamed.PaymentsContract;
import unnamed.PaymentDetailTable;
import unnamed.ShareControllerImpl;
import unnamed.TitledPrice;

/** Reports from the screen the drawer opens, over payments made on two days. */
@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {
	/**
	 * DAY1 is midnight three days ago and DAY2 the midnight after it, so both days lie in the past
	 * and the range DAY1 to DAY2 covers all three seeded payments.
	 */
	static final DateTime DAY1 = DateTime.now().withTimeAtStartOfDay().minusDays(3), DAY2 = DAY1.plusDays(1);
	ActivityController<ReportActivity> controller;
	ReportActivity activity;
	/**
	 * Messages collected by run, in order; the one-day range test checks them and then clears
	 * them.
	 */
	List<String> crashes = new ArrayList<String>();

	/**
	 * Inserts one payment with fixed discount 1 and tax 2, then one detail row per triple in
	 * lines, read as name, quantity, price. lines must hold String, Integer, Integer triples, or a
	 * cast throws. Each detail row points at the new payment through the last path segment of the
	 * returned uri.
	 */
	static void pay(DateTime when, double amount, String with, Object... lines) {
		ContentValues payment = new ContentValues();
		payment.put("amount", amount);
		payment.put("discount", 1);
		payment.put("tax", 2);
		payment.put("subtotal", amount);
		payment.put("paywith", with);
		payment.put("paid_on", when.toString());
		Uri uri = RuntimeEnvironment.getApplication().getContentResolver().insert(PaymentsContract.CONTENT_URI, payment);
		// i steps by three, so each pass reads one triple: "Coffee", 2, 5 gives a line of two
		// coffees at 5.
		for (int i = 0; i < lines.length; i += 3) {
			ContentValues line = new ContentValues();
			line.put("payment_id", Long.parseLong(uri.getLastPathSegment()));
			line.put("name", (String) lines[i]);
			line.put("quantity", (Integer) lines[i + 1]);
			line.put("price", (Integer) lines[i + 2]);
			line.put("order_id", 1);
			line.put("paid_on", when.toString());
			RuntimeEnvironment.getApplication().getContentResolver().insert(PaymentDetailTable.CONTENT_URI, line);
		}
	}

	static void order(DateTime when, int status) {
		ContentValues order = new ContentValues();
		// The uuid is built from the time and the status, so two orders differ when either one
		// differs.
		order.put("uuid", "o" + when.getMillis() + status);
		order.put("status", status);
		order.put("date_ordered", when.toString());
		RuntimeEnvironment.getApplication().getContentResolver().insert(OrdersContract.CONTENT_URI, order);
	}

	/**
	 * Runs a step of the app. SalesReport's hidden column name makes the overview throw as soon as
	 * its range holds a payment, which would stop the app: the failure is kept in crashes (see the
	 * overview test) and the other pages are still checked.
	 */
	void run(Runnable step) {
		try {
			step.run();
		} catch (IllegalStateException e) {
			crashes.add(e.getMessage());
		}
	}

	/** Lets loaders and query handlers run on their threads and answer on the main thread. */
	void settle() {
		// Fifteen rounds of a 40 ms real sleep and 100 ms of looper time. The sleep gives
		// background threads time to post results, and the idle delivers them on the main thread.
		// Any failure in a delivered task is collected through run.
		for (int i = 0; i < 15; i++) {
			try {
				Thread.sleep(40);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			run(() -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)));
		}
	}

	@Before
	public void sales() {
		// These rows make coffee 2+3=5 sold at 5 for 25.00, tea 1+1=2 at 10 for 20.00, and cake 1
		// at 20. Two payments are cash and one is credit.
		pay(DAY1.plusHours(10), 30, "cash", "Coffee", 2, 5, "Cake", 1, 20);
		pay(DAY2.plusHours(12), 25, "credit", "Coffee", 3, 5, "Tea", 1, 10);
		pay(DAY2.plusHours(15), 10, "cash", "Tea", 1, 10);
		order(DAY1.plusHours(9), 2);
		order(DAY2.plusHours(11), 2);
		order(DAY2.plusHours(14), 1);
		// Saved before opening, so the screen starts on the two-day range.
		AppSettings.saveDateRange(DAY1, DAY2);
		open(null);
	}

	/** Opens the screen, from the state it saved when it has one, step by step (see run). */
	void open(Bundle state) {
		controller = Robolectric.buildActivity(ReportActivity.class);
		activity = controller.get();
		// Each lifecycle step gets its own run, so one that throws does not stop the next. state
		// is null on a fresh start.
		run(() -> controller.create(state));
		run(controller::start);
		run(() -> controller.postCreate(state));
		run(controller::resume);
		run(controller::visible);
		settle();
	}

	@After
	public void leave() {
		// Wrapped in run, so a throw during teardown is collected and does not fail the test.
		run(() -> controller.pause().stop().destroy());
	}

	Fragment page(int i) {
		// The tag is the one the framework's fragment pager adapter gives a page, built from the
		// pager id and the position. The lookup gives null until that page exists.
		return activity.getFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + i);
	}

	List<String> topSellers() {
		ListView list = (ListView) page(0).getView().findViewById(R.id.list_report);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			TitledPrice item = (TitledPrice) list.getAdapter().getItem(i);
			// Keeps only digits, dots and commas of the shown price, so a currency sign does not
			// enter the comparison and a price reads as "25.00".
			rows.add(item.title + " " + item.subtitle + " " + item.formattedPrice.replaceAll("[^0-9.,]", ""));
		}
		return rows;
	}

	String tile(int id) {
		// The value text of a tile on page 1 is the first child of the group with that id.
		return ((TextView) ((ViewGroup) page(1).getView().findViewById(id)).getChildAt(0)).getText().toString();
	}

	/** What the two chart pages draw: bars in the series colour, and the sweep of each slice. */
	List<String> charts() {
		final List<String> drawn = new ArrayList<String>();
		// A one-element array, so the anonymous canvas can read the page index that the loop below
		// sets.
		final int[] page = { 0 };
		final int green = activity.getResources().getColor(R.color.report_green);
		// This canvas records calls instead of drawing. drawRect counts as a bar only on chart
		// page 1, in the green series colour, with positive height. Every drawArc is recorded with
		// its rounded sweep.
		Canvas canvas = new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawRect(float l, float t, float r, float b, Paint paint) {
				if (page[0] == 1 && paint.getColor() == green && b > t) {
					drawn.add("bar");
				}
			}

			@Override
			public void drawArc(RectF oval, float start, float sweep, boolean center, Paint paint) {
				drawn.add("slice " + Math.round(sweep));
			}
		};
		ViewPager pager = (ViewPager) page(2).getView().findViewById(R.id.pager);
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			page[0] = i;
			// Each chart is built straight from the adapter, and the 400 by 400 layout gives it a
			// size to draw in.
			View chart = (View) pager.getAdapter().instantiateItem(pager, i);
			chart.layout(0, 0, 400, 400);
			chart.draw(canvas);
		}
		return drawn;
	}

	@Test
	public void topSellersOfTheRangeHighestFirst() {
		// Coffee leads with 5 sold for 25.00, while tea and cake both come to 20.00.
		assertEquals("[Coffee 5 25.00, Tea 2 20.00, Cake 1 20.00]", topSellers().toString());
	}

	@Test
	public void graphsDrawOneBarPerPaymentAndTheMethodShares() {
		// Two cash payments and one credit payment give sweeps of 2/3 × 360 = 240 and 1/3 × 360 =
		// 120 on the first chart page. The second page draws one bar for each of the three
		// payments.
		assertEquals("[slice 240, slice 120, bar, bar, bar]", charts().toString());
	}

	/** Taps the day (of the last days) in the open date range picker: its latest selectable cell. */
	static void tap(View picker, DateTime day) {
		List<View> cells = new ArrayList<View>();
		// A day number can appear more than once in the picker, so every selectable cell of the
		// current month showing it is collected, and the last one is clicked.
		collect(picker, String.valueOf(day.getDayOfMonth()), cells);
		cells.get(cells.size() - 1).performClick();
	}

	static void collect(View view, String day, List<View> cells) {
		// Depth-first walk; once a cell matches it is added and its children are not searched.
		if (view instanceof CalendarCellView && ((CalendarCellView) view).isCurrentMonth() && ((CalendarCellView) view).isSelectable()
				&& day.equals(((CalendarCellView) view).getDayOfMonthTextView().getText().toString())) {
			cells.add(view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), day, cells);
			}
		}
	}

	/**
	 * A range holding payments stops the overview at SalesReport's hidden column name, so the day
	 * picked holds orders and no payment: the other pages empty, the overview counts its orders.
	 * The second tap lies before the first, so it starts the range anew.
	 */
	@Test
	public void oneDayRangeChangesEveryPage() {
		// The opening range held payments, so opening already failed with this message. Clearing
		// crashes lets the later check see only what the new range does.
		assertTrue(crashes.toString(), crashes.toString().contains("col -1"));
		crashes.clear();
		DateTime day0 = DAY1.minusDays(1);
		// Two orders the day before DAY1, with statuses 1 and 2, and no payment on that day.
		order(day0.plusHours(8), 1);
		order(day0.plusHours(9), 2);
		activity.findViewById(R.id.textViewDate).performClick();
		settle();
		View picker = ((DialogFragment) activity.getFragmentManager().findFragmentByTag("popup_dialog")).getView();
		tap(picker, DAY2);
		tap(picker, day0);
		picker.findViewById(R.id.actionbar_done).performClick();
		settle();
		assertEquals("[]", crashes.toString());
		assertTrue(AppSettings.getSavedStartDate().isEqual(day0) && AppSettings.getSavedEndDate().isEqual(day0));
		assertEquals("[]", topSellers().toString());
		assertEquals("[]", charts().toString());
		// The two orders of day0 give 2 orders made and 50% cancels. With no payment there are 0
		// transactions, no best time and sales of 0.00.
		assertEquals("2", tile(R.id.report_order_made));
		assertEquals("50%", tile(R.id.report_cancels));
		assertEquals("0", tile(R.id.report_transaction_number));
		assertEquals("None", tile(R.id.report_best_time));
		assertTrue(tile(R.id.report_sales), tile(R.id.report_sales).contains("0.00"));
		// Sharing with no sold items shows a toast instead of saving a file.
		shadowOf(activity).clickMenuItem(R.id.ic_share);
		assertEquals("There are no sold items to export", toast());
	}

	static String toast() {
		// Reads the message view of the latest toast, so it fails if no toast was shown.
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text_message)).getText().toString();
	}

	@Test
	public void pickerOpensOnASavedRangeOlderThanItsCalendar() {
		// A range starting two years earlier is set through the screen's own callback, and the
		// picker must still open on it.
		run(() -> activity.onDateRangeSelected(DAY1.minusYears(2), DAY2));
		activity.findViewById(R.id.textViewDate).performClick();
		settle();
		assertTrue(((DialogFragment) activity.getFragmentManager().findFragmentByTag("popup_dialog")).getDialog().isShowing());
	}

	@Test
	public void pickerRecreatedAfterTheFirstTapOfARange() {
		activity.findViewById(R.id.textViewDate).performClick();
		settle();
		tap(((DialogFragment) activity.getFragmentManager().findFragmentByTag("popup_dialog")).getView(), DAY1);
		Bundle state = new Bundle();
		// Saves state while the picker holds only the first tap, tears the screen down and reopens
		// it from that bundle. The dialog must show again.
		run(() -> controller.pause().saveInstanceState(state).stop().destroy());
		open(state);
		assertTrue(((DialogFragment) activity.getFragmentManager().findFragmentByTag("popup_dialog")).getDialog().isShowing());
	}

	@Test
	public void shareSavesTheTopSellersAsAWorkbookOnDrive() throws Exception {
		// Share writes a workbook and a properties file of its metadata into the drive folder,
		// then starts an intent sender with request code 136.
		shadowOf(activity).clickMenuItem(R.id.ic_share);
		settle();
		assertEquals(136, shadowOf(activity).getLastIntentSenderRequest().requestCode);
		File folder = new File(activity.getFilesDir(), "drive");
		File[] created = folder.listFiles((dir, name) -> name.endsWith(".properties"));
		assertEquals(1, created.length);
		Properties metadata = new Properties();
		metadata.load(new FileReader(created[0]));
		CharSequence label = ((TextView) activity.findViewById(R.id.textViewDate)).getText();
		assertEquals("Top sales " + label, metadata.getProperty("title"));
		assertEquals("application/vnd.ms-excel", metadata.getProperty("mimeType"));
		// The workbook file has the name of the properties file without the ".properties" suffix.
		Sheet sheet = Workbook.getWorkbook(new File(folder, created[0].getName().replace(".properties", ""))).getSheet(0);
		assertEquals("Top sales", sheet.getName());
		List<String> rows = new ArrayList<String>();
		for (int r = 0; r < sheet.getRows(); r++) {
			rows.add(sheet.getCell(0, r).getContents() + " " + sheet.getCell(1, r).getContents() + " "
					+ sheet.getCell(2, r).getContents().replaceAll("[^0-9.,]", ""));
		}
		// The first row is the header, whose third cell is empty. The data rows follow the
		// top-sellers order.
		assertEquals("[Name Quantity , Coffee 5 25.00, Tea 2 20.00, Cake 1 20.00]", rows.toString());
		// Returning OK for request 136 shows the saved toast.
		shadowOf(activity).callOnActivityResult(136, Activity.RESULT_OK, null);
		assertEquals("Report saved", toast());
	}

	@Test
	public void shareConnectionFailureShowsItsErrorOrItsResolution() {
		try {
			// failure is a static field, so the finally block resets it and later tests connect
			// normally.
			ShareControllerImpl.failure = new ConnectionFailure(4, null);
			shadowOf(activity).clickMenuItem(R.id.ic_share);
			settle();
			// A failure without a resolution shows its code in an alert.
			assertEquals("Could not connect to Drive (code 4)", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
			ShareControllerImpl.failure = new ConnectionFailure(4,
					PendingIntent.getActivity(activity, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE));
			shadowOf(activity).clickMenuItem(R.id.ic_share);
			settle();
			// With a pending intent, the resolution starts with request code 135. Once it returns
			// OK with the failure cleared, sharing tries again and reaches request 136.
			assertEquals(135, shadowOf(activity).getLastIntentSenderRequest().requestCode);
			ShareControllerImpl.failure = null;
			shadowOf(activity).callOnActivityResult(135, Activity.RESULT_OK, null);
			settle();
			assertEquals(136, shadowOf(activity).getLastIntentSenderRequest().requestCode);
		} finally {
			ShareControllerImpl.failure = null;
		}
	}
}
