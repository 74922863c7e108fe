/*
 * Shows a logo for about two seconds, then swaps in the splash background. When a connection is
 * present it refreshes live scores, match updates and the points table in the background, and it
 * finally opens HomePage and closes itself. A plain thread does the wait and posts mUpdateUI to a
 * Handler so the view changes run on the main thread; mUpdateUI then starts the DataRefresher
 * task.
 */
package com.ralnedex.wc.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.ralnedex.wc.R;
import com.ralnedex.wc.server.ContentServer;

public class SplashScreen extends Activity
{
	/**
	 * Application context, handed to the background refresh in place of the activity.
	 */
	Context myContext;

	/**
	 * Created during construction on the main thread, so runnables posted to it run there.
	 */
	final Handler mHandler = new Handler();

	final Runnable mUpdateUI = new Runnable() {
        public void run() {
             // update the UI here
             findViewById(R.id.splash_lay).setBackgroundResource(R.drawable.splash);
             findViewById(R.id.img_logo).setVisibility(View.GONE);
            
             new DataRefresher().execute();
        }
    };
	
   	@Override
   	public void onCreate(Bundle savedInstanceState) {
   		super.onCreate(savedInstanceState);
   		
       	setContentView(R.layout.splash);
       	findViewById(R.id.img_logo).setVisibility(View.VISIBLE);
       	myContext = getApplicationContext();
       	
       	Thread splashTread = new Thread() {
            @Override
            public void run() {
            	int waited = 0;
            	  try {
                      // Twenty 100 ms sleeps: waited goes 0, 100, and so on up to 2000, and then
                      // the loop stops.
                      while(waited < 2000) {
                          sleep(100);
                          waited += 100;
                      }
                   } catch(InterruptedException e) {
                      System.out.println("error in wait thread---"+e);
                   } finally {
                      // Placed in finally, so the UI update and the refresh still start if the
                      // sleep is interrupted.
                      mHandler.post(mUpdateUI); 
                   }
            }
        };

   	    splashTread.start();
   	}
   	
   	class DataRefresher extends AsyncTask<Void, Void, Void>{
   		

   		@Override
   		protected Void doInBackground(final Void... params) {
   			
   		    ConnectivityManager connManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
   	        if ( Connectivity.isConnected(connManager, ConnectivityManager.TYPE_MOBILE) 
   	        		|| Connectivity.isConnected(connManager, ConnectivityManager.TYPE_WIFI) ) 
   	        {
   	        	ContentServer contentServer = new ContentServer();
   		    	// The three refreshes run in this order on the task's worker thread; with no
   		    	// connection none of them runs.
   		    	contentServer.refreshLiveScores(myContext);
   		    	contentServer.refreshMatchUpdates(myContext);
   		    	contentServer.refreshPointsTable(myContext);
   	   		}
   	        
			return null;
   		}
   		@Override
   		protected void onPostExecute(final Void result) { 
   			// Runs whether or not the refresh happened, so HomePage opens even offline; finish
   			// removes the splash from the back stack.
   			startActivity(new Intent(getApplicationContext(), HomePage.class));
   		    finish();
   		}
   	}
   	
   	}
