package com.lanbevia.android;

/**
 * Constants shared by the poster screens.
 */
public final class AppConst {
	/**
	 * Scale from the preview canvas of ShowImageActivity (its frames are 440 px wide) to the page
	 * of ShowMagazineActivity (480 px wide).
	 */
	public static final float S_BASE = 480f / 440f;
}
