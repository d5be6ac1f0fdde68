/*
 * Runs the Crashlytics setup it was given and catches any Exception, logging it under the
 * "Crashlytics" tag so that a failed setup does not escape execute.
 */
package unnamed;

final class CrashlyticsInitTask extends InitTask {
    private CrashlyticsSetup setup;

    CrashlyticsInitTask(final CrashlyticsSetup setup) {
        this.setup = setup;
    }

    @Override
    public final void execute() {
        try {
            CrashlyticsSetup.initialize(setup);
        } catch (final Exception ex) {
            CrashReporter.getInstance().getLogger().logError("Crashlytics", "Problem encountered during Crashlytics initialization.", ex);
        }
    }
}
