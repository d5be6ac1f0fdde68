/* Stand-in for the analytics event hit builder: set(key, value) sets, build() builds. */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class EventHitBuilder {
    private final Map<String, String> hit = new HashMap<>();

    public EventHitBuilder() {
        hit.put("&t", "event");
    }

    public void set(String key, String value) {
        hit.put(key, value);
    }

    public Map<String, String> build() {
        return new HashMap<>(hit);
    }
}
