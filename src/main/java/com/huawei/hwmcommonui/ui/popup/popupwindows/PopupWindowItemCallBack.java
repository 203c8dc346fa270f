/*
 * One call per tap, with the tapped PopWindowItem and its position.
 */
package com.huawei.hwmcommonui.ui.popup.popupwindows;

/**
 * Receives the item of a popup window that was tapped and its position.
 */
public interface PopupWindowItemCallBack {

    void onItemClicked(PopWindowItem popWindowItem, int position);
}
