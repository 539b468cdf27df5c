/*
 * Runnable that BaiduUploadStatusListener.onProgress creates and posts to the Showok handler; it
 * keeps a reference to that listener.
 */
package com.lanbevia.android;

final class BaiduProgressRunnable
  implements Runnable
{
  final BaiduUploadStatusListener statusListener;

  BaiduProgressRunnable(BaiduUploadStatusListener paramBaiduUploadStatusListener)
  {
    this.statusListener = paramBaiduUploadStatusListener;
  }

  @Override
  public final void run()
  {
  }
}
