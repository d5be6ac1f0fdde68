package unnamed;

/**
 * States of a printer connection, as told to a PrintListener.
 */
public final class PrintState {
    public static final int CANCELLED = 1;
    public static final int CONNECTED = 2;
    public static final int DISCONNECTED = 3;
    public static final int FINISHED = 4;
    public static final int ERROR = 5;

    private PrintState() {
    }
}
