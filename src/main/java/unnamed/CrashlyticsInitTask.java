package unnamed;

final class CrashlyticsInitTask extends InitTask {
    private CrashlyticsSetup fragment;

    CrashlyticsInitTask(final CrashlyticsSetup fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void execute() {
        // Failures are logged, not rethrown, so the task finishes even when initialization fails.
        try {
            CrashlyticsSetup.initialize(fragment);
        } catch (final Exception ex) {
            CrashReporter.getInstance().getLogger().logError("Crashlytics", "Problem encountered during Crashlytics initialization.", ex);
        }
    }
}
