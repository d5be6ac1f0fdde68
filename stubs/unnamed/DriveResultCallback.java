// Drive stand-in (Play services are not served): receives a Drive answer.
package unnamed;

public interface DriveResultCallback {
	void onResult(DriveResult result);
}
