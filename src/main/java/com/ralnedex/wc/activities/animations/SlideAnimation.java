/*
 * Builds the four slide animations as pairs, one page sliding in while the other slides out, and
 * all of them come from one helper.
 */
package com.ralnedex.wc.activities.animations;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Slides a page of the updates flipper in or out on one side, a whole parent width at a time.
 */
public class SlideAnimation {

	public Animation inFromRightAnimation() {
		return slide(+1.0f, 0.0f);
	}

	public Animation outToLeftAnimation() {
		return slide(0.0f, -1.0f);
	}

	public Animation inFromLeftAnimation() {
		return slide(-1.0f, 0.0f);
	}

	public Animation outToRightAnimation() {
		return slide(0.0f, +1.0f);
	}

	// Moves horizontally from one fraction of the parent's width to another
	private Animation slide(float fromX, float toX) {
		// Positions are fractions of the parent width. For example, +1 starts a whole width to the
		// right, -1 a whole width to the left, and 0 is the page's resting place. Both Y values
		// are 0, so the movement is only horizontal.
		Animation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, fromX, Animation.RELATIVE_TO_PARENT, toX,
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
		// Each slide lasts 350 ms and speeds up as it goes.
		animation.setDuration(350);
		animation.setInterpolator(new AccelerateInterpolator());
		return animation;
	}
}
