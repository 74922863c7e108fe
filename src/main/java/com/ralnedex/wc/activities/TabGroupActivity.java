/*
 * Shows a tab's screens one at a time: startChildActivity starts the activity under the given id
 * through the group's LocalActivityManager and puts its window in place as the group's content.
 */
package com.ralnedex.wc.activities;

import android.app.ActivityGroup;
import android.content.Intent;
import android.view.Window;

/**
 * Runs a tab's screens inside the tab: each child is started through the LocalActivityManager and
 * its window is shown as this group's content, in place of the child shown before.
 */
public class TabGroupActivity extends ActivityGroup {

	public void startChildActivity(String id, Intent intent) {
		// The caller's intent is changed in place, since addFlags adds FLAG_ACTIVITY_CLEAR_TOP to
		// it before the start.
		Window window = getLocalActivityManager().startActivity(id,
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		// A null window leaves the content that was shown before in place.
		if (window != null) {
			setContentView(window.getDecorView());
		}
	}
}
