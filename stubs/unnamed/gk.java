/*
 * Stand-in for the analytics tracker the code names gk: a(key, value) sets a parameter sent with
 * every later hit, a(hit) sends a hit. Each hit is written to the log (tag "Analytics") and kept
 * in memory (hits); nothing leaves the device.
 */
package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class gk {
    public final String trackingId;
    public final List<Map<String, String>> hits = new ArrayList<>();
    private final Map<String, String> params = new HashMap<>();

    public gk(String trackingId) {
        this.trackingId = trackingId;
    }

    public void a(String key, String value) {
        params.put(key, value);
    }

    public void a(Map<String, String> hit) {
        Map<String, String> sent = new HashMap<>(params);
        sent.putAll(hit);
        sent.put("&tid", trackingId);
        hits.add(sent);
        Log.i("Analytics", sent.toString());
    }
}
