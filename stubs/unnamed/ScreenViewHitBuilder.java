/* Stand-in for the analytics screen-view hit builder: build() builds the hit. */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class ScreenViewHitBuilder {
    public Map<String, String> build() {
        Map<String, String> hit = new HashMap<>();
        hit.put("&t", "screenview");
        return hit;
    }
}
