/*
 * Callbacks an audience screen offers: a waiting-audience count, audience and speaker list
 * updates, participant search, toasts, a participant bottom sheet, and confirm and nickname
 * dialogs.
 */
package com.huawei.hwmconf.presentation.view;

import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopWindowItem;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopupWindowItemCallBack;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.huawei.hwmsdk.model.result.ConfSpeaker;

import java.util.List;

public interface AudienceView {

    void updateWaitingAudienceSize(int waitingAudienceNumber);

    void showParticipantBottomSheet(List<PopWindowItem> itemList, String name,
        PopupWindowItemCallBack callBack);
    /**
     * Only the right button takes a label; the left one gets just a listener.
     */
    void showBaseDialog(String message, ButtonParams.OnDialogButtonClick leftListenerEvent,
        String rightTitleLabel, ButtonParams.OnDialogButtonClick rightListenerEvent);
    /**
     * Same button arrangement as showBaseDialog, with a title and content in place of a single
     * message.
     */
    void showBaseTitleDialog(String titleLabel, String content,
        ButtonParams.OnDialogButtonClick leftListenerEvent, String rightTitleLabel,
        ButtonParams.OnDialogButtonClick rightListenerEvent);

    void updateAudienceSpeaker(List<ConfSpeaker> speakerList);

    void showToast(String msg, int duration, int gravity);

    void searchParticipant(String input);

    /**
     * The list content and the list's visibility are set by separate calls.
     */
    void updateAudienceList(List<AttendeeInfo> list);
    void updateAudienceListVisible(boolean visible);

    /**
     * hasSave adds the save-name checkbox, and oldNickName fills the field.
     */
    void showChangeNickNameDialog(ButtonParams.OnDialogButtonClick callBack, boolean hasSave, String oldNickName);
}
