/* Stand-in for the map SDK (a map renderer and a location device, which are not rebuilt here): just enough for the app to run. */
package com.baidu.mapapi;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/** Markers of one image; the map draws nothing here, the items are kept for taps. */
public abstract class ItemizedOverlay extends Overlay {
	private final Drawable marker;
	private final List<OverlayItem> items = new ArrayList<OverlayItem>();
	private OverlayItem focus;

	public ItemizedOverlay(Drawable marker) {
		this.marker = marker;
	}

	/** Anchors the image at its bottom centre. */
	protected static Drawable boundCenterBottom(Drawable drawable) {
		int w = drawable.getIntrinsicWidth();
		int h = drawable.getIntrinsicHeight();
		drawable.setBounds(-w / 2, -h, w - w / 2, 0);
		return drawable;
	}

	protected final void populate() {
		items.clear();
		for (int i = 0; i < size(); i++) {
			items.add(createItem(i));
		}
	}

	protected abstract OverlayItem createItem(int i);

	public abstract int size();

	protected boolean onTap(int index) {
		return false;
	}

	public boolean onTap(GeoPoint point, MapView mapView) {
		return false;
	}

	public void setFocus(OverlayItem item) {
		focus = item;
	}
}
