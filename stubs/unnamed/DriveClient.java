// Drive stand-in (Play services are not served). Files live in the folder "drive" of the app's
// files dir: new contents are a pending file there, opened write-only; a file creation request
// closes it and keeps it as a created file with its metadata beside it (NAME.properties).
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.ParcelFileDescriptor;

import com.google.android.gms.drive.Contents;

import java.io.File;
import java.io.IOException;

public class DriveClient {

	public static File folder(Context context) {
		File folder = new File(context.getFilesDir(), "drive");
		folder.mkdirs();
		return folder;
	}

	/** Asks for new contents; the answer comes on the client's looper. */
	public PendingContents newContents(ShareController controller) {
		return new PendingContents(((ShareControllerImpl) controller).context);
	}

	public FileCreationRequest newFileCreationRequest() {
		return new FileCreationRequest();
	}

	public static class PendingContents {
		private final Context context;

		PendingContents(Context context) {
			this.context = context;
		}

		public void setCallback(final DriveResultCallback callback) {
			new Handler(context.getMainLooper()).post(() -> {
				try {
					File file = File.createTempFile("file", ".pending", folder(context));
					ParcelFileDescriptor pfd = ParcelFileDescriptor.open(file,
							ParcelFileDescriptor.MODE_WRITE_ONLY | ParcelFileDescriptor.MODE_TRUNCATE);
					callback.onResult(new ContentsResponse(true,
							new Contents(pfd, ParcelFileDescriptor.MODE_WRITE_ONLY, file)));
				} catch (IOException e) {
					callback.onResult(new ContentsResponse(false, null));
				}
			});
		}
	}
}
