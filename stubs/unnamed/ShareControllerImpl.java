// Drive stand-in (Play services are not served): the share client. Connecting answers on the
// client's looper: the connection callbacks when it connects, or the failure listeners with
// ShareControllerImpl.failure when the stand-in is told to fail. Connecting a connected client
// does nothing; pause() disconnects.
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.ClientSettings;

import java.util.Map;
import java.util.Set;

public class ShareControllerImpl implements ShareController {
	/** When set, every connection attempt fails with it. */
	public static ConnectionFailure failure;

	final Context context;
	private final Handler handler;
	private final Set callbacks;
	private final Set failedListeners;
	private boolean connected;

	public ShareControllerImpl(Context context, Looper looper, ClientSettings settings, Map apis, Set callbacks, Set failedListeners) {
		this.context = context;
		this.handler = new Handler(looper);
		this.callbacks = callbacks;
		this.failedListeners = failedListeners;
	}

	@Override
	public void share() {
		if (connected) {
			return;
		}
		handler.post(() -> {
			if (failure != null) {
				for (Object listener : failedListeners) {
					((ConnectionFailedListener) listener).onConnectionFailed(failure);
				}
			} else {
				connected = true;
				for (Object callback : callbacks) {
					((ConnectionCallbacks) callback).onConnected(null);
				}
			}
		});
	}

	@Override
	public void pause() {
		connected = false;
	}
}
