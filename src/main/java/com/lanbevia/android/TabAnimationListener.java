/*
 * Callback for the tab indicator's slide animation: when it ends, the indicator background becomes
 * fully transparent and the tab at index gets the selected-item background.
 */
package com.lanbevia.android;

import android.view.animation.Animation;

final class TabAnimationListener implements Animation.AnimationListener {
	final TabSlideListener owner;
	/**
	 * Position in owner.activity.tabs; it must be a valid index into that array.
	 */
	private final int index;

	TabAnimationListener(TabSlideListener slideListener, int i) {
		owner = slideListener;
		index = i;
	}

	public final void onAnimationEnd(Animation animation) {
		owner.activity.indicatorView.getBackground().setAlpha(0);
		owner.activity.tabs[index].setBackgroundResource(R.drawable.btm_selectitem);
	}

	public final void onAnimationRepeat(Animation animation) {
	}

	public final void onAnimationStart(Animation animation) {
	}
}
