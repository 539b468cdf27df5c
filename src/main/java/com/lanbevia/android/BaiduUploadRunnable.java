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
    String str = this.showok.patchPath;
    BaiduPCSAPI localBaiduPCSAPI = new BaiduPCSAPI();
    String str1 = this.showok.prefs.getString("tokenbaidu", null);
    localBaiduPCSAPI.setAccessToken(this.showok.prefs.getString("token", null));
    localBaiduPCSAPI.setAccessToken(str1);
    PCSActionInfo.PCSFileInfoResponse localPCSFileInfoResponse = localBaiduPCSAPI.uploadFile(str, "/apps/playmom" + this.fileSuffix + ".jpg", new BaiduUploadStatusListener(this));
    this.showok.handler.post(new BaiduUploadResultRunnable(this, localPCSFileInfoResponse));
  }
}
