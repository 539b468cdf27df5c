/*
 * Pager listener that, for pages 0 to 3 only, asks MainActivity to animate from the old tabIndex
 * to the selected page; it stores the new index only after the call, because the call reads the
 * old one.
 */
package com.lanbevia.android;

final class PageChangeListener extends android.support.v4.view.ViewPager.SimpleOnPageChangeListener {
	final MainActivity activity;

	PageChangeListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageSelected(int position) {
		if (position < 4) {
			activity.animateTabSwitch(activity.tabIndex, position);
			activity.tabIndex = position;
		}
	}
}
