/*
 * Receives Baidu PCS progress callbacks for one upload and posts a BaiduProgressRunnable to the
 * Showok handler on every callback. The byte counts it is given are not used.
 */
package com.lanbevia.android;

import com.baidu.pcs.BaiduPCSStatusListener;

final class BaiduUploadStatusListener extends BaiduPCSStatusListener
{
  final BaiduUploadRunnable uploadRunnable;

  BaiduUploadStatusListener(BaiduUploadRunnable paramBaiduUploadRunnable)
  {
    this.uploadRunnable = paramBaiduUploadRunnable;
  }

  @Override
  public final void onProgress(long bytes, long total)
  {
    this.uploadRunnable.showok.handler.post(new BaiduProgressRunnable(this));
  }
}
