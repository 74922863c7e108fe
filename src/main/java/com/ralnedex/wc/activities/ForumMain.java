/*
 * Shows the forum's recent-updates list and routes the user onward: tapping a post opens
 * ForumThread, the title-bar button opens ForumTopics, and the options menu handles login, logout,
 * user details and refresh. onCreate builds the window, loads the list through ContentServer,
 * derives a device identifier and then posts a PageCount task that reports a forum page view in
 * the background. Login state, the selected topic and subtopic, the popup message text and the
 * title progress bar live in GlobalStaticVariables, shared with the other forum activities. This
 * class therefore both reads state they set and overwrites references they left behind.
 */
package com.ralnedex.wc.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralnedex.wc.GlobalStaticVariables;
import com.ralnedex.wc.R;
import com.ralnedex.wc.activities.adapters.ForumThreadListAdapter;
import com.ralnedex.wc.entities.ForumPost;
import com.ralnedex.wc.server.ContentServer;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.http.NameValuePair;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * Forum Main
 * 
 * This class has Forum Main Activity which is the main page when you are on
 * a recent updates from the forum.
 * 
 */
public class ForumMain extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
    
    /**
     * One server object serves list loading and logout; populateContents asks it for the updates
     * again on every call instead of keeping a cached copy.
     */
    ContentServer contentServer = new ContentServer();
    boolean customTitleSupported;
    
    /**
     * Topic and subtopic of the first post in the list, or null when the list is empty; both are
     * set only by populateContents.
     */
    String currentTopic;
    String currentSubTopic;
    /**
     * Posts behind the list adapter; onItemClick indexes this list by the tapped position, so it
     * must be the same list the adapter shows, which populateContents keeps true by replacing both
     * together.
     */
    List<ForumPost> threadPostsList;
    /**
     * UUID string computed in onCreate and sent as the udid field by PageCount; empty until
     * onCreate fills it.
     */
    String DeviceID = "";
    
    /**
     * Created while the activity is constructed on the main thread, so posted runnables run on
     * that thread, where the AsyncTask is started.
     */
    final Handler mHandlerPageCount = new Handler();
    
    /**
     * An AsyncTask instance can be executed only once, so each run creates a fresh PageCount.
     */
    final Runnable mUpdatePageCount = new Runnable() {
        @Override
        public void run() {
            new PageCount().execute();
        }
    };
    
    /**
     * Current Options menu for this activity.
     */
    static Menu currentMenu;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // requestWindowFeature has to come before setContentView or Android throws; the returned
        // flag later decides whether customTitleBar installs the custom title layout.
        customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        
        setContentView(R.layout.forum_main);
        populateContents();
        
        // Runs after setContentView so that findViewById can reach the title views that
        // setFeatureInt inflates.
        customTitleBar("WC2011: Recent updates", "BROWSE");
        
        TelephonyManager tm = (TelephonyManager) getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
        final String tmDevice, tmSerial, androidId;
        // Concatenating with an empty string turns a null result into the text "null", so the
        // hashes below never meet a null; a missing serial, for example, is hashed as the
        // four-character string "null".
        tmDevice = "" + tm.getDeviceId();
        tmSerial = "" + tm.getSimSerialNumber();
        androidId = "" + Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // The high 64 bits are the ANDROID_ID hash, sign-extended; the low 64 bits hold the
        // device-id hash in their upper half and the serial hash in their lower half. The mask
        // stops a negative serial hash from sign-extending: a hash of -1 becomes
        // 0x00000000FFFFFFFF, so the device-id half survives the OR.
        UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | (tmSerial.hashCode() & 0xffffffffL));
        DeviceID = deviceUuid.toString();
        
        // Posting defers the page-count task until onCreate has returned and the message queue
        // reaches it; DeviceID is already set by then.
        mHandlerPageCount.post(mUpdatePageCount);
        // Records the topics layout id in the shared currentView field, the same value
        // ForumRegistration and ForumSubTopics store.
        GlobalStaticVariables.currentView = R.layout.forum_topics;        
    }
    
    /**
     * Installs the custom title only when the window feature was granted; otherwise nothing
     * changes, including the shared progress-bar reference. The right label is clipped to 20
     * characters, so a 25-character label keeps its first 20, while "BROWSE" passes unchanged.
     */
    public void customTitleBar(String left, String right) {
        if (right.length() > 20)
            right = right.substring(0, 20);
        if (customTitleSupported) {
            getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.forum_titlebar);
            TextView titleTvLeft = (TextView) findViewById(R.id.titleTvLeft);
            Button titleTvRight = (Button) findViewById(R.id.titleTvRight);
            titleTvLeft.setText(left);
            titleTvRight.setText(right);
            // Clicks on the right title button reach onClick, which opens ForumTopics.
            titleTvRight.setOnClickListener(this);
            // Points the shared progress-bar reference at this window's bar and hides it until a
            // navigation starts.
            GlobalStaticVariables.titleProgressBar = (ProgressBar) findViewById(R.id.leadProgressBar);
            GlobalStaticVariables.titleProgressBar.setVisibility(View.GONE);
        }
    }
    
    /**
     * Reloads the posts from ContentServer on the calling thread and builds a new adapter, so the
     * same method serves first display, the refresh menu item and the return from a popup.
     */
    private void populateContents() {
        setTitle(getString(R.string.app_name) + ": Forum");

        TextView subTopicHeader = (TextView) findViewById(R.id.forum_thread_subtopic_header);        
        threadPostsList = contentServer.getForumFullUpdates();
        
        //Populate the listview
        ListView postsListView = (ListView) findViewById(R.id.forum_thread_posts);
        ForumThreadListAdapter forumThreadListAdapter = new ForumThreadListAdapter(this, threadPostsList);
        postsListView.setAdapter(forumThreadListAdapter);
        postsListView.setOnItemClickListener(this);
        
        // With posts, the topic fields take the first post's values; with an empty list they are
        // cleared and the header says there is nothing to show.
        if (threadPostsList.size() > 0) {
            currentTopic = threadPostsList.get(0).getTopic();
            currentSubTopic = threadPostsList.get(0).getSubtopic();
            subTopicHeader.setText("Recent Updates"); //Setting this instead of the subTopic name which confuses the user.
        }
        else {
            currentTopic = null;
            currentSubTopic = null;
            subTopicHeader.setText("No recent posts");
        }            
        subTopicHeader.setTextColor(getResources().getColor(R.color.solid_white));        
    }

    @Override
    public void onClick(View v) {
        // Only the title-bar button is handled; any other view id falls through and does nothing.
        switch(v.getId()) {
        case R.id.titleTvRight:
            // The bar stays visible until onActivityResult hides it when this screen regains
            // control.
            GlobalStaticVariables.titleProgressBar.setVisibility(View.VISIBLE);
            Intent intent = new Intent(this.getApplicationContext(), ForumTopics.class);
            // Layout ids double as request codes here and in onActivityResult; forum_topics has no
            // case there, so coming back from ForumTopics runs only the shared reset.
            startActivityForResult(intent, R.layout.forum_topics);
            break;
        }       
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        GlobalStaticVariables.currentView = R.layout.forum_topics;
        // Screens started from here can replace the shared progress-bar reference with their own
        // title bar's, so it is looked up again in this window and hidden before any
        // request-specific handling.
        GlobalStaticVariables.titleProgressBar = (ProgressBar) findViewById(R.id.leadProgressBar);
        GlobalStaticVariables.titleProgressBar.setVisibility(View.GONE);
        
        switch (requestCode) {
        case R.layout.forum_login:
            // The login outcome is read from the shared userID, not from resultCode; a null id
            // leaves the reply box untouched.
            if (GlobalStaticVariables.userID != null) { //Login Successful
                EditText replyBox = (EditText) findViewById(R.id.forum_thread_replybox);
                replyBox.setEnabled(true);
                replyBox.setFocusable(true);
                replyBox.setFocusableInTouchMode(true);
            }
            break;            
        case R.layout.popup_message: //After a popup message closes,
            //clear the reply box, hide the keyboard and refresh the list.
            EditText replyBox = (EditText) findViewById(R.id.forum_thread_replybox);
            replyBox.setText("");
            InputMethodManager imm = (InputMethodManager)getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(replyBox.getApplicationWindowToken(), 0);
            populateContents();
            break;
        }
    }
    
    
    //====================================================================================
    //						EXTERNAL FORUM MENU DISPLAY CODE
    //====================================================================================
    //Overriding methods to show the "Options Menu" 
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Keeps the inflated menu in the static currentMenu, then hides or shows user details and
        // labels the login item according to the shared userID.
        super.onCreateOptionsMenu(menu);
        Log.d(this.getClass().getSimpleName(), "onCreateOptionsMenu()");
        getMenuInflater().inflate(R.menu.forum_optionsmenu, menu);
        currentMenu = menu;
        
        if (GlobalStaticVariables.userID == null) { //Not "logged in" 
            menu.findItem(R.id.menuitem_forum_userdetails).setVisible(false).setEnabled(false);
            menu.findItem(R.id.menuitem_forum_loginlogout).setTitle("Login");
        }
        else { //"Logged in" 
            menu.findItem(R.id.menuitem_forum_userdetails).setVisible(true).setEnabled(true);
            menu.findItem(R.id.menuitem_forum_loginlogout).setTitle("Logout");
        }
        
        return true;
    }
    
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs before every display of the menu, so a login or logout after creation still updates
        // the items; that is why onCreateOptionsMenu's check is repeated here.
        if (GlobalStaticVariables.userID == null) { //Not "logged in" 
            menu.findItem(R.id.menuitem_forum_userdetails).setVisible(false).setEnabled(false);
            menu.findItem(R.id.menuitem_forum_loginlogout).setTitle("Login");
        }
        else { //"Logged in" 
            menu.findItem(R.id.menuitem_forum_userdetails).setVisible(true).setEnabled(true);
            menu.findItem(R.id.menuitem_forum_loginlogout).setTitle("Logout");
        }
        return super.onPrepareOptionsMenu(menu);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        Log.d(this.getClass().getSimpleName(), "onCreateOptionsMenu()");
        
        // Every selection, handled or not, returns true and counts as consumed.
        switch (item.getItemId()) {
            
        case R.id.menuitem_forum_userdetails:
            // The popup takes its text from the shared message field, so the field is set before
            // launching.
            GlobalStaticVariables.message = "Logged in as:" + GlobalStaticVariables.userName;
            Intent intent = new Intent(this.getApplicationContext(), PopupMessage.class);
            startActivityForResult(intent, R.layout.popup_message);
            break;
            
        case R.id.menuitem_forum_loginlogout:
            // One item toggles: with no userID it opens ForumLogin, otherwise it asks the server
            // to log out; its label changes at the next onPrepareOptionsMenu.
            if (GlobalStaticVariables.userID == null) {
                intent = new Intent(this.getApplicationContext(), ForumLogin.class);
                startActivityForResult(intent, R.layout.forum_login);
            }
            else {
                contentServer.forumLogout(this);
            }
            break;
            
        case R.id.menuitem_forum_refresh:
            populateContents();
            break;
        }
        return true;
    }
    
    //====================================================================================
    //						EXTERNAL FORUM MENU DISPLAY CODE ENDS
    //====================================================================================
    
    //Called when a post in the recent updates list is clicked
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // The thread opens only when a mobile or Wi-Fi connection is reported; otherwise
        // NetworkError is started without asking for a result.
        if (Connectivity.isConnected(connManager, ConnectivityManager.TYPE_MOBILE)
                || Connectivity.isConnected(connManager, ConnectivityManager.TYPE_WIFI)) {
            GlobalStaticVariables.titleProgressBar.setVisibility(View.VISIBLE);
            Intent intent = new Intent(this.getApplicationContext(), ForumThread.class);
            // The tapped post's topic and subtopic go into the shared fields before ForumThread
            // starts; position indexes threadPostsList, the list the adapter displays.
            GlobalStaticVariables.currentTopic = threadPostsList.get(position).getTopic();
            GlobalStaticVariables.currentSubtopic = threadPostsList.get(position).getSubtopic();
            startActivityForResult(intent, R.layout.forum_thread);
        }
        else {
            Intent intent = new Intent(this.getApplicationContext(), NetworkError.class);
            startActivity(intent);
        }
    }
    
    /**
     * Sends one page-view report: a form POST with fixed user, app, page and platform fields plus
     * DeviceID. Both the response and the Void result are discarded.
     */
    class PageCount extends AsyncTask<Void, Void, Void>{

		@Override
		protected Void doInBackground(Void... params) {
			// Skipped entirely when neither mobile nor Wi-Fi is connected; nothing is retried
			// later.
			ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			//If network is available
    		if (Connectivity.isConnected(connManager, ConnectivityManager.TYPE_MOBILE)
    				|| Connectivity.isConnected(connManager, ConnectivityManager.TYPE_WIFI)){
    			 try {
    			DefaultHttpClient hc = new DefaultHttpClient();
                // BasicResponseHandler throws for status codes of 300 and above, so a rejected
                // request lands in the catch block just like a network error.
                ResponseHandler<String> res = new BasicResponseHandler();
                HttpPost postMethod = new HttpPost("http://pagecount.example/scgi-bin/php/PageCount/pageCounts.php");
                // The initial capacity matches the five fields added below.
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(5);
                nameValuePairs.add(new BasicNameValuePair("user", "ExampleVendor"));
                nameValuePairs.add(new BasicNameValuePair("appname", "WC2011")); //appname = WC2011
                nameValuePairs.add(new BasicNameValuePair("pagename", "forum")); //pagename = forum
                nameValuePairs.add(new BasicNameValuePair("device", "Android"));
                nameValuePairs.add(new BasicNameValuePair("udid", DeviceID));
                // The pairs are sent as an application/x-www-form-urlencoded body.
                postMethod.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                hc.execute(postMethod, res);
                hc.getConnectionManager().shutdown();
    			 }catch (Exception e) {            
                     // A failure is only logged; the activity is never told about it.
                     Log.e("ExampleVendorError", e+"");
                 }
    		}
    		return null;
		}    	
    }
}
