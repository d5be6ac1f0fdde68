/*
 * Receiver bound to the main screen. On any broadcast, it looks up the main frame through the
 * activity's fragment manager and reloads the order grid there.
 */
package unnamed;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sellaza.MainActivity;
import com.sellaza.R;

public final class RefreshReceiver extends BroadcastReceiver {
    final MainActivity activity;

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Reloads only when the main frame shows an OrderGridFragment; otherwise the broadcast is
        // ignored.
        Fragment fragment = activity.getFragmentManager().findFragmentById(R.id.main_frame);
        if (fragment != null && fragment instanceof OrderGridFragment)
            ((OrderGridFragment) fragment).loadData();
    }

    public RefreshReceiver(MainActivity mainActivity) {
        super();
        activity = mainActivity;
    }
}
