/*
 * Starts a print job through ReceiptPrintContext with the stored tag once the WebView has finished
 * loading its page, then clears the owner's webView field. Returning false from
 * shouldOverrideUrlLoading keeps any navigation inside this WebView.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class PageLoadClient extends WebViewClient {

    final ReceiptPrintContext owner;
    final String tag;

    PageLoadClient(ReceiptPrintContext owner, String str) {
        this.owner = owner;
        this.tag = str;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        ReceiptPrintContext.startPrintJob(this.owner, this.tag, view);
        this.owner.webView = null;
    }

}
