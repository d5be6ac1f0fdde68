/*
 * Web chrome client linked to an order printer; progress updates are received and ignored.
 */
package unnamed;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class PrintChromeClient extends WebChromeClient {
    final OrderPrinter printer;

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {}

    public PrintChromeClient(OrderPrinter printer)  {
        this.printer = printer;
    }
}
