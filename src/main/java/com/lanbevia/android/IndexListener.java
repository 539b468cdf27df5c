package com.lanbevia.android;

/**
 * Callback for code that needs to know when the current item index changes.
 */
public interface IndexListener {
	/**
	 * 索引变化事件
	 * 
	 * @param index
	 *            当前项
	 */
	public void onIndexChanged(int index);
}
