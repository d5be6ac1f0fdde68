package unnamed;

/**
 * The application's analytics: a screen hit per started activity, and click events.
 */
public interface AnalyticsApplication {
    void trackScreen(String name);

    void trackEvent(String category, String action);
}
