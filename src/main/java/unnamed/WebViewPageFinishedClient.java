/*
 * Once a page load finishes, hides the activity's progress bar and shows its WebView, so the page
 * appears only after it has loaded. It runs for every finished load, including later navigations.
 */
package unnamed;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sellaza.WebViewSellazaActivity;

public final class WebViewPageFinishedClient extends WebViewClient {
    final WebViewSellazaActivity activity;

    public WebViewPageFinishedClient(WebViewSellazaActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        WebViewSellazaActivity.getProgressBar(this.activity).setVisibility(View.GONE);
        WebViewSellazaActivity.getWebView(this.activity).setVisibility(View.VISIBLE);
    }
}
