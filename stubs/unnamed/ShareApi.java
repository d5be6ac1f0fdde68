// Drive stand-in (Play services are not served): the Drive API, its file scope and its client.
package unnamed;

public final class ShareApi {
	public static final ShareOptions OPTIONS = new ShareOptions();
	public static final ShareScope SCOPE = new ShareScope("https://www.googleapis.com/auth/drive.file");
	public static final DriveClient CLIENT_API = new DriveClient();
}
