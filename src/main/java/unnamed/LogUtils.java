/*
 * Error-logging helpers: messages are tagged with the caller's class name, or with LogUtils' own
 * name, and the exception is attached only when it is non-null.
 */
package unnamed;

import android.util.Log;

public class LogUtils {

	public static void logError(Object object, String detail, Exception e) {
		if (e == null) {
			Log.e(object.getClass().getName(), detail);
		} else {
			Log.e(object.getClass().getName(), detail, e);
		}
	}

	public static void logError(String detail) {
		Log.e(LogUtils.class.getName(), detail);
	}

}
