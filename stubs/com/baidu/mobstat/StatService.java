/* Stand-in for the analytics SDK (an outside service, not rebuilt here): it records nothing. */
package com.baidu.mobstat;

import android.content.Context;

public class StatService {
	public static void onPause(Context context) {
	}

	public static void onResume(Context context) {
	}
}
