/*
 * Gives JavaScript in a WebView access to the print job through @JavascriptInterface methods, all
 * read from the intent of the owning print dialog activity. The page asks for the type, title and
 * content. getEncoding tells it that content arrives as Base64, and onPostMessage is how the page
 * signals that it is closing.
 */
package unnamed;

import android.util.Base64;
import android.webkit.JavascriptInterface;

import com.sellaza.printer.PrintDialogActivity;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public final class PrintJsBridge {
    final PrintDialogActivity activity;

    public PrintJsBridge(PrintDialogActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public final String getType() {
        return activity.intent.getType();
    }

    @JavascriptInterface
    public final String getTitle() {
         return activity.intent.getExtras().getString("title");
    }

    @JavascriptInterface
    public final String getContent() {
        try {
            // Reads the intent's data URI into memory in 4096-byte chunks, stopping when read
            // returns -1, then Base64-encodes the bytes. A missing file or a read error returns an
            // empty string.
            final InputStream is = activity
                .getContentResolver()
                .openInputStream(activity.intent.getData());
            final ByteArrayOutputStream bos = new ByteArrayOutputStream();
            final byte[] buffer = new byte[4096];
            for (int n = is.read(buffer); n >= 0; n = is.read(buffer))
                bos.write(buffer, 0, n);
            is.close();
            bos.flush();
            return Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);
        } catch(final FileNotFoundException e) {
            e.printStackTrace();
        } catch(final IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    @JavascriptInterface
    public final String getEncoding() {
        return "base64";
    }

    // Finish activity when we get this message
    @JavascriptInterface
    public final void onPostMessage(String message) {
        // A prefix match, so any message that starts with this text closes the activity. All other
        // messages are ignored.
        if (message.startsWith("cp-dialog-on-close"))
            activity.finish();
    }
}
