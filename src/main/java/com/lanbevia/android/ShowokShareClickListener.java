/*
 * Opens Sharesina, passing Showok's patchPath in the "patch" extra and setting
 * FLAG_ACTIVITY_CLEAR_TOP, then finishes Showok so the share screen replaces it.
 */
package com.lanbevia.android;

import android.content.Intent;
import android.view.View;

final class ShowokShareClickListener
  implements View.OnClickListener
{
  final Showok showok;

  ShowokShareClickListener(Showok paramShowok)
  {
    this.showok = paramShowok;
  }

  @Override
  public final void onClick(View paramView)
  {
    Intent localIntent = new Intent();
    localIntent.setClass(this.showok, Sharesina.class);
    localIntent.putExtra("patch", this.showok.patchPath);
    localIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    this.showok.startActivity(localIntent);
    this.showok.finish();
  }
}
