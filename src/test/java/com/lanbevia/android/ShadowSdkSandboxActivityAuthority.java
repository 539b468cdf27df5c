/*
 * Robolectric shadow that answers false for every intent, so ActivityGroup tabs start their
 * embedded activities normally from SDK 34 up.
 */
package com.lanbevia.android;

import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** ActivityGroup's LocalActivityManager asks this on SDK 35, and it throws under Robolectric. */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority",
		isInAndroidSdk = false, minSdk = 34)
public class ShadowSdkSandboxActivityAuthority {
	@Implementation
	protected static boolean isSdkSandboxActivityIntent(android.content.Context context, Intent intent) {
		return false;
	}
}
