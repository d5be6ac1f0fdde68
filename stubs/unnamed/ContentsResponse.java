// Drive stand-in (Play services are not served): the answer to a request for new contents.
package unnamed;

import com.google.android.gms.drive.Contents;

public class ContentsResponse implements DriveResult {
	private final Status status;
	private final Contents contents;

	public ContentsResponse(boolean success, Contents contents) {
		this.status = new Status(success);
		this.contents = contents;
	}

	public Status getStatus() {
		return status;
	}

	public Contents getContents() {
		return contents;
	}

	public static class Status {
		private final boolean success;

		Status(boolean success) {
			this.success = success;
		}

		public boolean isSuccess() {
			return success;
		}
	}
}
