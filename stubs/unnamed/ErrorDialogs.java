// Stand-in for Play services' error dialog (not served): says the share client could not connect.
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

import com.sellaza.R;

public final class ErrorDialogs {
	public static Dialog createDialog(int errorCode, Activity activity) {
		return new AlertDialog.Builder(activity)
				.setMessage(activity.getString(R.string.share_connection_error, errorCode))
				.setPositiveButton(android.R.string.ok, null)
				.create();
	}
}
