/*
 * Puts a fixed phrase in front of the device label; ShequHandler passes DeviceProbe's result here.
 */
package com.device;

/**
 * Turns DeviceProbe's answer into the line shown under the pull-down header.
 */
public final class DeviceText {
	private DeviceText() {
	}

	public static String getDeviceInfo(String device) {
		return "来自 " + device;
	}
}
