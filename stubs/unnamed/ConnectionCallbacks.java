// Drive stand-in (Play services are not served): told when the share client connects.
package unnamed;

import android.os.Bundle;

public interface ConnectionCallbacks {
	void connectShareClient(Bundle bundle);

	void onConnectionSuspended(int cause);
}
