/*
 * Starts the app the way a launcher would. It resolves the MAIN/LAUNCHER activity, waits until
 * that activity finishes on its own, then launches the activity it started and prints what each
 * one shows.
 */
package com.ralnedex.wc;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import org.junit.Test;

/**
 * The start: launches the activity that the manifest marks MAIN/LAUNCHER, lets it run as a user
 * would through to the page it opens, then prints which activity shows and the texts it shows.
 * Run it with: mvn test -Dtest=AppStart
 */
public class AppStart extends AppHost {

	@Test
	public void start() {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		// Takes the first match. If the manifest declares no launcher activity, get(0) throws.
		ActivityInfo launcher = app.getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo;
		Activity shown = launch(main.setClassName(launcher.packageName, launcher.name));
		show(shown);
		// Waits up to 20 seconds for the first activity to finish before the one it started is
		// followed.
		waitUntil(shown::isFinishing);
		show(follow());
	}

	private static void show(Activity activity) {
		System.out.println("=== " + activity.getClass().getSimpleName() + " shows:\n" + texts(activity));
	}
}
