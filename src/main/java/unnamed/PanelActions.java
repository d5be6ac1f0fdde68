package unnamed;

/**
 * Start, stop, refresh and dismiss hooks for a panel.
 */
public interface PanelActions {

    public void onStart();

    public void onStop();

    public void refresh();

    void onDismiss();

}
