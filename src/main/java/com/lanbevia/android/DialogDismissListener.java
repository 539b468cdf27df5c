/*
 * Dialog button handler that dismisses the dialog it belongs to, whichever button was pressed.
 */
package com.lanbevia.android;

import android.content.DialogInterface;

final class DialogDismissListener
  implements DialogInterface.OnClickListener
{
  final Todayjilu activity;
  
  DialogDismissListener(Todayjilu todayjilu)
  {
    this.activity = todayjilu;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
