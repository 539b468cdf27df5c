/*
 * Writes the init result into Appdata.mapReady: code 0 sets it to true and any other code sets it
 * to false.
 */
package com.lanbevia.android;

import com.baidu.mapapi.InitListener;

/**
 * Told the map engine's init result; mapReady stays true only when the engine started.
 */
final class MapInitListener implements InitListener {

	public final void onInitResult(int error) {
		Appdata.getAppInstance().mapReady = error == 0;
	}
}
