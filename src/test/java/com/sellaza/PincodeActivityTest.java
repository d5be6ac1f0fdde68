/*
 * Tests the PIN lock and the user management drawer entry. `startApp` writes the business name,
 * the seen first-run drawer, the user module switch and the PIN before building the main screen,
 * so all four are in place when it is created. A correct PIN sets the `unlocked` flag on the
 * SessionState singleton. `relock` clears that flag after each test, so the next one starts
 * locked.
 */
package com.sellaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.SessionState;

@RunWith(RobolectricTestRunner.class)
public class PincodeActivityTest {

	@After
	public void relock() {
		// The flag lives on a singleton instance, so it is cleared after each test.
		SessionState.getInstance().unlocked = false;
	}

	private static ActivityController<MainActivity> startApp(boolean userModule, String pin) {
		// The seen first-run flag is stored too, so the drawer does not open on its own.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("business", "Corner Cafe").putBoolean("virgin_new_design", false)
				.putBoolean("user_module_enabled", userModule).putString("pincode", pin).commit();
		return Robolectric.buildActivity(MainActivity.class).setup();
	}

	@Test
	public void storedPinLocksUntilTheRightPinIsTyped() {
		ActivityController<MainActivity> main = startApp(true, "2580");
		// With the user module on and a PIN stored, the main screen starts the PIN screen.
		Intent lock = shadowOf(main.get()).getNextStartedActivity();
		main.pause().stop();
		assertEquals(PincodeActivity.class.getName(), lock.getComponent().getClassName());
		PincodeActivity pincode = Robolectric.buildActivity(PincodeActivity.class, lock).setup().get();
		EditText field = (EditText) pincode.findViewById(R.id.editTextPincode);
		field.setText("1111");
		// What is typed is masked.
		assertEquals("****", new StringBuilder(field.getLayout().getText()).toString());
		assertEquals("**", new StringBuilder(field.getLayout().getText().subSequence(1, 3)).toString());
		pincode.findViewById(R.id.button_confirm).performClick();
		// A wrong PIN keeps the screen open, leaves the session locked and sets an error on the
		// field. Back does not leave the lock screen either.
		assertFalse(pincode.isFinishing());
		assertFalse(SessionState.getInstance().unlocked);
		assertNotNull(field.getError());
		pincode.onBackPressed();
		assertFalse(pincode.isFinishing());

		field.setText("2580");
		pincode.findViewById(R.id.button_confirm).performClick();
		assertTrue(pincode.isFinishing());
		assertTrue(SessionState.getInstance().unlocked);
		// Coming back to the main screen after unlocking starts no lock screen again.
		main.restart().resume();
		assertNull(shadowOf(main.get()).getNextStartedActivity());
		main.pause().stop();
	}

	@Test
	public void userManagementEntryShowsOnlyWithTheModuleOn() {
		ActivityController<MainActivity> main = startApp(false, "");
		// With the module off, the main screen starts nothing and the entry stays hidden.
		assertNull(shadowOf(main.get()).getNextStartedActivity());
		assertEquals(View.GONE, main.get().findViewById(R.id.textUserManagement).getVisibility());
		main.pause().stop();

		main = startApp(true, "");
		// With the module on the entry is visible, and tapping it starts user management.
		View entry = main.get().findViewById(R.id.textUserManagement);
		assertEquals(View.VISIBLE, entry.getVisibility());
		entry.performClick();
		Intent next = shadowOf(main.get()).getNextStartedActivity();
		main.pause().stop();
		assertEquals(UserManagementActivity.class.getName(), next.getComponent().getClassName());
		UserManagementActivity users = Robolectric.buildActivity(UserManagementActivity.class, next).setup().get();
		// The user management screen has its drawer layout after setup.
		assertNotNull(users.drawerLayout);
	}
}
