/*
 * Turns each activity lifecycle callback from the Application into one call on the tracker,
 * passing the matching ActivityEvent constant and the activity. Callbacks forward synchronously
 * and keep no state of their own, so the tracker sees events in the order the platform delivers
 * them.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

final class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks  {
    /**
     * Set once by the constructor and used by every callback, so a null tracker makes the first
     * callback fail.
     */
    private ActivityTracker tracker;

    ActivityLifecycleListener(ActivityTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle state) {
        tracker.onEvent(ActivityEvent.CREATE, activity);
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        tracker.onEvent(ActivityEvent.DESTROY, activity);
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        tracker.onEvent(ActivityEvent.PAUSE, activity);
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        tracker.onEvent(ActivityEvent.RESUME, activity);
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // Only the event and the activity reach the tracker. The outState bundle here, like the
        // state bundle in onActivityCreated, is not passed on.
        tracker.onEvent(ActivityEvent.SAVE_INSTANCE_STATE, activity);
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        tracker.onEvent(ActivityEvent.START, activity);
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        tracker.onEvent(ActivityEvent.STOP, activity);
    }

}
