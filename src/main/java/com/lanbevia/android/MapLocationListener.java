/*
 * Location callback for the map: each non-null fix is stored as the map centre in
 * MapViewActivity's static fields and in the Appdata singleton, and then the map animates to it.
 */
package com.lanbevia.android;

import android.location.Location;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.LocationListener;

final class MapLocationListener implements LocationListener {
	final MapViewActivity activity;

	MapLocationListener(MapViewActivity mapviewactivity) {
		activity = mapviewactivity;
	}

	public final void onLocationChanged(Location location) {
		// A null fix is ignored, so the stored centre and the map stay where they were.
		if (location != null) {
			// GeoPoint takes microdegrees, so degrees are scaled by 1e6 and truncated to int;
			// 31.25 becomes 31250000.
			GeoPoint geopoint = new GeoPoint((int) (location.getLatitude() * 1000000D),
					(int) (location.getLongitude() * 1000000D));
			MapViewActivity.centerLatitude = location.getLatitude();
			MapViewActivity.centerLongitude = location.getLongitude();
			Appdata.getAppInstance().setLatitude(MapViewActivity.centerLatitude);
			Appdata.getAppInstance().setLongitude(MapViewActivity.centerLongitude);
			MapViewActivity.mapView.getController().animateTo(geopoint);
		}
	}
}
