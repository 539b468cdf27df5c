/* Stand-in for the map SDK (a map renderer and a location device, which are not rebuilt here): just enough for the app to run. */
package com.baidu.mapapi;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.util.ArrayList;
import java.util.List;

/** Hands on the fixes of Android's own LocationManager (GPS provider) to the registered listeners. */
public class LocationManagerProxy implements android.location.LocationListener {
	private final LocationManager system;
	private final List<LocationListener> listeners = new ArrayList<LocationListener>();

	LocationManagerProxy(Context context) {
		system = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public void requestLocationUpdates(LocationListener listener) {
		if (listeners.isEmpty()) {
			system.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
		}
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeUpdates(LocationListener listener) {
		listeners.remove(listener);
		if (listeners.isEmpty()) {
			system.removeUpdates(this);
		}
	}

	void removeAll() {
		listeners.clear();
		system.removeUpdates(this);
	}

	@Override
	public void onLocationChanged(Location location) {
		for (LocationListener listener : new ArrayList<LocationListener>(listeners)) {
			listener.onLocationChanged(location);
		}
	}
}
