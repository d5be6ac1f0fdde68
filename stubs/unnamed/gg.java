/* Stand-in for the analytics screen-view hit builder the code names gg: a() builds the hit. */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class gg {
    public Map<String, String> a() {
        Map<String, String> hit = new HashMap<>();
        hit.put("&t", "screenview");
        return hit;
    }
}
