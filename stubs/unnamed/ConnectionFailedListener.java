// Drive stand-in (Play services are not served): told when the share client cannot connect.
package unnamed;

public interface ConnectionFailedListener {
	void onConnectionFailed(ConnectionFailure failure);
}
