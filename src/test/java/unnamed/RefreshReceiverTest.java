/*
 * A discount added after the open-orders grid has loaded stays unseen by the grid until
 * MainActivity's refresh broadcast makes it load its discounts again.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.sellaza.MainActivity;
import com.sellaza.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class RefreshReceiverTest {

	@Test
	public void refreshBroadcastReloadsTheOpenOrdersScreen() {
		// The same business setup SellingTestBase.start writes before opening MainActivity.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("business", "Corner Cafe").putBoolean("virgin_new_design", false).commit();
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		OrderGridFragment grid = (OrderGridFragment) main.get().getFragmentManager().findFragmentById(R.id.main_frame);
		ContentValues discount = new ContentValues();
		discount.put("name", "Happy hour");
		discount.put("percentage", -10);
		discount.put("status", 1);
		main.get().getContentResolver().insert(TaxesTable.CONTENT_URI, discount);
		PriceCalculator.getInstance(main.get()).reload();
		// The grid loaded before the insert, so it still holds no discounts.
		assertEquals(0, grid.discounts.size());

		// setPackage makes the broadcast explicit to this app; idling the looper then runs the
		// receiver.
		main.get().sendBroadcast(new Intent(MainActivity.ACTION_REFRESH).setPackage(main.get().getPackageName()));
		ShadowLooper.idleMainLooper();
		assertEquals(1, grid.discounts.size());
		// Pauses and stops the activity so that its run ends before the test does.
		main.pause().stop();
	}
}
