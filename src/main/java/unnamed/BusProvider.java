/*
 * One process-wide Otto Bus, created at class load and shared by every caller.
 */
package unnamed;

import com.squareup.otto.Bus;

public final class BusProvider {
    private static final Bus instance = new Bus();

    public static Bus getInstance() {
        return instance;
    }
}
