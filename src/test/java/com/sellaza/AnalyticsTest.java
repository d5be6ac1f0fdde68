/*
 * Checks, under Robolectric, that starting MainActivity, clicking its textItem view and then
 * starting SettingsActivity each leave a hit in the application's analytics tracker.
 */
package com.sellaza;

import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import unnamed.AnalyticsTracker;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

	@Test
	public void screenStartsAndDrawerTapsReachTheTracker() {
		// The preferences are committed before the activity is built, so its setup already reads
		// these values.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("business", "Corner Cafe").putBoolean("virgin_new_design", false).commit();
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		main.get().findViewById(R.id.textItem).performClick();
		main.pause().stop();
		Robolectric.buildActivity(SettingsActivity.class).setup();

		// Takes the first entry of the application's trackers map and casts it, so the test needs
		// at least one tracker of that type there.
		AnalyticsTracker tracker = (AnalyticsTracker) ((KitchApplication) RuntimeEnvironment.getApplication()).trackers.values().iterator().next();
		String hits = "";
		for (Map<String, String> hit : tracker.hits) {
			// Each hit becomes screen|category|label; a screen view has no category or label,
			// giving e.g. "/mainactivity|null|null;".
			hits += hit.get("&cd") + "|" + hit.get("&ec") + "|" + hit.get("&el") + ";";
		}
		assertTrue(hits, hits.contains("/mainactivity|null|null;"));
		assertTrue(hits, hits.contains("|sidebar-main|item;"));
		assertTrue(hits, hits.contains("/settingsactivity|"));
	}
}
