/*
 * Constructing a CharCounter shows the current length at once and registers itself on the
 * EditText, so the TextView tracks every later edit with no further call.
 */
package com.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Shows in a TextView how many characters an EditText holds, following the text as it is typed.
 */
public class CharCounter implements TextWatcher {

  private final EditText editText;
  private final TextView countText;

  public CharCounter(EditText editText, TextView countText) {
    this.editText = editText;
    this.countText = countText;
    countText.setText(String.valueOf(editText.length()));
    editText.addTextChangedListener(this);
  }

  // a further watcher of the same text
  public void setWatcher(TextWatcher watcher) {
    editText.addTextChangedListener(watcher);
  }

  public void afterTextChanged(Editable s) {
    // Length counts chars, so each Chinese character adds one: "宝宝好" shows 3, and deleting one
    // leaves 2.
    countText.setText(String.valueOf(s.length()));
  }

  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }
}
