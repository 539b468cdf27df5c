/* Stand-in for the map SDK (a map renderer and a location device, which are not rebuilt here): just enough for the app to run. */
package com.baidu.mapapi;

/** Told the result of BMapManager.init: 0 when the engine is ready. */
public interface InitListener {
	void onInitResult(int error);
}
