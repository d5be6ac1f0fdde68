/*
 * Stand-in for the analytics service entry point the code names ge (no analytics service is served
 * here): a(context) gives the one instance, a(trackingId) a tracker (gk) that logs and keeps hits.
 */
package unnamed;

import android.content.Context;

public class ge {
    private static ge instance;

    public static synchronized ge a(Context context) {
        if (instance == null) {
            instance = new ge();
        }
        return instance;
    }

    public gk a(String trackingId) {
        return new gk(trackingId);
    }
}
