/*
 * Tests the business profile screen reached from the main drawer's profile header. It covers name
 * and address edits saved on the keyboard's done action, a preset or custom currency, counts of
 * active taxes and discounts, and hiding the tipping row when its switch is turned off. `setUp`
 * stores a business name and marks the first-run drawer as seen, so the main screen neither starts
 * setup nor opens its drawer. Results are read back through AppSettings and PriceFormatter, not
 * through the profile's own views.
 */
package com.sellaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppSettings;
import unnamed.PriceFormatter;
import unnamed.TaxesTable;

@RunWith(RobolectricTestRunner.class)
public class ProfileBusinessActivityTest {

	@Before
	public void setUp() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("business", "Corner Cafe").putBoolean("virgin_new_design", false).commit();
	}

	/** From MainActivity's drawer to the profile, as the user goes. */
	private ProfileBusinessActivity openProfile() {
		ActivityController<MainActivity> launcher = Robolectric.buildActivity(MainActivity.class).setup();
		launcher.get().findViewById(R.id.profile_container).performClick();
		Intent next = shadowOf(launcher.get()).getNextStartedActivity();
		launcher.pause().stop();
		assertEquals(ProfileBusinessActivity.class.getName(), next.getComponent().getClassName());
		ProfileBusinessActivity profile = Robolectric.buildActivity(ProfileBusinessActivity.class, next).setup().get();
		// Runs work the profile posted during setup before the test reads its views.
		ShadowLooper.idleMainLooper();
		return profile;
	}

	private static void done(ProfileBusinessActivity a, int id, String text) {
		// Sets the text, then fires IME_ACTION_DONE on the field as the keyboard's done key would.
		// In these tests, that action is what stores the value.
		EditText field = (EditText) a.findViewById(id);
		field.setText(text);
		field.onEditorAction(EditorInfo.IME_ACTION_DONE);
	}

	@Test
	public void nameAndAddressAreStoredAndShownInTheDrawer() {
		ProfileBusinessActivity profile = openProfile();
		// An empty name is refused with an error, and the stored name stays "Corner Cafe".
		done(profile, R.id.text_business_name, "");
		assertNotNull(((EditText) profile.findViewById(R.id.text_business_name)).getError());
		assertEquals("Corner Cafe", AppSettings.getBusinessName());

		done(profile, R.id.text_business_name, "Blue Door");
		done(profile, R.id.textAddress, "1 Main Street");
		assertEquals("Blue Door", AppSettings.getBusinessName());
		assertEquals("1 Main Street", AppSettings.getAddress());
		// A new main screen shows the stored name in its drawer header.
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals("Blue Door", ((TextView) main.get().findViewById(R.id.textProfile)).getText().toString());
		main.pause().stop();
	}

	@Test
	public void presetThenCustomCurrencyIsStored() {
		ProfileBusinessActivity profile = openProfile();
		Spinner spinner = (Spinner) profile.findViewById(R.id.spinner_currency);
		// Position 2 is the pound preset, stored as soon as the selection is handled.
		spinner.setSelection(2);
		ShadowLooper.idleMainLooper();
		assertEquals("£", AppSettings.getCurrency().symbol);

		// The last spinner entry opens the custom currency dialog.
		spinner.setSelection(spinner.getCount() - 1);
		ShadowLooper.idleMainLooper();
		View dialog = profile.getFragmentManager().findFragmentByTag("popup_dialog").getView();
		((EditText) dialog.findViewById(R.id.editCurrency)).setText("Bs");
		dialog.findViewById(R.id.button_confirm).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("Bs", AppSettings.getCurrency().symbol);
		// Prices elsewhere carry the symbol.
		assertEquals("Bs2.50", PriceFormatter.format(2.5));

		// Coming back to the screen does not reopen the dialog by itself.
		ActivityController<ProfileBusinessActivity> again = Robolectric.buildActivity(ProfileBusinessActivity.class).setup();
		ShadowLooper.idleMainLooper();
		again.pause().resume();
		ShadowLooper.idleMainLooper();
		assertNull(again.get().getFragmentManager().findFragmentByTag("popup_dialog"));
	}

	@Test
	public void countsTaxesAndDiscountsAndHidesTippingRowWhenSwitchedOff() throws Exception {
		// The first three rows get status 1 and "Old" gets 0. VAT and City are active positive
		// rates, so they count as 2 taxes. Happy hour's negative rate is active, so it counts as 1
		// discount. Old is not counted.
		String[][] rows = { { "VAT", "12" }, { "City", "2" }, { "Happy hour", "-10" }, { "Old", "5" } };
		for (int i = 0; i < rows.length; i++) {
			ContentValues values = new ContentValues();
			values.put("name", rows[i][0]);
			values.put("percentage", rows[i][1]);
			values.put("status", i < 3 ? 1 : 0);
			RuntimeEnvironment.getApplication().getContentResolver().insert(TaxesTable.CONTENT_URI, values);
		}
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("tax_module_enabled", true).putBoolean("tipping_module_enabled", true).commit();
		ProfileBusinessActivity profile = openProfile();
		// The counts fill in after background loading. The loop polls up to 50 times with 20 ms
		// sleeps until the discount count has text.
		for (int i = 0; i < 50 && ((TextView) profile.findViewById(R.id.text_discount_count)).length() == 0; i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		assertEquals("2 active", ((TextView) profile.findViewById(R.id.text_tax_count)).getText().toString());
		assertEquals("1 active", ((TextView) profile.findViewById(R.id.text_discount_count)).getText().toString());

		View tipping = profile.findViewById(R.id.text_tipping);
		assertEquals(View.VISIBLE, tipping.getVisibility());
		((ViewPager) profile.findViewById(R.id.pager)).setCurrentItem(1, false);
		ShadowLooper.idleMainLooper();
		((Switch) profile.findViewById(R.id.switchTipingModule)).setChecked(false);
		// Turning the switch off hides the row on the other page at once and stores tipping as
		// off.
		assertEquals(View.GONE, tipping.getVisibility());
		assertTrue(!AppSettings.isTippingEnabled());
	}
}
