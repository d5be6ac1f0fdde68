// Drive stand-in (Play services are not served): metadata field names.
package unnamed;

public final class MetadataFields {
	public static final String MIME_TYPE = "mimeType";
	public static final String TITLE = "title";
}
