/*
 * Writes image-loading messages to the Android log under the image loader tag at debug, info, warn
 * or error priority. Exceptions are logged at error priority with their stack trace appended.
 */
package unnamed;

import android.util.Log;

import com.nostra13.universalimageloader.core.ImageLoader;

public final class Logger {
    private volatile static boolean disabled = false;

    public static void debug(String message, Object... args) {
        println(Log.DEBUG, null, message, args);
    }

    public static void info(String message, Object... args) {
        println(Log.INFO, null, message, args);
    }

    public static void warn(String message, Object... args) {
        println(Log.WARN, null, message, args);
    }

    public static void logException(Throwable t) {
        println(Log.ERROR, t, null, new Object[0]);
    }

    public static void error(String message, Object... args) {
        println(Log.ERROR, null, message, args);
    }

    private static void println(int priority, Throwable t, String message, Object... args) {
        if (disabled) return;
        // Formatting runs only when arguments are given, so a message without arguments is logged
        // as is. An exception without a message uses the exception's own message, followed by the
        // trace on a new line.
        if (args.length > 0) message = String.format(message, args);
        if (t != null) {
            if (message == null) message = t.getMessage();
            message = String.format("%1$s\n%2$s", message, Log.getStackTraceString(t));
        }
        Log.println(priority, ImageLoader.TAG, message);
    }
}
