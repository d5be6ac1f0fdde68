/* Stand-in for the analytics event hit builder the code names gh: a(key, value) sets, a() builds. */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class gh {
    private final Map<String, String> hit = new HashMap<>();

    public gh() {
        hit.put("&t", "event");
    }

    public void a(String key, String value) {
        hit.put(key, value);
    }

    public Map<String, String> a() {
        return new HashMap<>(hit);
    }
}
