package unnamed;

/**
 * Progress, printed, failed and finish hooks for a panel that sends a print job.
 */
public interface PanelActions {

    public void showProgress();

    public void onSendFinished();

    public void onPrinted();

    void onPrintFailed();

    void onFinish();

    void onPrintingDisabled();

}
