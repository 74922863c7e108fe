/*
 * Shows the web page named by the "urlToOpen" extra. When offline, onCreate starts NetworkError
 * and closes once that returns. When online, populateContents loads the page with JavaScript and
 * zoom enabled. Both paths assign webView, and afterwards an error client and a horizontal
 * progress bar are attached. Taps on images whose address has a fixed thumbnail prefix become a
 * view intent for a video page. Back steps through the page history before leaving the activity.
 */
package com.ralnedex.wc.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralnedex.wc.GlobalStaticVariables;
import com.ralnedex.wc.R;
import com.ralnedex.wc.activities.adapters.EmbeddedWebViewClient;
import com.ralnedex.wc.entities.News;

import java.util.List;

public class FeedsWebView extends Activity {

	WebView webView;
	List<News> rssFeedList;
	boolean customTitleSupported;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent;

		// Checking Network Connectivity
		ConnectivityManager connManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		if (!Connectivity.isConnected(connManager, ConnectivityManager.TYPE_MOBILE)
				&& !Connectivity.isConnected(connManager, ConnectivityManager.TYPE_WIFI)) {

			Log.e("Connetivity test", "Not Connected");
			setContentView(R.layout.page_feeds_webview);
			// webView must be assigned on this path too, because the code after the if/else
			// dereferences it.
			webView = (WebView) findViewById(R.id.page_feeds_webview);
			intent = new Intent(getApplicationContext(), NetworkError.class);
			startActivityForResult(intent, R.layout.error_network);

		} else {

			Log.e("Connetivity test", "Connected");
			setContentView(R.layout.page_feeds_webview);
			populateContents();
		}

		// Marks the web feed screen as current, so FeedsMain's menu ignores a repeat tap on its
		// web button.
		GlobalStaticVariables.currentView = R.layout.page_feeds_rss;
		GlobalStaticVariables.titleProgressBar.setVisibility(ProgressBar.GONE);

		// This runs after populateContents, so it replaces the EmbeddedWebViewClient set there.
		webView.setWebViewClient(new HelloWebViewClient());

		final ProgressBar loadingProgressBar = (ProgressBar) findViewById(R.id.progressbar_Horizontal);
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int progress) {
				super.onProgressChanged(view, progress);
				loadingProgressBar.setProgress(progress);

				// Progress runs from 0 to 100; the bar is hidden only at exactly 100 and shown
				// again for any later load.
				if (progress == 100) {
					loadingProgressBar.setVisibility(View.GONE);
				} else {
					loadingProgressBar.setVisibility(View.VISIBLE);
				}

			}
		});

	}

	public void customTitleBar(String leftTitle, String rightTitle) {
		if (rightTitle.length() > 20) {
			rightTitle = rightTitle.substring(0, 20);
		}
		// Set title bar
		if (customTitleSupported) {
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
					R.layout.feeds_titlebar);
			TextView titleTvLeft = (TextView) findViewById(R.id.titleTvLeft);
			TextView titleTvRight = (TextView) findViewById(R.id.titleTvRight);
			titleTvLeft.setText(leftTitle);
			titleTvRight.setText(rightTitle);

			GlobalStaticVariables.titleProgressBar = (ProgressBar) findViewById(R.id.leadProgressBar);
			GlobalStaticVariables.titleProgressBar.setVisibility(ProgressBar.GONE);
		}
	}

	/**
	 * On a load error it hides the page and shows the error description; pressing Ok closes the
	 * activity.
	 */
	private class HelloWebViewClient extends WebViewClient {
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {

			webView.setVisibility(View.INVISIBLE);

			AlertDialog.Builder alertbox = new AlertDialog.Builder(FeedsWebView.this);

			alertbox.setTitle("Error");
			alertbox.setIcon(android.R.drawable.ic_dialog_alert);
			alertbox.setMessage(description);

			alertbox.setPositiveButton("Ok",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {
							finish();
						}
					});

			alertbox.show();
		}
	}

	// Loading the requested URL into the web view
	private void populateContents() {
		this.setTitle(getString(R.string.app_name) + ": RSS Feeds");
		// The "urlToOpen" extra is required; FeedsTabController supplies it for the video tab.
		Bundle b = getIntent().getExtras();
		String url = b.getString("urlToOpen");
		webView = (WebView) findViewById(R.id.page_feeds_webview);

		// Handling Youtube Links here in webview
		webView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// Only the finger-up event is examined. Returning false for everything else lets
				// the WebView scroll and follow links as usual.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					
					boolean clicked = false;
					
					WebView.HitTestResult hr = ((WebView)v).getHitTestResult();
					Log.w("HITTEST", hr.getType()+"\t"+hr.getExtra());
					String url = hr.getExtra();
					
					//If clicked with no link nothing should happen
					if(url!=null && url.startsWith("http://i.ytimg.com/vi/")) {
						clicked = true;
					}
					
					if (clicked) {
						String imgSrc = hr.getExtra();

						Log.w("VIDEO", imgSrc.split("\\/")[4]);
						String video = imgSrc.split("\\/")[4];
						Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri
								.parse("http://www.youtube.com/watch?v="
										+ video));

						v.getContext().startActivity(appIntent);
						// Returning true consumes the tap, so the WebView does not also act on it.
						return true;
					}
				}
				return false;
			}

		});

		webView.setWebViewClient(new EmbeddedWebViewClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(true);

		webView.loadUrl(url);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to the previous page while there is history, and falls through to normal
		// handling once there is none.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		switch (requestCode) {
		// This request code comes from onCreate's offline path; finishing here means the user does
		// not return to an empty page.
		case R.layout.error_network:
			finish();
			break;
		default:
			break;
		}
	}

}
