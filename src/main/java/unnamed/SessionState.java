package unnamed;

/**
 * State of this process's session: unlocked once the PIN has been entered.
 */
public final class SessionState {
    private static final SessionState instance = new SessionState();

    public boolean unlocked;

    public static SessionState getInstance() {
        return instance;
    }
}
