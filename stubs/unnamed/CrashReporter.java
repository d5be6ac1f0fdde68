/*
 * Stand-in for the crash-reporting SDK's entry point (the SDK is not served here): one instance
 * whose logger writes to logcat. Nothing is sent anywhere.
 */
package unnamed;

import android.util.Log;

public final class CrashReporter {
    private static final CrashReporter instance = new CrashReporter();

    private final CrashLogger logger = new CrashLogger() {
        @Override
        public void logWithThrowable(String tag, String message, Throwable throwable) {
            Log.e(tag, message, throwable);
        }

        @Override
        public void logVerbose(String tag, String message) {
            Log.v(tag, message);
        }

        @Override
        public void logDebug(String tag, String message) {
            Log.d(tag, message);
        }

        @Override
        public void logInfo(String tag, String message) {
            Log.i(tag, message);
        }

        @Override
        public void logWarning(String tag, String message) {
            Log.w(tag, message);
        }

        @Override
        public void logError(String tag, String message) {
            Log.e(tag, message);
        }
    };

    public static CrashReporter getInstance() {
        return instance;
    }

    public CrashLogger getLogger() {
        return logger;
    }
}
