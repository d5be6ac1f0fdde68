/*
 * Sends JavaScript console output from a WebView run by the print dialog activity to the Android
 * debug log, under the tag "PosApp".
 */
package unnamed;

import android.util.Log;
import android.webkit.WebChromeClient;

import com.sellaza.printer.PrintDialogActivity;

public final class CloudPrintChromeClient extends WebChromeClient {
    final PrintDialogActivity activity;

    public CloudPrintChromeClient(PrintDialogActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onConsoleMessage(String message, int lineNumber, String sourceID) {
        Log.d("PosApp", message + " -- From line " + lineNumber + " of " + sourceID);
    }
}
