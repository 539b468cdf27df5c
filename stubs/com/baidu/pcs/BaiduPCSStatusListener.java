/* Stand-in for the cloud-drive SDK: a small working replacement that keeps the files in a local folder. */
package com.baidu.pcs;

/** Told how far an upload has gone. */
public abstract class BaiduPCSStatusListener {
	public abstract void onProgress(long bytes, long total);
}
