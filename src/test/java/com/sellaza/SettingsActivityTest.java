/*
 * Exercises the settings screen reached from main's settings menu item: the version and terms
 * entries, and a reset that empties the database except for the three seeded sections.
 * openSettings stores a business name and a flag in the default preferences before main starts. It
 * then builds settings from the intent main fires. tap clicks a preference through its list row.
 * The reset runs in the background, so each test holds its executor or waits for rows to vanish
 * before assertOnlySeededSections reads the database file directly.
 */
package com.sellaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.preference.TwoStatePreference;
import android.webkit.WebView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import unnamed.CategoriesTable;
import unnamed.ItemContract;
import unnamed.OrdersContract;
import unnamed.PriceContract;
import unnamed.SplitCheckTest;
import unnamed.TaxItemUris;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
	private ActivityController<SettingsActivity> controller;

	private SettingsActivity openSettings() {
		// commit writes the values at once, before main reads them.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("business", "Corner Cafe").putBoolean("virgin_new_design", false).commit();
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		shadowOf(main.get()).clickMenuItem(R.id.action_settings);
		Intent next = shadowOf(main.get()).getNextStartedActivity();
		// Main is paused and stopped, as when settings covers it.
		main.pause().stop();
		assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());
		controller = Robolectric.buildActivity(SettingsActivity.class, next).setup();
		SettingsActivity settings = controller.get();
		ShadowLooper.idleMainLooper();
		return settings;
	}

	private static PreferenceFragment fragment(SettingsActivity a) {
		// The preference fragment sits in the content root.
		return (PreferenceFragment) a.getFragmentManager().findFragmentById(android.R.id.content);
	}

	/** Taps a preference as the user does, through the list row. */
	private static void tap(SettingsActivity a, String key) {
		PreferenceScreen screen = fragment(a).getPreferenceScreen();
		ListView list = (ListView) fragment(a).getView().findViewById(android.R.id.list);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Compares by identity with the preference found by key; if the key is not listed,
			// nothing is clicked.
			if (list.getAdapter().getItem(i) == screen.findPreference(key)) {
				screen.onItemClick(list, null, i, 0);
			}
		}
	}

	private static int count(android.net.Uri uri) {
		// Counts only rows not flagged deleted, and closes the cursor before returning.
		Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, "deleted = 0", null, null);
		int n = c.getCount();
		c.close();
		return n;
	}

	@Test
	public void showsTheVersionAndOpensTheTerms() {
		SettingsActivity settings = openSettings();
		assertEquals("Version 1.0", fragment(settings).findPreference("sellaza_version").getSummary().toString());
		tap(settings, "sellaza_tos");
		Intent terms = shadowOf(settings).getNextStartedActivity();
		WebViewSellazaActivity web = Robolectric.buildActivity(WebViewSellazaActivity.class, terms).setup().get();
		WebView view = (WebView) web.findViewById(R.id.webview);
		// The terms entry opens the web activity on the vendor's terms page and titles it.
		assertEquals("http://vendor.example/eula.html", shadowOf(view).getLastLoadedUrl());
		assertEquals("Terms of service", web.getTitle().toString());
	}

	/** Every table of the schema is empty, but for the three seeded sections; items and sections deleted are flagged. */
	private static void assertOnlySeededSections() {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("kitch_pos").getPath(),
				null, SQLiteDatabase.OPEN_READONLY);
		// Every table except the framework's and SQLite's own bookkeeping tables.
		Cursor tables = db.rawQuery("select name from sqlite_master where type = 'table' and name not in ('android_metadata', 'sqlite_sequence')", null);
		while (tables.moveToNext()) {
			String table = tables.getString(0);
			boolean flagged = table.equals("item") || table.equals("category");
			// The table name is the failure message. In item and category only undeleted rows
			// count; category must hold 3 and every other table 0.
			assertEquals(table, table.equals("category") ? 3 : 0, DatabaseUtils.queryNumEntries(db, table, flagged ? "deleted = 0" : null));
		}
		tables.close();
		db.close();
	}

	@Test
	public void resetEndsWhenTheScreenTurnsMeanwhile() {
		SettingsActivity settings = openSettings();
		ContentValues order = new ContentValues();
		order.put("uuid", "o1");
		// One order gives the reset a row to clear.
		settings.getContentResolver().insert(OrdersContract.CONTENT_URI, order);
		PausedExecutorService background = new PausedExecutorService();
		// AsyncTask work now waits in this executor until runAll.
		ShadowPausedAsyncTask.overrideExecutor(background);
		tap(settings, "reset_settings_key");
		// The screen is recreated while the reset is held. The work then runs and its result
		// reaches the new activity.
		controller.recreate();
		background.runAll();
		ShadowLooper.idleMainLooper();
		assertOnlySeededSections();
	}

	@Test
	public void resetLeavesOnlyTheSeededCategoriesTwiceInARow() throws Exception {
		// SplitCheckTest's steps run first, and its activities are closed before settings opens.
		SplitCheckTest selling = new SplitCheckTest();
		selling.forgetPriceCalculator();
		selling.payEvenlyInThree().close();
		selling.closeActivities();
		SettingsActivity settings = openSettings();
		// Two rounds show that a reset still works after a first reset.
		for (int round = 0; round < 2; round++) {
			ContentValues item = new ContentValues();
			item.put("name", "Tea");
			item.put("category", "Drinks");
			item.put("description", "");
			item.put("price", 2);
			// The new tea id from the returned uri links the price row and the tax row to the
			// item.
			String tea = settings.getContentResolver().insert(ItemContract.CONTENT_URI, item).getLastPathSegment();
			ContentValues price = new ContentValues();
			price.put("name", "Large");
			price.put("value", "3.00");
			price.put("item_id", tea);
			settings.getContentResolver().insert(PriceContract.CONTENT_URI, price);
			ContentValues taxed = new ContentValues();
			taxed.put("tax_id", 1);
			taxed.put("item_id", tea);
			settings.getContentResolver().insert(TaxItemUris.CONTENT_URI, taxed);
			ContentValues section = new ContentValues();
			section.put("category", "Specials");
			section.put("position", 4);
			settings.getContentResolver().insert(CategoriesTable.CONTENT_URI, section);
			ContentValues order = new ContentValues();
			order.put("uuid", "o" + round);
			settings.getContentResolver().insert(OrdersContract.CONTENT_URI, order);

			tap(settings, "reset_settings_key");
			// Up to 50 rounds of 20 ms wait for the items to be gone. A last 100 ms and an idle
			// then let the remaining work finish.
			for (int i = 0; i < 50 && count(ItemContract.CONTENT_URI) > 0; i++) {
				Thread.sleep(20);
				ShadowLooper.idleMainLooper();
			}
			Thread.sleep(100);
			ShadowLooper.idleMainLooper();
			assertOnlySeededSections();
			// The reset switch is unchecked again after each reset.
			assertFalse(((TwoStatePreference) fragment(settings).findPreference("reset_settings_key")).isChecked());
		}
		// ReportActivityTest is used by hand, without its @Before, so no sample payments are
		// added. Reports after the reset must draw no charts.
		ReportActivityTest reports = new ReportActivityTest();
		reports.controller = Robolectric.buildActivity(ReportActivity.class).setup();
		reports.activity = reports.controller.get();
		reports.settle();
		assertEquals("[]", reports.charts().toString());
		reports.leave();
	}
}
