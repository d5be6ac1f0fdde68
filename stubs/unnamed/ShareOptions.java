// Drive stand-in (Play services are not served): an API and the scopes it brings.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ShareOptions {
	public List scopes = new ArrayList();
}
