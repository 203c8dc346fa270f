/*
 * Meeting-settings screen contract built on InMeetingBaseView. It sets option-row texts, switch
 * states and area visibility for chat, the waiting room and joining, and shows the lock state. It
 * opens the network-detection, camera-direction and feedback screens with a data string, and shows
 * dialogs and bottom sheets.
 */
package com.huawei.hwmconf.presentation.view;

import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopWindowItem;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopupWindowItemCallBack;

import java.util.List;

public interface ConfSettingView extends InMeetingBaseView {

    /**
     * optionId selects which option row gets text as its right-hand label.
     */
    void setTextMenuRightText(int optionId, String text);

    void setSelfRoleChanged();

    void leaveConfSettingActivity();

    void setAllowChatAreaVisibility(int visibility);

    void setAllowChatSwitchChecked(boolean checked);

    void setEnableWaitingRoomAreaVisibility(int visibility);

    void setEnableWaitingRoomSwitchChecked(boolean checked);

    void setAllowJoinConfAreaVisibility(int visibility);

    void setConfLocked(boolean isLocked);

    /**
     * The three goRoute methods share one shape: a single data string for the screen being opened.
     */
    void goRouteNetworkDetectionActivity(String data);

    void goRouteCameraDirectionActivity(String data);

    void goRouteFeedBackActivity(String data);

    /**
     * Dialog with a message and a labelled left and right button, each with its own listener.
     */
    void showBaseDialog(String message, String leftLabel,
        ButtonParams.OnDialogButtonClick leftButtonListener, String rightLabel,
        ButtonParams.OnDialogButtonClick rightListenerEvent);

    void showParticipantBottomSheet(List<PopWindowItem> itemList, String title,
        PopupWindowItemCallBack callBack);

    void showBottomSheet(List<PopWindowItem> itemList, String title, PopupWindowItemCallBack callBack);
}
