/*
 * Reports the result of a finished Baidu PCS upload on the thread of the Showok handler it was
 * posted to. An error_code of 0 shows a success toast. Any other code shows a failure toast with
 * the numeric code appended. The progress dialog is dismissed in both cases.
 */
package com.lanbevia.android;

import com.baidu.pcs.PCSActionInfo;

final class BaiduUploadResultRunnable
  implements Runnable
{
  final BaiduUploadRunnable uploadRunnable;
  private final PCSActionInfo.PCSFileInfoResponse response;

  BaiduUploadResultRunnable(BaiduUploadRunnable paramBaiduUploadRunnable, PCSActionInfo.PCSFileInfoResponse paramPCSFileInfoResponse)
  {
    this.uploadRunnable = paramBaiduUploadRunnable;
    this.response = paramPCSFileInfoResponse;
  }

  @Override
  public final void run()
  {
    if (this.response.error_code == 0)
    {
      this.uploadRunnable.showok.showToast("保存到百度网盘成功");
    }
    else
    {
      this.uploadRunnable.showok.showToast("保存到百度网盘失败，错误代码：" + this.response.error_code);
    }
    this.uploadRunnable.showok.progressDialog.dismiss();
  }
}
