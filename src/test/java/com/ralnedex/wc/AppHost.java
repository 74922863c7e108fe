/*
 * Base class for the app's tests. Each test class starts one feed server, and each test resets the
 * app's global statics before it runs. The helpers launch activities, read the intents the app
 * queues, click, and then call settle, so a test's next assertion sees the screen after its
 * background loads have finished. offline and wifiOnly change the shadowed ConnectivityManager,
 * which the app consults through Connectivity.
 */
package com.ralnedex.wc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import feedserver.FeedServer;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Runs the app under Robolectric as a user would, against the replacement feed server: activities
 * are started from the intents that the app itself sends, and the background work of its
 * AsyncTasks and threads is waited for.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHost {

	/**
	 * Shared by every test in a class and started once per class, so data a test writes, such as
	 * new forum users, is still there for later tests.
	 */
	protected static FeedServer server;
	protected Application app;

	@BeforeClass
	public static void startServer() throws Exception {
		server = FeedServer.start();
	}

	@Before
	public void freshState() {
		// GlobalStaticVariables fields are static and outlive a single test in the same JVM, so
		// they are cleared here. Without this, a login left by one test would carry into the next.
		app = RuntimeEnvironment.getApplication();
		app.registerActivityLifecycleCallbacks(new RealTabs.ChildParents());
		GlobalStaticVariables.userID = null;
		GlobalStaticVariables.userName = null;
		GlobalStaticVariables.currentView = 0;
		// Also turns off any database outage that an earlier test switched on.
		server.databaseDown(false);
	}

	/** Starts the activity that an intent names and brings it on screen. */
	@SuppressWarnings("unchecked")
	protected <T extends Activity> T launch(Intent intent) {
		try {
			// The class comes from the intent's component, so an intent without one throws a
			// NullPointerException here.
			Class<T> activity = (Class<T>) Class.forName(intent.getComponent().getClassName());
			// setup drives the activity through create, start and resume and makes it visible.
			T started = Robolectric.buildActivity(activity, intent).setup().get();
			// Waits for the loads that the activity began on creation, so the caller sees the
			// finished screen.
			settle();
			return started;
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	protected <T extends Activity> T launch(Class<T> activity) {
		return launch(new Intent(app, activity));
	}

	/** The intent of the activity that the app started last, which must be there. */
	protected Intent started() {
		// Robolectric removes the intent from its queue, so each call takes one intent. Two calls
		// in a row need two starts.
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertNotNull("no activity was started", intent);
		return intent;
	}

	/** The intent of the activity that the app started last, which must be the page given. */
	protected Intent assertOpens(Class<? extends Activity> page) {
		Intent intent = started();
		assertEquals(page.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Launches the activity that the app started last. */
	protected <T extends Activity> T follow() {
		return launch(started());
	}

	protected void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		settle();
	}

	protected void clickItem(AdapterView<?> list, int position) {
		shadowOf(list).performItemClick(position);
		settle();
	}

	/** The item of the activity's options menu, built and prepared as when the menu opens. */
	protected static MenuItem menuItem(Activity activity, int id) {
		Menu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		// Prepare runs after create, as on a real open, so items that are hidden or renamed by
		// login state show their current form.
		activity.onPrepareOptionsMenu(menu);
		// Returns null when the menu has no item with that id.
		return menu.findItem(id);
	}

	protected static void chooseMenu(Activity activity, int id) {
		activity.onOptionsItemSelected(menuItem(activity, id));
		settle();
	}

	protected static void offline() {
		ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
		// Marks both mobile and Wi-Fi as disconnected, so Connectivity.isConnected returns false
		// for both.
		for (int type : new int[] { ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI }) {
			shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
					type, 0, true, NetworkInfo.State.DISCONNECTED));
		}
	}

	/** A device with no mobile radio, such as a Wi-Fi-only tablet, on Wi-Fi. */
	protected static void wifiOnly() {
		ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
		// Null info for the mobile type takes the null branch in Connectivity, which answers not
		// connected.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
	}

	/** Runs the main looper until the condition holds, waiting for background threads. */
	protected static void waitUntil(BooleanSupplier condition) {
		// Deadline of 20 seconds from now.
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			// Runs whatever is posted to the main thread, such as results that background work
			// hands back, before the condition is checked.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) return;
			if (System.currentTimeMillis() > end) fail("timed out waiting");
			try {
				// Short pause that lets background threads move on between checks.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Waits until no AsyncTask runs and the main looper has nothing left to do. */
	protected static void settle() {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		// A one-element array, so the lambda can change the count.
		int[] quiet = { 0 };
		waitUntil(() -> {
			boolean idle = pool.getActiveCount() == 0 && pool.getQueue().isEmpty()
					&& shadowOf(Looper.getMainLooper()).isIdle();
			// The count resets whenever work appears. For example, the checks idle, busy, idle,
			// idle, idle return on the fifth check. This guards against a task that posts more
			// work just after the pool looked empty.
			quiet[0] = idle ? quiet[0] + 1 : 0;
			return quiet[0] >= 3;
		});
	}

	protected static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	protected static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	/** The drawable resource that an image view shows. */
	protected static int image(View view, int id) {
		return shadowOf(((ImageView) view.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/** The texts that a view and its descendants show, one per line. */
	protected static String texts(View view) {
		StringBuilder texts = new StringBuilder();
		// A view that is not visible yields nothing, and neither do its descendants.
		if (view.getVisibility() != View.VISIBLE) return "";
		// Empty texts are skipped, so the output has no blank lines.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			// Visits children depth first in child order, so the lines follow the layout's order.
			for (int i = 0; i < group.getChildCount(); i++) texts.append(texts(group.getChildAt(i)));
		}
		return texts.toString();
	}

	protected static String texts(Activity activity) {
		return texts(activity.getWindow().getDecorView());
	}
}
