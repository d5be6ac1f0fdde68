/*
 * Loads a page given by URL into a WebView with JavaScript enabled, with an indeterminate progress
 * bar and a title from a string resource. The URL and title come from the launch intent on first
 * creation and from the saved state afterward, and onSaveInstanceState writes them back for the
 * next restore.
 */
package com.sellaza;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ProgressBar;

import unnamed.WebViewPageFinishedClient;

/**
 * Activity that shows a simple html page with the web view
 * 
 */
public class WebViewSellazaActivity extends BaseActivity {
	/**
	 * The progressbar at the top of the screen
	 */
	private ProgressBar progressBar;

	/**
	 * The main element for this Activity
	 */
	private WebView webView;

	private String site;
	
	private int title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);

		if( savedInstanceState == null){
			site = getIntent().getStringExtra("site");
			// Without a title extra, the privacy policy title is used.
			title = getIntent().getIntExtra("title", R.string.privacy_policy);
		}else{
			site = savedInstanceState.getString("site");
			title = savedInstanceState.getInt("title");
		}
		
		progressBar = (ProgressBar) findViewById(R.id.progress);
		progressBar.setIndeterminate(true);

		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewPageFinishedClient(this));
		webView.loadUrl(site);
		
		setTitle(title);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Both fields are saved so a recreated activity reloads the same page.
		outState.putString("site", site);
		outState.putInt("title", title);
		super.onSaveInstanceState(outState);
	}

	public static ProgressBar getProgressBar(WebViewSellazaActivity activity) {
		return activity.progressBar;
	}

	public static WebView getWebView(WebViewSellazaActivity activity) {
		return activity.webView;
	}

}
