/*
 * A dialog-sized screen for adding a forum sub-topic. onCreate sizes the layout to 90% of the
 * screen width and 30% of its height, and records this screen in currentView. When online, OK
 * sends the global user name, user id and currentTopic together with the typed text to
 * ContentServer and then closes. An empty entry shows an error whose Ok button also closes the
 * screen.
 */
package com.ralnedex.wc.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ralnedex.wc.GlobalStaticVariables;
import com.ralnedex.wc.R;
import com.ralnedex.wc.server.ContentServer;

public class ForumAddTopic extends Activity implements OnClickListener
{
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forum_addtopic);

		LinearLayout currentLayout=(LinearLayout)findViewById(R.id.layout_forum_addtopic);
	    
	    int w,h;
	    // Integer percentages; for example, an 800x480 screen gives h = 240 and w = 432.
	    h=30*GlobalStaticVariables.screenHeight/100;
    	w=90*GlobalStaticVariables.screenWidth/100;
	    
	    // If the layout has no view with this id, the default size is kept.
	    if (currentLayout != null)
	    {
	    	currentLayout.setLayoutParams(new FrameLayout.LayoutParams(w,h));
	    }
	    
	    GlobalStaticVariables.currentView = R.layout.forum_addtopic;
	}

	@Override
	public void onClick(View v) 
	{
    	switch(v.getId())
    	{
    		case R.id.forum_addtopic_okbutton:
	    		Intent intent;
	    		
	    		//Checking Network Connectivity
				ConnectivityManager connManager = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
				if( !Connectivity.isConnected(connManager, ConnectivityManager.TYPE_MOBILE) && !Connectivity.isConnected(connManager, ConnectivityManager.TYPE_WIFI) )
				{	
	    			intent = new Intent(getApplicationContext(), NetworkError.class);
	    			// The screen closes right after starting NetworkError, so leaving the error
	    			// does not return here.
	    			startActivity(intent);
	    			finish();
				}
				else
				{
					EditText topicTextBox=(EditText)findViewById(R.id.forum_addtopic_textbox);
					String subTopic=topicTextBox.getText().toString();
					
					// Only the empty string is rejected; text made of spaces passes and is sent.
					if(subTopic != null && (subTopic.equalsIgnoreCase("") == false))
					{
						ContentServer objServer=new ContentServer();
						objServer.addForumSubTopic(GlobalStaticVariables.userName,GlobalStaticVariables.userID,GlobalStaticVariables.currentTopic,subTopic);
						
						// The screen closes as soon as addForumSubTopic returns.
						finish();
					}
					else
					{
						AlertDialog.Builder adb=new AlertDialog.Builder(this);
						adb.setTitle("Error");
						adb.setIcon(android.R.drawable.ic_dialog_alert);
						adb.setMessage("Please enter valid Topic");
						adb.setNegativeButton("Ok", new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int which) 
							{ 
								finish();
							}
						});
						
						adb.show();
					}
				}
				break;
				
			case R.id.forum_addtopic_cancelbutton:
				finish();
				break;
    	}
   	}

}
