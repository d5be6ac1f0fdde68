// Drive stand-in (Play services are not served): the metadata a file is created with.
package unnamed;

import java.util.Map;

public class FileMetadata {
	public final Map values;

	public FileMetadata(Map values, byte unused) {
		this.values = values;
	}
}
