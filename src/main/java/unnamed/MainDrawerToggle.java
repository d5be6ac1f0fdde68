/*
 * Links the navigation drawer to the action bar icon, using the drawer icon and the open and close
 * strings. Whenever the drawer finishes opening or closing, the options menu is refreshed.
 */
package unnamed;

import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.sellaza.BaseSlideOptionsActivity;
import com.sellaza.R;

public final class MainDrawerToggle extends ActionBarDrawerToggle {
    final BaseSlideOptionsActivity activity;

    /**
     * options is the activity whose menu gets refreshed; activity and layout go only to the
     * toggle's own setup.
     */
    public MainDrawerToggle(BaseSlideOptionsActivity options, Activity activity, DrawerLayout layout) {
        super(activity, layout, R.drawable.ic_drawer, R.string.drawer_open, R.string.drawer_close);
        this.activity = options;
    }

    @Override
    public final void onDrawerClosed(View view) {
        super.onDrawerClosed(view);
        activity.invalidateOptionsMenu();
    }

    @Override
    public final void onDrawerOpened(View view) {
        super.onDrawerOpened(view);
        activity.invalidateOptionsMenu();
    }
}
