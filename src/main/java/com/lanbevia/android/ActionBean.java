/*
 * An immutable record built in this package and read by ShowMagazineActivity from Appdata's action
 * field. x and y are used unscaled as the photo's translation on the page.
 */
package com.lanbevia.android;

/**
 * One recorded poster action: the photo file, the templates and the photo's offset on the page.
 * A width or height of 0 keeps the photo at the size the preview gives it.
 */
public class ActionBean {
	final String path;
	final int template;
	final int frame;
	final int x;
	final int y;
	final int width;
	final int height;

	ActionBean(String path, int template, int frame, int x, int y, int width, int height) {
		this.path = path;
		this.template = template;
		this.frame = frame;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}
}
