/*
 * Click handler that opens Showok's save dialog through showSaveDialog.
 */
package com.lanbevia.android;

import android.view.View;

final class ShowokSaveClickListener
  implements View.OnClickListener
{
  final Showok showok;

  ShowokSaveClickListener(Showok paramShowok)
  {
    this.showok = paramShowok;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.showok.showSaveDialog();
  }
}
