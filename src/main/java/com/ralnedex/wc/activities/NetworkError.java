/*
 * Displays the network error layout as a box sized from the screen dimensions stored by
 * PageWithFooter.
 */
package com.ralnedex.wc.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ralnedex.wc.GlobalStaticVariables;
import com.ralnedex.wc.R;

public class NetworkError extends Activity {
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.error_network);
		
		LinearLayout currentLayout = (LinearLayout) findViewById(R.id.error_network);
		
		// Sets 30% of the height and 90% of the width using integer arithmetic: an 800 by 480
		// screen gives 240 by 432.
		int height = (GlobalStaticVariables.screenHeight*30)/100;
		int width = (GlobalStaticVariables.screenWidth*90)/100;
		
		if(currentLayout != null) {
			currentLayout.setLayoutParams(new FrameLayout.LayoutParams(width, height));
		}
		
		populateContents();
	}
	
	private void populateContents() {
		
	}
}
