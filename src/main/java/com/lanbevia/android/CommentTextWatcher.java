/*
 * Implements TextWatcher for Pinglun while holding two Pinglun references; all three callbacks
 * have empty bodies, so edits to the watched text trigger no action here.
 */
package com.lanbevia.android;

import android.text.Editable;
import android.text.TextWatcher;

final class CommentTextWatcher
  implements TextWatcher
{
  final Pinglun pinglun;
  private Pinglun comments;

	public CommentTextWatcher(Pinglun pinglun, Pinglun comments)
	  {
	    this.pinglun = pinglun;
	    this.comments = comments;
	  }

  @Override
  public final void afterTextChanged(Editable paramEditable)
  {
  }

  @Override
  public final void beforeTextChanged(CharSequence paramCharSequence, int start, int count, int after)
  {
  }

  @Override
  public final void onTextChanged(CharSequence paramCharSequence, int start, int before, int count)
  {
  }
}
