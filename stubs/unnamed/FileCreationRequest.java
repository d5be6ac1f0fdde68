// Drive stand-in (Play services are not served): creates a file from written contents and its
// metadata. build() commits the contents into the stand-in's folder and gives the sender of the
// creation screen, which answers RESULT_OK.
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;

import com.google.android.gms.drive.Contents;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Map;
import java.util.Properties;

public class FileCreationRequest {
	public FileMetadata metadata;
	public Contents contents;

	public IntentSender build(ShareController controller) {
		Context context = ((ShareControllerImpl) controller).context;
		try {
			contents.fileDescriptor.close();
		} catch (IOException e) {
			LogUtils.logError(context, "Closing contents", e);
		}
		contents.closed = true;
		String name = contents.file.getName().replace(".pending", "");
		contents.file.renameTo(new File(contents.file.getParentFile(), name));
		Properties properties = new Properties();
		for (Object entry : metadata.values.entrySet()) {
			properties.setProperty(String.valueOf(((Map.Entry) entry).getKey()), String.valueOf(((Map.Entry) entry).getValue()));
		}
		try (Writer out = new FileWriter(new File(contents.file.getParentFile(), name + ".properties"))) {
			properties.store(out, null);
		} catch (IOException e) {
			LogUtils.logError(context, "Writing metadata", e);
		}
		Intent intent = new Intent(context, DriveCreateFileActivity.class);
		return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE).getIntentSender();
	}
}
