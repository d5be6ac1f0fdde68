// Drive stand-in (Play services are not served): told when the share client connects.
package unnamed;

import android.os.Bundle;

public interface ConnectionCallbacks {
	void onConnected(Bundle bundle);

	void onConnectionSuspended(int cause);
}
