/*
 * Stand-in for the crash-reporting SDK's setup kit (the SDK is not served here): initialize only
 * notes in the log that crash reporting is off.
 */
package unnamed;

public class CrashlyticsSetup {
    public static void initialize(CrashlyticsSetup setup) {
        CrashReporter.getInstance().getLogger().logInfo("Crashlytics", "crash reporting is not available");
    }
}
