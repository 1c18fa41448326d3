/*
 * Caps an EditText at maxLength characters by cutting any longer text back to its first maxLength
 * characters, moving the caret to the end and telling the optional listener the limit.
 */
package com.galvafen.teacher.core.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

// EditText 输入长度限制
public class InputLengthLimitWatcher implements TextWatcher {

  public interface OnLengthLimitListener {

    void onLengthLimit(int length);
  }

  private int maxLength;
  private EditText editText;

  private OnLengthLimitListener listener;

  public InputLengthLimitWatcher(int len, EditText editText, OnLengthLimitListener listener) {
    this.maxLength = len;
    this.editText = editText;
    this.listener = listener;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    // The setText below re-enters this callback with exactly maxLength characters, so it stops
    // there; with maxLength 5, "abcdefgh" becomes "abcde".
    if (s.length() > maxLength) {
      editText.setText(s.toString().substring(0, maxLength));
      editText.setSelection(maxLength);
      if (listener != null) {
        listener.onLengthLimit(maxLength);
      }
    }
  }

  @Override
  public void afterTextChanged(Editable s) {

  }
}
