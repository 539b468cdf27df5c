/*
 * Pages a ViewPager through a fixed list of Views, attaching each one when it is instantiated and
 * removing it when it is destroyed.
 */
package com.lanbevia.android;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public final class ViewListPagerAdapter extends PagerAdapter {

	/**
	 * Kept by reference, not copied; every element must be a View.
	 */
	private List views;

	public ViewListPagerAdapter(
		final List views) {
		this.views = views;
	}

	public final int getCount() {
		return this.views.size();
	}

	/**
	 * The View itself is returned as the page key, so isViewFromObject can match by identity.
	 */
	public final Object instantiateItem(
		final View container,
		final int position) {
		((ViewPager)container)
		.addView((View)this.views.get(position), 0);
		return this.views.get(position);
	}

	public final boolean isViewFromObject(
		final View container,
		final Object object) {
		return container == object;
	}

	public final void destroyItem(
		final View container,
		final int position,
		final Object object) {
		((ViewPager)container).removeView(
			(View)this.views.get(position));
	}

}
