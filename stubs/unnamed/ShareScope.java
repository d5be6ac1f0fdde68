// Drive stand-in (Play services are not served): an access scope.
package unnamed;

public class ShareScope {
	public String uri;

	public ShareScope(String uri) {
		this.uri = uri;
	}
}
