package com.common;

import android.os.Environment;

import java.io.File;

public class AppUtils {

	/**
	 * The app's folder on the external storage (DCIM/MMS); created when missing.
	 */
	public static String getBaseDir() {
		File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/MMS");
		dir.mkdirs();
		return dir.getPath();
	}
}
