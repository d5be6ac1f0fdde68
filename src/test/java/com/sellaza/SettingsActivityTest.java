package com.sellaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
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
import org.robolectric.shadows.ShadowLooper;

import unnamed.CategoriesTable;
import unnamed.ItemContract;
import unnamed.OrdersContract;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	private SettingsActivity openSettings() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("business", "Corner Cafe").putBoolean("virgin_new_design", false).commit();
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		shadowOf(main.get()).clickMenuItem(R.id.action_settings);
		Intent next = shadowOf(main.get()).getNextStartedActivity();
		main.pause().stop();
		assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, next).setup().get();
		ShadowLooper.idleMainLooper();
		return settings;
	}

	private static PreferenceFragment fragment(SettingsActivity a) {
		return (PreferenceFragment) a.getFragmentManager().findFragmentById(android.R.id.content);
	}

	/** Taps a preference as the user does, through the list row. */
	private static void tap(SettingsActivity a, String key) {
		PreferenceScreen screen = fragment(a).getPreferenceScreen();
		ListView list = (ListView) fragment(a).getView().findViewById(android.R.id.list);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (list.getAdapter().getItem(i) == screen.findPreference(key)) {
				screen.onItemClick(list, null, i, 0);
			}
		}
	}

	private static int count(android.net.Uri uri) {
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
		assertEquals("http://vendor.example/eula.html", shadowOf(view).getLastLoadedUrl());
		assertEquals("Terms of service", web.getTitle().toString());
	}

	@Test
	public void resetLeavesOnlyTheSeededCategoriesTwiceInARow() throws Exception {
		SettingsActivity settings = openSettings();
		for (int round = 0; round < 2; round++) {
			ContentValues item = new ContentValues();
			item.put("name", "Tea");
			item.put("category", "Drinks");
			item.put("description", "");
			item.put("price", 2);
			settings.getContentResolver().insert(ItemContract.CONTENT_URI, item);
			ContentValues section = new ContentValues();
			section.put("category", "Specials");
			section.put("position", 4);
			settings.getContentResolver().insert(CategoriesTable.CONTENT_URI, section);
			ContentValues order = new ContentValues();
			order.put("uuid", "o" + round);
			settings.getContentResolver().insert(OrdersContract.CONTENT_URI, order);

			tap(settings, "reset_settings_key");
			for (int i = 0; i < 50 && count(ItemContract.CONTENT_URI) > 0; i++) {
				Thread.sleep(20);
				ShadowLooper.idleMainLooper();
			}
			Thread.sleep(100);
			ShadowLooper.idleMainLooper();
			assertEquals(0, count(ItemContract.CONTENT_URI));
			assertEquals(3, count(CategoriesTable.CONTENT_URI));
			Cursor orders = settings.getContentResolver().query(OrdersContract.CONTENT_URI, null, null, null, null);
			assertEquals(0, orders.getCount());
			orders.close();
			assertFalse(((TwoStatePreference) fragment(settings).findPreference("reset_settings_key")).isChecked());
		}
	}
}
