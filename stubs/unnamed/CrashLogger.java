/*
 * Stand-in for the crash-reporting SDK's logger interface (the SDK is not served here). NoOpLogger
 * implements it; CrashReporter's logger writes to logcat.
 */
package unnamed;

public interface CrashLogger {
    void logWithThrowable(String tag, String message, Throwable throwable);

    void logVerbose(String tag, String message);

    void logDebug(String tag, String message);

    void logInfo(String tag, String message);

    void logWarning(String tag, String message);

    void logError(String tag, String message);

    default void logError(String tag, String message, Throwable throwable) {
        logWithThrowable(tag, message, throwable);
    }
}
