/*
 * Stand-in for the analytics service entry point (no analytics service is served here):
 * getInstance(context) gives the one instance, newTracker(trackingId) a tracker (AnalyticsTracker)
 * that logs and keeps hits.
 */
package unnamed;

import android.content.Context;

public class AnalyticsService {
    private static AnalyticsService instance;

    public static synchronized AnalyticsService getInstance(Context context) {
        if (instance == null) {
            instance = new AnalyticsService();
        }
        return instance;
    }

    public AnalyticsTracker newTracker(String trackingId) {
        return new AnalyticsTracker(trackingId);
    }
}
