/*
 * Holds the text, optional text colour and click listener for one dialog button; a colour of -1
 * means unset, which the two-argument constructor uses.
 */
package com.huawei.hwmcommonui.ui.popup.dialog.base;

import android.app.Dialog;
import android.widget.Button;

/**
 * dialog button参数
 */
public class ButtonParams {
  private String text;
  private int textColor = -1;
  private OnDialogButtonClick listener;

  public ButtonParams(String text, int textColor, OnDialogButtonClick listener) {
    this.text = text;
    this.textColor = textColor;
    this.listener = listener;
  }

  public ButtonParams(String text, OnDialogButtonClick listener) {
    this(text, -1, listener);
  }

  public int getTextColor() {
    return textColor;
  }

  public void setTextColor(int textColor) {
    this.textColor = textColor;
  }

  public String getText() {
    return text;
  }

  public void setText(String text) {
    this.text = text;
  }

  public OnDialogButtonClick getListener() {
    return listener;
  }

  public void setListener(OnDialogButtonClick listener) {
    this.listener = listener;
  }

  /**
   * Receives the dialog, the clicked button and the button's position among the dialog's buttons.
   */
  public interface OnDialogButtonClick {
    void onClick(Dialog dialog, Button button,int buttonPos);
  }
}
