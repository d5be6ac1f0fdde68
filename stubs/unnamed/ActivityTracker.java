/* Stand-in for the crash-reporting SDK's receiver of activity lifecycle events. */
package unnamed;

import android.app.Activity;

public interface ActivityTracker {
    void onEvent(ActivityEvent event, Activity activity);
}
