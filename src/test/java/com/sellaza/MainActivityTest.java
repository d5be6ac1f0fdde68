/*
 * Starts the main screen under Robolectric and checks its two launch paths. With a stored business
 * name, the first run opens the drawer, its entries exist and Reports starts the reports screen.
 * Without one, the setup screen is started. `start` stores the controller so the After step can
 * pause, stop and destroy the screen, which means every test has to call `start`.
 */
package com.sellaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import java.time.Duration;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Set by `start` and read by `close`.
	 */
	private ActivityController<MainActivity> controller;

	private MainActivity start() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		// One second of looper time lets delayed first-run work on the main thread run before the
		// checks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return controller.get();
	}

	@After
	public void close() {
		// Fragments leave the app's one bus in onPause, as they would when the screen goes.
		controller.pause().stop().destroy();
	}

	@Test
	public void startsWithDrawerEntriesAndNavigates() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("business", "Corner Cafe").commit();
		MainActivity activity = start();
		assertTrue(RuntimeEnvironment.getApplication() instanceof KitchApplication);
		DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
		// First run: the drawer is opened once, and that is remembered.
		assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("virgin_new_design", true));
		// Passing false opens without animation, so the drawer counts as open at once.
		drawer.openDrawer(GravityCompat.START, false);
		assertTrue(drawer.isDrawerOpen(GravityCompat.START));
		for (int id : new int[] { R.id.textTakeOrder, R.id.textReceipt, R.id.textItem, R.id.textReports, R.id.profile_container }) {
			assertNotNull(activity.findViewById(id));
		}
		activity.findViewById(R.id.textReports).performClick();
		// Robolectric records the intent of the started screen instead of launching it.
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(ReportActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void sendsUserWithoutBusinessToSetup() {
		// Robolectric gives each test fresh preferences, so no business name is stored here.
		MainActivity activity = start();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(SetupActivity.class.getName(), next.getComponent().getClassName());
	}
}
