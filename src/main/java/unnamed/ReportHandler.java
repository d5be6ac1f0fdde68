/*
 * A Handler that, when a message arrives, copies the sales report's figures into the report list's
 * summary views. It then cross-fades from the progress bar to the content. The message contents
 * are not read.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.sellaza.R;
import com.sellaza.fragment.ReportListFragment;

import java.util.Map;
import java.util.Set;

public final class ReportHandler extends Handler {

    final ReportListFragment fragment;

    public ReportHandler(ReportListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        // A message arriving after the fragment's view is gone is ignored.
        if (this.fragment.getView() != null) {
            View progressBar = this.fragment.getView().findViewById(R.id.progress_bar);
            View container = this.fragment.getView().findViewById(R.id.container);

            ReportListFragment.getSalesView(this.fragment)
                .setTitle(PriceFormatter.format(ReportListFragment.getSalesReport(this.fragment).totalAmount));

            SalesReport salesReport = ReportListFragment.getSalesReport(this.fragment);

            // Find the date with the highest amount; the first one wins on ties
            Map.Entry top = null;
            // The map is walked through its entry set, with each value read as a Double. An empty
            // map leaves top null, and the title then falls back to the no-maximum string.
            for (Map.Entry dateRate : (Set<Map.Entry>) salesReport.amountByDate.entrySet()) {
                if (top == null || (Double)dateRate.getValue() > (Double) top.getValue()) {
                    top = dateRate;
                }
            }

            ReportListFragment.getBestTimeView(this.fragment)
                .setTitle(top != null ? (String)top.getKey() : salesReport.getString(R.string.report_no_max_rate));
            ReportListFragment.getTaxesView(this.fragment).setTitle(PriceFormatter.format(ReportListFragment.getSalesReport(this.fragment).totalOther));
            ReportListFragment.getDiscountsView(this.fragment).setTitle(PriceFormatter.format(ReportListFragment.getSalesReport(this.fragment).totalDiscount));
            ReportListFragment.getTransactionNumberView(this.fragment).setTitle(String.valueOf(ReportListFragment.getSalesReport(this.fragment).rowCount));
            ReportListFragment.getCancelsView(this.fragment).setTitle(ReportListFragment.getSalesReport(this.fragment).getCancelRate());
            ReportListFragment.getOrderMadeView(this.fragment).setTitle(String.valueOf(ReportListFragment.getSalesReport(this.fragment).totalOrders));

            // The container starts fully transparent before it becomes visible, so it can fade in
            // from 0 to 1.
            container.setAlpha(0f);
            container.setVisibility(View.VISIBLE);
            // Both fades last 500 ms. The listener sets the progress bar to GONE once it has faded
            // out.
            progressBar.animate().alpha(0f).setDuration(500L).setListener(new HideViewListener(this, progressBar));

            // The listener is cleared so that a listener left over from an earlier animation on
            // this view does not run.
            container.animate().alpha(1f).setDuration(500L).setListener(null);
        }
    }
}
