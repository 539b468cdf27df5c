/*
 * Receives location fixes from the Baidu map engine and copies latitude and longitude into the
 * Appdata singleton, where ShareUploadThread reads them when it uploads.
 */
package com.lanbevia.android;

import android.location.Location;

import com.baidu.mapapi.LocationListener;

final class MainLocationListener implements LocationListener {
	final MainActivity activity;

	MainLocationListener(MainActivity mainactivity) {
		activity = mainactivity;
	}

	/**
	 * Null fixes are ignored; the last fix is kept in Appdata for the other pages.
	 */
	public final void onLocationChanged(Location location) {
		if (location != null) {
			Appdata.getAppInstance().setLatitude(location.getLatitude());
			Appdata.getAppInstance().setLongitude(location.getLongitude());
		}
	}
}
