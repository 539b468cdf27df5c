/*
 * Handler that behaves like ShowokHandler: any message calls Showok.saveToCloud. WeiboUploadThread
 * sends to this handler when an upload fails.
 */
package com.lanbevia.android;

import android.os.Handler;
import android.os.Message;

final class ShowokSecondHandler extends Handler
{
  final Showok showok;

  ShowokSecondHandler(Showok paramShowok)
  {
    this.showok = paramShowok;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    this.showok.saveToCloud();
  }
}
