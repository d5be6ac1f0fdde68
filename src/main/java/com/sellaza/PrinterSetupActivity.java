package com.sellaza;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;

import unnamed.PrinterSetupPagerAdapter;

/**
 * Printer setup: a page for the cashier printer and one for the kitchen printer. Extra "type_f"
 * 2023 opens the kitchen page, any other value the cashier page.
 */
public class PrinterSetupActivity extends BaseActivity {

	private final int[] titleIds = { R.string.printer_cashier_page, R.string.printer_kitchen_page };

	public static int[] getTitleIds(PrinterSetupActivity activity) {
		return activity.titleIds;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_printer_setup);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		// Paired Bluetooth printers can only be listed with this permission (Android 12 and later).
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
				&& checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
			requestPermissions(new String[] { Manifest.permission.BLUETOOTH_CONNECT }, 1);
		}
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new PrinterSetupPagerAdapter(this, getFragmentManager()));
		if (savedInstanceState == null) {
			pager.setCurrentItem(getIntent().getIntExtra("type_f", 2022) == 2023 ? 1 : 0);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			recreate();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
