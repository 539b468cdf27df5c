/*
 * Click handler that calls ShowImageActivity.drawPhoto with 7 as the first argument, together with
 * the activity's current photoX and photoY values.
 */
package com.lanbevia.android;

import android.view.View;

final class ShowImageType7Listener
  implements View.OnClickListener
{
  final ShowImageActivity showImageActivity;

  ShowImageType7Listener(ShowImageActivity paramShowImageActivity)
  {
    this.showImageActivity = paramShowImageActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.showImageActivity.drawPhoto(7, this.showImageActivity.photoX, this.showImageActivity.photoY);
  }
}
