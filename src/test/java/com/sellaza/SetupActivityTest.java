/*
 * Walks the first-run setup, where a fresh launch of main hands over to setup and pager pages are
 * chosen by index. Tests cover demo data, storing the business name and currency, the sections
 * spinner's edit entry, recreation, and the module switches, including the tax lock while an order
 * is open. Settings are read back through AppSettings and rows through count.
 */
package com.sellaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppSettings;
import unnamed.ConfirmDialogFragment;
import unnamed.ItemContract;
import unnamed.OrdersContract;
import unnamed.PriceContract;

@RunWith(RobolectricTestRunner.class)
public class SetupActivityTest {
	private ActivityController<SetupActivity> controller;

	private SetupActivity startSetup(int page) {
		// A fresh start from the launcher leads to setup.
		ActivityController<MainActivity> launcher = Robolectric.buildActivity(MainActivity.class).setup();
		Intent next = shadowOf(launcher.get()).getNextStartedActivity();
		launcher.pause().stop();
		assertEquals(SetupActivity.class.getName(), next.getComponent().getClassName());
		// page is the pager index, with 0 the first page. setCurrentItem without animation plus an
		// idle shows the page before returning.
		controller = Robolectric.buildActivity(SetupActivity.class, next).setup();
		SetupActivity setup = controller.get();
		setup.pager.setCurrentItem(page, false);
		ShadowLooper.idleMainLooper();
		return setup;
	}

	/**
	 * where may be null, which counts every row.
	 */
	private static int count(SetupActivity a, android.net.Uri uri, String where) {
		Cursor c = a.getContentResolver().query(uri, null, where, null, null);
		int n = c.getCount();
		c.close();
		return n;
	}

	@Test
	public void demoDataFillsTheMenuAndOpensMain() throws Exception {
		SetupActivity setup = startSetup(0);
		setup.findViewById(R.id.button_use_demo_data).performClick();
		// Waits up to 50 × 20 ms for loading the demo data to finish the activity.
		for (int i = 0; i < 50 && !setup.isFinishing(); i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		assertTrue(setup.isFinishing());
		assertEquals(MainActivity.class.getName(), shadowOf(setup).getNextStartedActivity().getComponent().getClassName());
		// Eight undeleted items.
		assertEquals(8, count(setup, ItemContract.CONTENT_URI, "deleted = 0"));
		// Pizza and coffee have two prices each.
		assertEquals(4, count(setup, PriceContract.CONTENT_URI, null));
		assertEquals(2, count(setup, ItemContract.CONTENT_URI, "price_count = 2"));
		assertEquals("Demo Café", AppSettings.getBusinessName());
	}

	@Test
	public void doneStoresNameAndCurrencyAndRefusesAnEmptyName() {
		SetupActivity setup = startSetup(1);
		((Spinner) setup.findViewById(R.id.spinnerCurrencies)).setSelection(1);
		ShadowLooper.idleMainLooper();
		// Done with an empty name is refused: the field shows an error, setup keeps running and no
		// name is stored.
		shadowOf(setup).clickMenuItem(R.id.action_done);
		EditText name = (EditText) setup.findViewById(R.id.editName);
		assertNotNull(name.getError());
		assertFalse(setup.isFinishing());
		assertTrue(AppSettings.getBusinessName().isEmpty());

		name.setText("Corner Cafe");
		shadowOf(setup).clickMenuItem(R.id.action_done);
		assertTrue(setup.isFinishing());
		assertEquals("Corner Cafe", AppSettings.getBusinessName());
		// Currency position 1 stores the euro.
		assertEquals("€", AppSettings.getCurrency().symbol);
		assertEquals("EUR", AppSettings.getCurrency().code);
		assertEquals(MainActivity.class.getName(), shadowOf(setup).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void editSectionsEntryOpensSectionListForSetup() {
		SetupActivity setup = startSetup(1);
		Spinner sections = (Spinner) setup.findViewById(R.id.spinnerCategories);
		// The last spinner entry opens the section list with from_setup set.
		sections.setSelection(sections.getCount() - 1);
		ShadowLooper.idleMainLooper();
		Intent next = shadowOf(setup).getNextStartedActivity();
		assertEquals(SectionListActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("from_setup", false));
	}

	@Test
	public void sectionsStayListedWhenTheScreenTurns() {
		startSetup(1);
		// recreate gives a new activity, which is read from the controller.
		SetupActivity setup = controller.recreate().get();
		ShadowLooper.idleMainLooper();
		// The three seeded sections and the edit entry.
		assertEquals(4, ((Spinner) setup.findViewById(R.id.spinnerCategories)).getCount());
	}

	@Test
	public void moduleSwitchesStoreTheirSettingsAndTaxesLockWithOpenOrders() {
		SetupActivity setup = startSetup(2);
		((Switch) setup.findViewById(R.id.switchKitchenModule)).setChecked(true);
		((Switch) setup.findViewById(R.id.switchImagesModule)).setChecked(true);
		((Switch) setup.findViewById(R.id.switchTipingModule)).setChecked(true);
		((Switch) setup.findViewById(R.id.switchUserModule)).setChecked(true);
		((EditText) setup.findViewById(R.id.editTextPincode)).setText("4321");
		// Each switch stores its setting as soon as it is checked.
		assertTrue(AppSettings.isKitchenModuleEnabled());
		assertTrue(AppSettings.isImagesModuleEnabled());
		assertTrue(AppSettings.isTippingModuleEnabled());
		assertTrue(AppSettings.isPincodeRequired());
		((Switch) setup.findViewById(R.id.switchUserModule)).setChecked(false);
		// Turning the user module off clears the pincode to an empty string.
		assertFalse(AppSettings.isPincodeRequired());
		assertEquals("", AppSettings.getString("pincode"));

		boolean taxes = AppSettings.isTaxModuleEnabled();
		ContentValues order = new ContentValues();
		order.put("uuid", "open-1");
		order.put("status", 0);
		// An order with status 0 is inserted before the tax switch is toggled.
		setup.getContentResolver().insert(OrdersContract.CONTENT_URI, order);
		Switch tax = (Switch) setup.findViewById(R.id.switchTaxModule);
		tax.setChecked(!taxes);
		ShadowLooper.idleMainLooper();
		// The toggle is refused: the switch and the setting keep their old value, and a confirm
		// dialog is shown.
		assertEquals(taxes, tax.isChecked());
		assertEquals(taxes, AppSettings.isTaxModuleEnabled());
		assertNotNull(setup.getFragmentManager().findFragmentByTag(ConfirmDialogFragment.TAG));

		// Done on page 3 without a name goes back to page 2.
		shadowOf(setup).clickMenuItem(R.id.action_done);
		// Index 1 is page 2.
		assertEquals(1, setup.pager.getCurrentItem());
		assertFalse(setup.isFinishing());
	}
}
