/*
 * Login form built on PageWithFooter. OK checks connectivity, then passes the typed user name and
 * password to ContentServer.forumLogin. Success is judged by GlobalStaticVariables.userID rather
 * than the returned string. A null id puts the response into GlobalStaticVariables.message and
 * opens PopupMessage; otherwise the screen closes. The password box is cleared whenever a started
 * activity returns, and the Back key bypasses the superclass handler.
 */
package com.ralnedex.wc.activities;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.ralnedex.wc.GlobalStaticVariables;
import com.ralnedex.wc.R;
import com.ralnedex.wc.server.ContentServer;

public class ForumLogin extends PageWithFooter implements View.OnClickListener {

	boolean customTitleSupported;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.forum_login);
		// Recording the layout lets footer navigation tell that the login screen is current.
		GlobalStaticVariables.currentView = R.layout.forum_login;
	}

	@Override
	public void onClick(View v) {
		Intent intent;

		switch (v.getId()) {
		case R.id.forum_login_okbutton:
			// Checking Network Connectivity
			ConnectivityManager connManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
			if (!Connectivity.isConnected(connManager, ConnectivityManager.TYPE_MOBILE)
					&& !Connectivity.isConnected(connManager, ConnectivityManager.TYPE_WIFI)) {
				intent = new Intent(getApplicationContext(), NetworkError.class);
				startActivity(intent);
				finish();
			} else {
				EditText userNameBox = (EditText) findViewById(R.id.forum_login_usernametext);
				String userName = userNameBox.getText().toString();

				EditText passwordBox = (EditText) findViewById(R.id.forum_login_passwordtext);
				String password = passwordBox.getText().toString();

				ContentServer objServer = new ContentServer();
				String responseString = objServer.forumLogin(this, userName,
						password);
				
				Log.e("Login", "XX" + responseString + "XX");
				

				if (GlobalStaticVariables.userID == null) {
					GlobalStaticVariables.message = responseString;
					intent = new Intent(getApplicationContext(), PopupMessage.class);
					// Using the layout id as the request code brings control back to
					// onActivityResult, which clears the password before the next try.
					startActivityForResult(intent, R.layout.forum_login);
				} else {
					finish();
				}
			}
			break;

		case R.id.forum_login_registerbutton:
			intent = new Intent(getApplicationContext(),
					ForumRegistration.class);
			startActivityForResult(intent, R.layout.forum_registration);
			// Finishing after starting registration means this screen is not left underneath it.
			finish();
			break;

		default:
			// Any other id, such as a button owned by the base class, is handled by
			// PageWithFooter's onClick.
			super.onClick(v);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// This runs for every request code, before the superclass handler.
		EditText passwordBox = (EditText) findViewById(R.id.forum_login_passwordtext);
		passwordBox.setText("");
		
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			// Returning false for Back skips super.onKeyDown, so the superclass's back handling
			// does not run here.
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

}
