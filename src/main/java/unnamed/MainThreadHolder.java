/*
 * A component for the given host that holds a Handler on the main thread's Looper, whatever thread
 * constructs it.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class MainThreadHolder extends BaseComponent {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public MainThreadHolder(final ComponentHost host) {
        super(host);
    }
}
