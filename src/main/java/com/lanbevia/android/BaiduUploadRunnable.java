/*
 * Uploads the image at Showok's patchPath to Baidu PCS and hands the response to the Showok
 * handler, so the blocking network call and the UI update run on different threads.
 */
package com.lanbevia.android;

import com.baidu.pcs.BaiduPCSAPI;
import com.baidu.pcs.PCSActionInfo;

final class BaiduUploadRunnable
  implements Runnable
{
  final Showok showok;
  private final String fileSuffix;

  BaiduUploadRunnable(Showok paramShowok, String paramString)
  {
    this.showok = paramShowok;
    this.fileSuffix = paramString;
  }

  @Override
  public final void run()
  {
    String path = this.showok.patchPath;
    BaiduPCSAPI localBaiduPCSAPI = new BaiduPCSAPI();
    String token = this.showok.prefs.getString("tokenbaidu", null);
    localBaiduPCSAPI.setAccessToken(this.showok.prefs.getString("token", null));
    localBaiduPCSAPI.setAccessToken(token);
    // The remote name is /apps/playmom plus the suffix plus .jpg, so a suffix of "-1" gives
    // /apps/playmom-1.jpg. The call returns the response directly, while progress arrives through
    // the status listener.
    PCSActionInfo.PCSFileInfoResponse localPCSFileInfoResponse = localBaiduPCSAPI.uploadFile(path, "/apps/playmom" + this.fileSuffix + ".jpg", new BaiduUploadStatusListener(this));
    // Posting the result runnable moves the toast and the dialog dismissal onto the handler's
    // thread.
    this.showok.handler.post(new BaiduUploadResultRunnable(this, localPCSFileInfoResponse));
  }
}
