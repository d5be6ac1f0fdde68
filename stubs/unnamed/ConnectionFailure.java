// Drive stand-in (Play services are not served): why a connection failed, and the screen that can
// resolve it, if any.
package unnamed;

import android.app.PendingIntent;

public class ConnectionFailure {
	public int errorCode;
	public PendingIntent resolution;

	public ConnectionFailure(int errorCode, PendingIntent resolution) {
		this.errorCode = errorCode;
		this.resolution = resolution;
	}

	public boolean hasResolution() {
		return resolution != null;
	}
}
