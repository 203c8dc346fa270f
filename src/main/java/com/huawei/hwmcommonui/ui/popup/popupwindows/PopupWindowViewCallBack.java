/*
 * One call per tap, with the view's string tag and its position.
 */
package com.huawei.hwmcommonui.ui.popup.popupwindows;

/**
 * Receives the tag of a custom view in a popup window that was tapped and its position.
 */
public interface PopupWindowViewCallBack {

    void onItemClicked(String viewTag, int position);
}
