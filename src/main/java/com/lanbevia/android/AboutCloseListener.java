/*
 * Closes the about screen: a click on the view this listener is attached to finishes the Aboutmms
 * activity.
 */
package com.lanbevia.android;

import android.view.View;

final class AboutCloseListener
  implements View.OnClickListener
{
  final Aboutmms aboutmms;

  AboutCloseListener(Aboutmms paramAboutmms)
  {
    this.aboutmms = paramAboutmms;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.aboutmms.finish();
  }
}
