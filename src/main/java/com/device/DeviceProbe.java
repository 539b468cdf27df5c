/*
 * Joins Build.MANUFACTURER and Build.MODEL with a single space into one label.
 */
package com.device;

import android.content.Context;
import android.os.Build;

/**
 * Reads what the phone says about itself.
 */
public final class DeviceProbe {
	private DeviceProbe() {
	}

	// 厂商和型号，例如 "Google Pixel"
	public static String getDeviceInfo(Context context) {
		return Build.MANUFACTURER + " " + Build.MODEL;
	}
}
