package com.lanbevia.android;

final class PageChangeListener implements android.support.v4.view.q {
	final MainActivity activity;

	PageChangeListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void a(int position) {
		if (position < 4) {
			activity.animateTabSwitch(activity.tabIndex, position);
			activity.tabIndex = position;
		}
	}
}
