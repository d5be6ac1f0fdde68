/*
 * Stand-in for the analytics tracker: set(key, value) sets a parameter sent with every later hit,
 * send(hit) sends a hit. Each hit is written to the log (tag "Analytics") and kept
 * in memory (hits); nothing leaves the device.
 */
package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnalyticsTracker {
    public final String trackingId;
    public final List<Map<String, String>> hits = new ArrayList<>();
    private final Map<String, String> params = new HashMap<>();

    public AnalyticsTracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void set(String key, String value) {
        params.put(key, value);
    }

    public void send(Map<String, String> hit) {
        Map<String, String> sent = new HashMap<>(params);
        sent.putAll(hit);
        sent.put("&tid", trackingId);
        hits.add(sent);
        Log.i("Analytics", sent.toString());
    }
}
