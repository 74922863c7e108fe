/*
 * Shows the text in GlobalStaticVariables.message as a popup box sized to 30% of the screen height
 * and 90% of its width, using the dimensions PageWithFooter stored.
 */
package com.ralnedex.wc.activities;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnedex.wc.GlobalStaticVariables;
import com.ralnedex.wc.R;

public class PopupMessage extends Activity {
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.popup_message);
		
		LinearLayout currentLayout = (LinearLayout) findViewById(R.id.popup_message);
		
		int height = (GlobalStaticVariables.screenHeight*30)/100;
		int width = (GlobalStaticVariables.screenWidth*90)/100;
		
		if(currentLayout != null) {
			currentLayout.setLayoutParams(new FrameLayout.LayoutParams(width, height));
		}
		
		populateContents();
	}
	
	private void populateContents() {
		
		TextView messageTextView = (TextView) findViewById(R.id.popup_message_header);
		// The header is cleared, and the message is drawn in black in the content view.
		messageTextView.setText("");
		
		messageTextView = (TextView) findViewById(R.id.popup_message_content);
		messageTextView.setText(GlobalStaticVariables.message);
		messageTextView.setTextColor(Color.BLACK);
		
	}
}
