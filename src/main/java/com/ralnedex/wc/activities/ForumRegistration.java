/*
 * Handles forum registration. The OK button sends username, password and email through
 * ContentServer, the login button switches to ForumLogin, and other clicks go to the
 * PageWithFooter base. Success is judged by whether the shared userID is set after the call; on
 * failure the server's response text appears in a popup, and the password box is cleared when the
 * popup closes.
 */
package com.ralnedex.wc.activities;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.ralnedex.wc.GlobalStaticVariables;
import com.ralnedex.wc.R;
import com.ralnedex.wc.server.ContentServer;

public class ForumRegistration extends PageWithFooter implements View.OnClickListener {
    
    boolean customTitleSupported;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forum_registration);
        GlobalStaticVariables.currentView = R.layout.forum_topics;
    }
    
    @Override
    public void onClick(View v) {
        switch(v.getId()) {
        case R.id.forum_registration_loginbutton:
            // Finishing after starting ForumLogin replaces this screen instead of leaving it
            // underneath.
            Intent intent = new Intent(this.getApplicationContext(), ForumLogin.class);
            startActivity(intent);
            finish();
            break;
            
        case R.id.forum_registration_okbutton:
            ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            // Registration is tried only with a mobile or Wi-Fi connection; otherwise NetworkError
            // opens and this screen closes.
            if (Connectivity.isConnected(connManager, ConnectivityManager.TYPE_MOBILE)
                    || Connectivity.isConnected(connManager, ConnectivityManager.TYPE_WIFI)) {
                
                EditText userNameBox = (EditText) findViewById(R.id.forum_registration_usernametext);
                String userName = userNameBox.getText().toString();
                EditText passwordBox = (EditText) findViewById(R.id.forum_registration_passwordtext);
                String password = passwordBox.getText().toString();
                EditText emailBox = (EditText) findViewById(R.id.forum_registration_emailtext);
                String email = emailBox.getText().toString();
                ContentServer forumServer = new ContentServer();
                // Runs on the calling UI thread; the returned text is logged and reused as the
                // popup message on failure.
                String resposeString = forumServer.forumRegistration(this, userName, password, email);
                Log.e("Register", resposeString);
                // Success is read from the shared userID after the call, not from the returned
                // string.
                if (GlobalStaticVariables.userID != null) { //Login Successful
                    this.finish();
                }
                else {
                    GlobalStaticVariables.message = resposeString;
                    // intent was declared in the first case; all cases of a switch share one
                    // scope, so later cases just assign it.
                    intent = new Intent(this.getApplicationContext(), PopupMessage.class);
                    startActivityForResult(intent, R.layout.popup_message);
                }
            }
            else {
                intent = new Intent(this.getApplicationContext(), NetworkError.class);
                startActivity(intent);
                this.finish();
            }
            break;
            
        default:
            // Other views go to the PageWithFooter click handler.
            super.onClick(v);
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
        case R.layout.popup_message:
            // Only the password is cleared after a failure popup, so the username and email remain
            // for a retry.
            EditText passwordBox = (EditText) findViewById(R.id.forum_registration_passwordtext);
            passwordBox.setText("");
            break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
