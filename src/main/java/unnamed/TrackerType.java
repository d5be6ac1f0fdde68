/*
 * Single-value enum whose only constant is APP_TRACKER.
 */
package unnamed;

public enum TrackerType {
    APP_TRACKER,
}
