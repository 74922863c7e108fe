/*
 * Sends every link a web view follows back into that same view.
 */
package com.ralnedex.wc.activities.adapters;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the pages that a link opens inside the web view instead of handing them to a browser.
 */
public class EmbeddedWebViewClient extends WebViewClient {

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		// Returning true tells the WebView that the load is handled here.
		return true;
	}
}
