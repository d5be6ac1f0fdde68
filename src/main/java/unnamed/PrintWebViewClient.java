/*
 * Once the web view finishes loading a page, sends it to the system print service under the given
 * job name with default attributes. The job is then watched on a new background thread.
 */
package unnamed;

import android.content.Context;
import android.print.PrintAttributes;
import android.print.PrintJob;
import android.print.PrintManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class PrintWebViewClient extends WebViewClient {
    final OrderPrinter printer;
    final String jobName;

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Returning false lets the web view load every URL itself.
        return false;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        PrintManager printManager = (PrintManager) printer.getSystemService(Context.PRINT_SERVICE);
        PrintJob job = printManager.print(jobName, view.createPrintDocumentAdapter(), new PrintAttributes.Builder().build());
        new Thread(new PrintJobWatcher(printer, job)).start();
        // Clears the printer's web view reference once the job is queued.
        printer.webView = null;
    }

    public PrintWebViewClient(OrderPrinter printer, String name) {
        super();
        this.printer = printer;
        jobName = name;
    }
}
