package com.lanbevia.android;

import android.text.Editable;
import android.text.TextWatcher;

final class CommentTextWatcher
  implements TextWatcher
{
  final Pinglun pinglun;
  private Pinglun comments;

	public CommentTextWatcher(Pinglun paramPinglun1, Pinglun paramPinglun2)
	  {
	    this.pinglun = paramPinglun1;
	    this.comments = paramPinglun2;
	  }

  @Override
  public final void afterTextChanged(Editable paramEditable)
  {
    paramEditable.length();
  }

  @Override
  public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  @Override
  public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }
}
