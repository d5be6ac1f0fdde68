package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sellaza.printer.PrintDialogActivity;

/**
 * Keeps the cloud print pages in the WebView. Once the print dialog page has loaded, hands it the
 * document from the "AndroidPrintDialog" bridge and passes the page's messages back to the bridge
 * (a close message finishes the activity).
 */
public final class CloudPrintWebViewClient extends WebViewClient {
    static final String DIALOG_URL = "https://www.google.com/cloudprint/dialog.html";

    final PrintDialogActivity activity;

    public CloudPrintWebViewClient(PrintDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (DIALOG_URL.equals(url)) {
            view.loadUrl("javascript:printDialog.setPrintDocument(printDialog.createPrintDocument("
                    + "window.AndroidPrintDialog.getType(), window.AndroidPrintDialog.getTitle(), "
                    + "window.AndroidPrintDialog.getContent(), window.AndroidPrintDialog.getEncoding()))");
            view.loadUrl("javascript:window.addEventListener('message', function(evt) {"
                    + "window.AndroidPrintDialog.onPostMessage(evt.data)}, false)");
        }
    }
}
