/* Stand-in for the crash-reporting SDK's activity lifecycle events. */
package unnamed;

public enum ActivityEvent {
    CREATE, START, RESUME, PAUSE, STOP, SAVE_INSTANCE_STATE, DESTROY
}
