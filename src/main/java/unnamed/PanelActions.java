package unnamed;

/**
 * Progress, finish, refresh and dismiss hooks for a panel that sends a print job.
 */
public interface PanelActions {

    public void showProgress();

    public void onSendFinished();

    public void refresh();

    void onDismiss();

    void onFinish();

    void onPrintingDisabled();

}
