/*
 * Drives the tax and discount screens from the business profile. Each test clicks a profile row,
 * takes the intent it started and builds TaxDiscountActivity from that intent. Forms are filled
 * through helpers and saved with the action bar's done button. Results are then checked in the
 * list, in the taxes table through the content resolver, and in PriceCalculator after the caching
 * service has run. Every controller is recorded in opened so the After hook can tear down the
 * activities that are still alive, and the tax module setting is turned on before each test.
 */
package com.sellaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.sellaza.service.TaxDiscountCachingService;
import com.sellaza.widget.Fab;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import unnamed.AppSettings;
import unnamed.ItemContract;
import unnamed.PriceCalculator;
import unnamed.PriceFormatter;
import unnamed.TaxCherryPickFragment;
import unnamed.TaxDiscountEditFragment;
import unnamed.TaxesTable;

/** Taxes and discounts, from the business profile's rows. */
@RunWith(RobolectricTestRunner.class)
public class TaxDiscountActivityTest {

	@Before
	public void modules() {
		// Set before each test body, so every screen the test builds sees the tax module turned
		// on.
		AppSettings.putBoolean("tax_module_enabled", true);
	}

	/**
	 * Polls up to 300 times, idling the main looper and sleeping 10 ms each round, which gives
	 * loads on background threads about 3 s to post their results. The final idle and assert run
	 * whether or not the loop ended early, so a condition that never holds fails the test instead
	 * of hanging it.
	 */
	static void waitUntil(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(10);
		}
		ShadowLooper.idleMainLooper();
		assertTrue(done.getAsBoolean());
	}

	/**
	 * Holds every controller that open built, the profile screens included, in the order they were
	 * built.
	 */
	final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

	@After
	public void close() {
		for (ActivityController<?> c : opened) {
			// leave() has already destroyed some screens; skipping them keeps a finished lifecycle
			// from being driven a second time.
			if (!c.get().isDestroyed()) {
				c.pause().stop().destroy();
			}
		}
	}

	/** The profile row (tax_container or discount_container) opens the list. */
	ActivityController<TaxDiscountActivity> open(int row) {
		ActivityController<ProfileBusinessActivity> profile = Robolectric.buildActivity(ProfileBusinessActivity.class).setup();
		opened.add(profile);
		// Robolectric records the intent the click starts instead of launching it. That same
		// intent builds the next screen, so whatever it carries decides between taxes and
		// discounts.
		profile.get().findViewById(row).performClick();
		Intent intent = shadowOf(profile.get()).getNextStartedActivity();
		ActivityController<TaxDiscountActivity> c = Robolectric.buildActivity(TaxDiscountActivity.class, intent).setup();
		opened.add(c);
		return c;
	}

	static ListView list(TaxDiscountActivity a) {
		// The fragment is looked up by its tag on every call, so after a recreate the new
		// fragment's list is the one read.
		return (ListView) a.getFragmentManager().findFragmentByTag("tax_discount_tag").getView().findViewById(R.id.list);
	}

	static String row(TaxDiscountActivity a, int position, int id) {
		ListView list = list(a);
		// Asks the adapter for a new row view with no view to reuse, so the text comes from the
		// adapter's current data even before the list has laid out its children.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	static TaxDiscountEditFragment form(TaxDiscountActivity a) {
		// Idling first lets a pending fragment transaction, such as the one started by button_new
		// or an item click, commit before main_frame is read.
		ShadowLooper.idleMainLooper();
		return (TaxDiscountEditFragment) a.getFragmentManager().findFragmentById(R.id.main_frame);
	}

	/** Fills the open form and taps the action bar's done. */
	static TaxDiscountEditFragment save(TaxDiscountActivity a, String name, String value) {
		TaxDiscountEditFragment f = form(a);
		((EditText) f.getView().findViewById(R.id.editName)).setText(name);
		((EditText) f.getView().findViewById(R.id.editTaxValue)).setText(value);
		// Returns the form even when the save is refused, so callers can read the error set on a
		// field.
		a.getActionBar().getCustomView().findViewById(R.id.actionbar_done).performClick();
		return f;
	}

	static float stored(String name) {
		// Reads the first row with that name as stored; a discount comes back negative, so Promo
		// saved as 10 reads -10.
		Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(TaxesTable.CONTENT_URI, null,
				"name=?", new String[] { name }, null);
		c.moveToFirst();
		float value = c.getFloat(c.getColumnIndex("percentage"));
		c.close();
		return value;
	}

	static long insert(android.net.Uri uri, Object... pairs) {
		ContentValues values = new ContentValues();
		for (int i = 0; i < pairs.length; i += 2) {
			// Every value is stored as text, so 8 goes in as "8". Keys and values must alternate;
			// an odd count throws ArrayIndexOutOfBoundsException when it reads the value after the
			// last key.
			values.put((String) pairs[i], String.valueOf(pairs[i + 1]));
		}
		// The row URI the provider returns ends in the new row's id, which is parsed and returned.
		return Long.parseLong(RuntimeEnvironment.getApplication().getContentResolver().insert(uri, values).getLastPathSegment());
	}

	/** Leaving the screen starts the service that reloads what prices use; it is run here. */
	static void leave(ActivityController<TaxDiscountActivity> c) {
		c.pause().stop().destroy();
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		// Only the next started service is checked, so destroying the screen must be what started
		// the caching service.
		assertEquals(TaxDiscountCachingService.class.getName(), started.getComponent().getClassName());
		// handleIntent runs the service on this thread, so PriceCalculator has reloaded before the
		// caller's assertions.
		Robolectric.buildIntentService(TaxDiscountCachingService.class, started).handleIntent();
		assertTrue(!PriceCalculator.getInstance(RuntimeEnvironment.getApplication()).enabled);
	}

	@Test
	public void createsTaxAndDiscountInTheirOwnLists() throws Exception {
		TaxDiscountActivity taxes = open(R.id.tax_container).get();
		// The round button's word follows the drawable it is given (a tablet's form gives done).
		Fab fab = TaxDiscountActivity.getFabButton(taxes);
		// Setting the done drawable must switch the description to done; after the save the
		// description is expected back to add.
		fab.setFabDrawable(taxes.getResources().getDrawable(R.drawable.ic_action_done));
		assertEquals(taxes.getString(R.string.done), fab.getContentDescription());
		taxes.findViewById(R.id.button_new).performClick();
		save(taxes, "VAT", "8");
		waitUntil(() -> list(taxes).getCount() == 1);
		assertEquals(taxes.getString(R.string.add), fab.getContentDescription());
		assertEquals("VAT", row(taxes, 0, R.id.textItemName));
		// 8 entered becomes the fraction 0.08. new BigDecimal(0.08f) keeps the float's inexact
		// binary value, so the match depends on the formatter rounding both to the same text.
		assertEquals(PriceFormatter.format(new BigDecimal(0.08f)), row(taxes, 0, R.id.textAmount));

		// A rotation, even before the list's first load, keeps the screen a discount screen.
		PausedExecutorService loads = new PausedExecutorService();
		// The paused executor holds the list's AsyncTask loads, so the recreate happens before the
		// first load finishes. Resetting the executor to null and then running the held loads lets
		// them complete afterwards.
		ShadowPausedAsyncTask.overrideExecutor(loads);
		ActivityController<TaxDiscountActivity> c = open(R.id.discount_container);
		// recreate replaces the activity, so from here on only the new instance is used.
		TaxDiscountActivity discounts = c.recreate().get();
		ShadowPausedAsyncTask.overrideExecutor(null);
		loads.runAll();
		discounts.findViewById(R.id.button_new).performClick();
		// A discount is a percentage or an amount.
		assertEquals(android.view.View.VISIBLE, form(discounts).getView().findViewById(R.id.radio_group_discount_type).getVisibility());
		save(discounts, "Promo", "10");
		waitUntil(() -> list(discounts).getCount() == 1);
		assertEquals("Promo", row(discounts, 0, R.id.textItemName));
		assertEquals(8f, stored("VAT"), 0);
		assertEquals(-10f, stored("Promo"), 0);
	}

	@Test
	public void editsTaxAndRefusesBadForms() throws Exception {
		insert(TaxesTable.CONTENT_URI, "name", "VAT", "percentage", 8, "type", 0, "status", 1);
		TaxDiscountActivity a = open(R.id.tax_container).get();
		waitUntil(() -> list(a).getCount() == 1);
		// With a null view and id 0, clicking position 0 opens the edit form of the seeded VAT
		// row.
		list(a).performItemClick(null, 0, 0);
		save(a, "VAT", "9");
		// Editing 8 to 9 must change the shown amount to the text for 0.09.
		waitUntil(() -> row(a, 0, R.id.textAmount).equals(PriceFormatter.format(new BigDecimal(0.09f))));

		a.findViewById(R.id.button_new).performClick();
		// An empty name, and values outside 0 < tax < 50, are refused with their messages.
		for (String[] bad : new String[][] { { "", "5", "name" }, { "Big", "50", "value" }, { "Zero", "0", "value" }, { "Dot", ".", "value" } }) {
			// The form is fetched again on each case because a refused save leaves the same new
			// form open.
			TaxDiscountEditFragment f = form(a);
			TextView name = (TextView) f.getView().findViewById(R.id.editName);
			TextView value = (TextView) f.getView().findViewById(R.id.editTaxValue);
			// Errors are cleared before each save, so a message left by the previous case cannot
			// satisfy this case's assertion.
			name.setError(null);
			value.setError(null);
			save(a, bad[0], bad[1]);
			TextView wrong = bad[2].equals("name") ? name : value;
			assertEquals(a.getString(bad[2].equals("name") ? R.string.tax_error_name : R.string.tax_error_value), wrong.getError().toString());
		}
		ShadowLooper.idleMainLooper();
		// None of the refused saves added a row, so the list still holds only VAT.
		assertEquals(1, list(a).getCount());

		TaxDiscountActivity d = open(R.id.discount_container).get();
		d.findViewById(R.id.button_new).performClick();
		// The discount form refuses 80 with its own percentage message, not the tax message.
		TaxDiscountEditFragment f = save(d, "Half", "80");
		assertEquals(d.getString(R.string.discount_percentage_error_value), ((TextView) f.getView().findViewById(R.id.editTaxValue)).getError().toString());
	}

	@Test
	public void taxOnOneChosenItemTaxesOnlyThatItem() throws Exception {
		// The ids are kept for the price lookups at the end.
		long soup = insert(ItemContract.CONTENT_URI, "name", "Soup", "description", "", "category", "Food", "price", 10);
		long cake = insert(ItemContract.CONTENT_URI, "name", "Cake", "description", "", "category", "Food", "price", 20);
		insert(ItemContract.CONTENT_URI, "name", "Bread", "description", "", "price", 5);
		insert(TaxesTable.CONTENT_URI, "name", "VAT", "percentage", 9, "type", 0, "status", 1);
		ActivityController<TaxDiscountActivity> c = open(R.id.tax_container);
		TaxDiscountActivity a = c.get();
		waitUntil(() -> list(a).getCount() == 1);
		list(a).performItemClick(null, 0, 0);
		TaxDiscountEditFragment form = form(a);
		// The pick list replaces the form in main_frame, but the form's view stays reachable
		// through this reference, and its subtitle is read while switches change.
		form.getView().findViewById(R.id.cherry_pick_container).performClick();
		ShadowLooper.idleMainLooper();
		TaxCherryPickFragment pick = (TaxCherryPickFragment) a.getFragmentManager().findFragmentById(R.id.main_frame);
		ListView items = (ListView) pick.getView().findViewById(R.id.list);
		waitUntil(() -> items.getCount() == 4); // the Food header and the three items (Bread has no category)
		TextView appliesTo = (TextView) form.getView().findViewById(R.id.textTaxIncludeSubTitle);
		// Switching the soup off leaves the tax on the other items alone; on again, on every item.
		for (boolean on : new boolean[] { false, true, false }) {
			((Switch) items.getAdapter().getView(1, null, items).findViewById(R.id.switchName)).setChecked(on);
			assertEquals(on ? a.getString(R.string.tax_include_all_items) : a.getString(R.string.tax_include_p, 2),
					appliesTo.getText().toString());
		}
		// Backs out of the pick list and the form before leave() destroys the screen.
		a.onBackPressed();
		a.onBackPressed();
		leave(c);
		// The loop ended with Soup switched off, so 10 stays 10. Cake is taxed: 20 × 1.09 = 21.8.
		// compareTo ignores scale, so 21.80 would match too.
		assertEquals(0, new BigDecimal("10.0").compareTo(PriceCalculator.getTotalWithTax(new BigDecimal(10), (int) soup)));
		assertEquals(0, new BigDecimal("21.8").compareTo(PriceCalculator.getTotalWithTax(new BigDecimal(20), (int) cake)));
	}

	@Test
	public void deletedDiscountLeavesListAndPaymentChoice() throws Exception {
		insert(TaxesTable.CONTENT_URI, "name", "Promo", "percentage", -10, "type", 3, "status", 1);
		// Reloading straight from the table shows the seeded discount before any screen has
		// opened.
		assertEquals(1, PriceCalculator.getInstance(RuntimeEnvironment.getApplication()).reload().getDiscounts().size());
		ActivityController<TaxDiscountActivity> c = open(R.id.discount_container);
		TaxDiscountActivity a = c.get();
		waitUntil(() -> list(a).getCount() == 1);
		list(a).performItemClick(null, 0, 0);
		assertEquals(android.view.View.VISIBLE, form(a).getView().findViewById(R.id.radio_group_discount_type).getVisibility());
		form(a).getView().findViewById(R.id.buttonDelete).performClick();
		// After the delete the list is hidden, so the wait checks visibility, not the row count.
		waitUntil(() -> list(a).getVisibility() != android.view.View.VISIBLE);
		leave(c);
		// The reload in leave() found no discounts, so the discount deleted on screen no longer
		// appears.
		assertEquals(0, PriceCalculator.getDiscounts().size());
	}
}
