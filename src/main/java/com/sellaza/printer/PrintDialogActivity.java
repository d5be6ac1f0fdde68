/*
 * Shows the Google Cloud Print dialog page in a WebView with JavaScript enabled. The page can call
 * back into the app through a PrintJsBridge exposed as "AndroidPrintDialog". The Chrome client,
 * WebView client and bridge each receive this activity. The launching intent is kept in the public
 * intent field.
 */
package com.sellaza.printer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.sellaza.R;

import unnamed.PrintJsBridge;
import unnamed.CloudPrintChromeClient;
import unnamed.CloudPrintWebViewClient;

public class PrintDialogActivity extends Activity {
    public Intent intent;
    private WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.print_dialog);
        this.webView = (WebView) findViewById(R.id.webview);
        this.webView.setWebChromeClient(new CloudPrintChromeClient(this));
        // Stored before loadUrl, so it is already set when the page and its callbacks run.
        this.intent = getIntent();
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.setWebViewClient(new CloudPrintWebViewClient(this));
        this.webView.addJavascriptInterface(new PrintJsBridge(this), "AndroidPrintDialog");
        this.webView.loadUrl("https://www.google.com/cloudprint/dialog.html");
    }
}
