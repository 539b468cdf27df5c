/*
 * This single delegation keeps getBaseDir and getImageDirectory pointing at one folder.
 */
package com.common;

public class AppUtils {

	/**
	 * The app's folder for its pictures: the photo folder of com.util.AppUtils.
	 */
	public static String getBaseDir() {
		return com.util.AppUtils.getImageDirectory();
	}
}
