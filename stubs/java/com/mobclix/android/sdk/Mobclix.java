// Stand-in for the Mobclix ad SDK, an ad service that is not rebuilt here: it loads no ads.
package com.mobclix.android.sdk;

import android.app.Activity;

public class Mobclix {

	/** The real SDK starts its ad session here; the stand-in has none. */
	public static void onCreate(Activity activity) {
	}
}
