// Stand-in for the Mobclix ad SDK, an ad service that is not rebuilt here: the banner stays empty
// and no listener is ever called.
package com.mobclix.android.sdk;

import android.content.Context;
import android.util.AttributeSet;

public class MobclixMMABannerXLAdView extends MobclixAdView {

	public MobclixMMABannerXLAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addMobclixAdViewListener(MobclixAdViewListener listener) {
	}

	public void setRefreshTime(long refreshTime) {
	}
}
