/*
 * Extends the in-meeting base view with what the conference chat screen adds: a confirm button's
 * text, background and visibility, a route back to the meeting, an item popup and hiding the
 * keyboard.
 */
package com.huawei.hwmchat.view;

import com.huawei.hwmcommonui.ui.popup.popupwindows.PopWindowItem;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopupWindowItemCallBack;
import com.huawei.hwmconf.presentation.view.InMeetingBaseView;

import java.util.List;

public interface ConfMsgView extends InMeetingBaseView {
    void setSureText(String sum);
    void setSureTextBgImg(int id);
    void setSureTextVisibility(int visibility);
    void goRouteInMeetingActivity();
    void showPopWindow(List<PopWindowItem> items, String headTxt, PopupWindowItemCallBack callBack);
    void hidePopWindow();
    void hideSoftBoard();
}
