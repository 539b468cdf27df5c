/* Stand-in for the map SDK (a map renderer and a location device, which are not rebuilt here): just enough for the app to run. */
package com.baidu.mapapi;

import android.app.Activity;

public abstract class MapActivity extends Activity {
	protected boolean initMapActivity(BMapManager manager) {
		return manager != null;
	}

	protected abstract boolean isRouteDisplayed();
}
