/* Stand-in for the map SDK (a map renderer and a location device, which are not rebuilt here): just enough for the app to run. */
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {
	private final LocationManagerProxy locationManager;

	public BMapManager(Context context) {
		locationManager = new LocationManagerProxy(context);
	}

	public boolean init(String key, InitListener listener) {
		listener.onInitResult(0);
		return true;
	}

	public boolean start() {
		return true;
	}

	public boolean stop() {
		return true;
	}

	public void destroy() {
		locationManager.removeAll();
	}

	public LocationManagerProxy getLocationManager() {
		return locationManager;
	}
}
