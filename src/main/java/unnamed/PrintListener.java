package unnamed;

/**
 * Told by PrinterManager when its printer connection changes state (a PrintState value).
 */
public interface PrintListener {
    void onStatusChanged(int state);
}
