// Drive stand-in (Play services are not served): the share client. share() connects, pause()
// disconnects.
package unnamed;

public interface ShareController {
	void share();

	void pause();
}
