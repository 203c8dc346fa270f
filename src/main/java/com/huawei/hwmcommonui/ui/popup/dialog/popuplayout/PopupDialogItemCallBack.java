/*
 * One call per tap, carrying the tapped PopWindowItem and its position so both can be used.
 */
package com.huawei.hwmcommonui.ui.popup.dialog.popuplayout;

import com.huawei.hwmcommonui.ui.popup.popupwindows.PopWindowItem;

/**
 * Receives the item of a popup dialog that was tapped and its position.
 */
public interface PopupDialogItemCallBack {

    void onItemClicked(PopWindowItem popWindowItem, int position);
}
