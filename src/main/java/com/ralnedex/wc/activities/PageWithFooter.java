/*
 * Base screen that stores the display size and builds each page as a vertical stack of content, a
 * banner ad and a footer menu. It also turns footer menu taps into moves between the app's main
 * screens. Subclasses call super.onCreate first, so the size is stored before their setContentView
 * call runs the layout code here. Navigation reads GlobalStaticVariables.currentView, which each
 * subclass sets, to skip a button that would reopen the current screen and to keep the home page
 * in the back stack. The Mobclix listener callbacks show or hide the banner as ads load or fail.
 */
package com.ralnedex.wc.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;

import com.ralnedex.wc.GlobalStaticVariables;
import com.ralnedex.wc.R;
import com.mobclix.android.sdk.Mobclix;
import com.mobclix.android.sdk.MobclixAdView;
import com.mobclix.android.sdk.MobclixAdViewListener;
import com.mobclix.android.sdk.MobclixMMABannerXLAdView;

public class PageWithFooter extends Activity implements OnClickListener, MobclixAdViewListener {
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setScreenDimensions();
	}
	
	/**
	 * Overrides only the resource version; the final setContentView(page) takes a View, so it
	 * calls the platform method rather than recursing here.
	 */
	@Override
	public void setContentView(int layoutResID) {
		
		//Main content object, to which other sub layouts will be added
		LinearLayout page = new LinearLayout(this);
		page.setOrientation(LinearLayout.VERTICAL);
		page.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		
		//Floor Measurements
		Log.e("Height", "="+GlobalStaticVariables.screenHeight);
		
		//Loading custom menu for footer
		View customMenu = getLayoutInflater().inflate(R.layout.custommenu_bottom, null);
		// The footer gets 11% of the screen height at full screen width.
		int height = (GlobalStaticVariables.screenHeight*11)/100;
		customMenu.setLayoutParams(new LinearLayout.LayoutParams(GlobalStaticVariables.screenWidth, height));
		
		//Loading layout to show advertisement
		View adSpace = getLayoutInflater().inflate(R.layout.adspace, null);
		adSpace.setLayoutParams(new LinearLayout.LayoutParams(GlobalStaticVariables.screenWidth, 60));
		
		//Adding the remote banner ads from mobclix
		Mobclix.onCreate(this);
		MobclixMMABannerXLAdView adview_banner = (MobclixMMABannerXLAdView)adSpace.findViewById(R.id.advertising_banner_view);
		adview_banner.addMobclixAdViewListener(this);

		adview_banner.setRefreshTime(10000);
		
		//Loading the content view through the input resourse ID
		View contentSection = getLayoutInflater().inflate(layoutResID, null);
		// The content takes what is left after the 60-pixel ad row, the 11% footer and a further
		// 10% of the height: on an 800-pixel screen that is 800 - 60 - 88 - 80 = 572.
		height = (GlobalStaticVariables.screenHeight - 60 - (GlobalStaticVariables.screenHeight*11)/100 - (GlobalStaticVariables.screenHeight*10)/100);
		contentSection.setLayoutParams(new LinearLayout.LayoutParams(GlobalStaticVariables.screenWidth, height));
		
		//Adding all the sections to the layout
		page.addView(contentSection);
		page.addView(adSpace);
		page.addView(customMenu);
		
		setContentView(page);
		
	}
	
	private void setScreenDimensions() {
		// Pixel sizes of the default display, read later by setContentView, NetworkError and
		// PopupMessage.
		GlobalStaticVariables.screenHeight =  getWindowManager().getDefaultDisplay().getHeight();
		GlobalStaticVariables.screenWidth =  getWindowManager().getDefaultDisplay().getWidth();
	}
	
	@Override
	public void onClick(View v) {
		
		// Connectivity is checked once for every tap, though only the web and forum buttons use
		// the result.
		boolean networkConnected = true;
		
		ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
    	
		if(Connectivity.isConnected(connManager, ConnectivityManager.TYPE_MOBILE) || Connectivity.isConnected(connManager, ConnectivityManager.TYPE_WIFI)){
			networkConnected = true;
		}else{
			networkConnected = false;
		}
		
    	Intent intent;
    	
    	switch (v.getId()) {
    	
    		case R.id.main_page_menu_home:
    			
    			// CLEAR_TOP brings back an existing HomePage and this screen is finished; request
    			// codes throughout are the target's layout id.
    			if(GlobalStaticVariables.currentView != R.layout.main){
					//Remove the current activity from the history stack and display the page
					intent = new Intent(getApplicationContext(), HomePage.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
					startActivityForResult(intent,R.layout.main);
					finish();
				}
    			
				break;

    		case R.id.main_page_menu_schedule:
    			
    			if(GlobalStaticVariables.currentView != R.layout.page_schedule){
					intent = new Intent(getApplicationContext(), ScheduleMain.class);
					startActivityForResult(intent,R.layout.page_schedule);
					// The current screen is finished unless it is the home page, so home stays
					// beneath whatever is opened from it.
					if(GlobalStaticVariables.currentView != R.layout.main)finish();
				}

				break;

    		case R.id.main_page_menu_team:
    			
    			if(GlobalStaticVariables.currentView != R.layout.teams){
        			
        			intent = new Intent(getApplicationContext(), Teams.class);
        			startActivityForResult(intent,R.layout.teams);
					if(GlobalStaticVariables.currentView != R.layout.main)finish();
				}

				break;

    		case R.id.main_page_menu_web:
				
				//Remove the current activity from the history stack and display the page
    			if(GlobalStaticVariables.currentView != R.layout.page_feeds_rss){
    				
    				// Without a network the error screen opens on top and the current screen
    				// stays.
    				if(networkConnected){
	    				intent = new Intent(getApplicationContext(), FeedsMain.class);
	    				Bundle b = new Bundle();
	    				// Tells FeedsMain to open on its rss tab.
	    				b.putString("defaultTab", "rss");
	    				intent.putExtras(b);
	    				startActivityForResult(intent,R.layout.page_feeds_rss);
	    				if(GlobalStaticVariables.currentView != R.layout.main)finish();
    				}else{
    					intent = new Intent(getApplicationContext(), NetworkError.class);
    					startActivityForResult(intent,R.layout.error_network);
    				}
    			}

				break;

    		case R.id.main_page_menu_forum:
				
    			// Both forum screens count as current, so neither of them reopens the forum.
    			if(GlobalStaticVariables.currentView != R.layout.forum_topics && GlobalStaticVariables.currentView != R.layout.forum_thread){
					
    				if(networkConnected){
    					// Shows the progress bar stored by the most recent customTitleBar call
    					// while the forum loads.
    					GlobalStaticVariables.titleProgressBar.setVisibility(View.VISIBLE);
    					intent = new Intent(getApplicationContext(), ForumMain.class);
        				startActivityForResult(intent,R.layout.forum_topics);
        				if(GlobalStaticVariables.currentView != R.layout.main)finish();
    				}else{
    					intent = new Intent(getApplicationContext(), NetworkError.class);
    					startActivityForResult(intent,R.layout.error_network);
    				}
					
				}

				break;

			default:
				break;
    	}
	}
	
//Implemented so as to start the banner add
	
	@Override
	public void onSuccessfulLoad(MobclixAdView view) {
		Log.v("MobclixAdvertisingView", "The ad request was successful!");
		// A loaded ad is made visible; a failed one is hidden in onFailedLoad below.
		view.setVisibility(View.VISIBLE);
	}

	@Override
	public void onFailedLoad(MobclixAdView view, int errorCode) {
		Log.v("MobclixAdvertisingView", "The ad request failed with error code: "+errorCode);
		view.setVisibility(View.GONE);
	}

	@Override
	public void onAdClick(MobclixAdView adView) {
		Log.v("MobclixAdvertisingView", "Ad clicked!");
	}

	@Override
	public void onCustomAdTouchThrough(MobclixAdView adView, String string) {
		Log.v("MobclixAdvertisingView", "The custom ad responded with '"+string+"' when touched!");
	}

	@Override
	public boolean onOpenAllocationLoad(MobclixAdView adView, int openAllocationCode) {
		Log.v("MobclixAdvertisingView", "The ad request returned open allocation code: "+openAllocationCode);
		// Returns false for every open allocation code.
		return false;
	}

	@Override
	public String keywords() {
		// Fixed keyword string returned to the ad library.
		return "samsung, galaxy";
	}

	@Override
	public String query() {
		return "query";
	}
	
	
}
