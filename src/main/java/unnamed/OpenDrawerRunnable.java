/*
 * Opens the main drawer from the start edge, then stores false under virgin_new_design in the
 * shared app preferences, writing it synchronously with commit.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.Gravity;

import com.sellaza.MainActivity;

public final class OpenDrawerRunnable implements Runnable {
    final MainActivity activity;

    @Override
    public final void run() {
        activity.drawerLayout.openDrawer(Gravity.START);
        SharedPreferences.Editor editor = AppSettings.preferences.edit();
        editor.putBoolean("virgin_new_design", false);
        editor.commit();
    }

    public OpenDrawerRunnable(MainActivity activity) {
        this.activity = activity;
    }
}
