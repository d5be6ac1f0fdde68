/*
 * Hosts the settings fragment and passes it the app's version name, formatted into a string under
 * the key version. If the package lookup fails, the fragment is never added. Up is handled by hand
 * only below Jelly Bean.
 */
package com.sellaza;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.MenuItem;

import unnamed.SettingsFragment;

public class SettingsActivity extends BaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.action_settings);

		getActionBar().setDisplayHomeAsUpEnabled(true);
		
		try {
			PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			
			Bundle bundle = new Bundle();
			String version = getString(R.string.version_sellaza_p, pInfo.versionName);
			bundle.putString("version", version);
			
			SettingsFragment fragment = SettingsFragment.newInstance(bundle);
			
			getFragmentManager()
				.beginTransaction()
				.replace(android.R.id.content, 
						fragment)
					.commit();
			
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Before Jelly Bean, Up navigates to the parent explicitly. In every case the item is then
		// passed on to the superclass.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			if (item.getItemId() == android.R.id.home) {
				NavUtils.navigateUpFromSameTask(this);
			}
		}
		
		return super.onOptionsItemSelected(item);
	}
}
