// Drive stand-in (Play services are not served): metadata of a new file, by field name.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class MetadataBuilder {
	public Map values = new HashMap();
}
