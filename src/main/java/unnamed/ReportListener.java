/*
 * Callback that SalesReport invokes after processing each cursor.
 */
package unnamed;

public interface ReportListener {
    void onReportReady();
}
