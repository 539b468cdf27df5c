/*
 * Static helpers with no state beyond two screen metrics, read once from system resources when the
 * class loads.
 */
package com.util;

import android.content.res.Resources;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Screen metrics, relative times and the photo folder, shared by the app's screens.
 */
public final class AppUtils {
	public static float density = Resources.getSystem().getDisplayMetrics().density;
	public static int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;

	private AppUtils() {
	}

	// 把时间显示为"刚刚"、"3分钟前"、"2小时前"、"5天前"，更早的显示日期
	public static String formatTime(long time) {
		// Whole minutes, truncated: 90 minutes ago gives "1小时前" and 2 days gives "2天前". A time in
		// the future gives a negative count and "刚刚".
		long minutes = (System.currentTimeMillis() - time) / 60000;
		if (minutes < 1) {
			return "刚刚";
		}
		if (minutes < 60) {
			return minutes + "分钟前";
		}
		if (minutes < 24 * 60) {
			return minutes / 60 + "小时前";
		}
		if (minutes < 30 * 24 * 60) {
			return minutes / (24 * 60) + "天前";
		}
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
	}

	// 保存照片的目录，不存在时创建
	public static String getImageDirectory() {
		File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/MMS");
		// The path is returned whether or not the folder could be made.
		dir.mkdirs();
		return dir.getPath();
	}
}
