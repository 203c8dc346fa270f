/*
 * Participant-list screen contract. It takes in-meeting and waiting-room attendee lists and
 * speaker updates, and toggles the bottom area and the mute, cancel-mute, chairman-request,
 * hands-up, hands-down and more buttons. It shows popups, bottom sheets, toasts and several kinds
 * of dialog, including password, text, nickname and checkbox dialogs.
 */
package com.huawei.hwmconf.presentation.view;

import android.view.View;

import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopWindowItem;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopupWindowItemCallBack;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.huawei.hwmsdk.model.result.ConfSpeaker;

import java.util.List;

public interface GuestView {

    /**
     * isWatch is handed on to the meeting screen as its "isWatch" extra.
     */
    void leaveParticipantActivity(boolean isWatch);

    /**
     * Attendees in the meeting and those in the waiting room arrive through separate calls with
     * the same list type.
     */
    void updateAttendee(List<AttendeeInfo> remoteAttendeeList);

    void updateAttendeeInWaitingRoom(List<AttendeeInfo> remoteAttendeeList);

    void setBottomAreaVisibility(int visibility);

    void setAllMuteBtnVisibility(int visibility);

    void setCancelMuteBtnVisibility(int visibility);

    void setRequestChairmanBtnVisibility(int visibility);

    /**
     * Single-button prompt that, unlike the one-button showBaseDialog, carries a title.
     */
    void promptDialog(String title, String text,
        String buttonText, ButtonParams.OnDialogButtonClick callBack);

    void setHandsUpBtnVisibility(int visibility);

    void setHandsDownBtnVisibility(int visibility);

    void setMoreBtnVisibility(int visibility);

    /**
     * anchorView is passed as the anchor for the popup of items.
     */
    void showMorePopupWindow(View anchorView, List<PopWindowItem> itemList,
                             PopupWindowItemCallBack callBack);

    /**
     * One-button form of showBaseDialog; the overload below takes labelled left and right buttons.
     */
    void showBaseDialog(String message, String buttonText,
        ButtonParams.OnDialogButtonClick listenerEvent);

    void updateParticipantSpeaker(List<ConfSpeaker> speakerList);

    void setParticipantOperAreaVisibility(int visibility);

    /**
     * isAnonymous adds the save-name checkbox and picks the anonymous name history, which
     * isEditTextHistory shows under the field.
     */
    void showChangeNickNameDialog(ButtonParams.OnDialogButtonClick listener, boolean isAnonymous,
        String nickName, boolean isEditTextHistory);

    void showParticipantBottomSheet(List<PopWindowItem> itemList, String title,
                                    PopupWindowItemCallBack callBack);

    /**
     * The password and plain edit dialogs take the same title, hint and single listener.
     */
    void showPwdEditDialog(String title, String hint,
        ButtonParams.OnDialogButtonClick clickEvent);

    void showEditDialog(String title, String hint,
        ButtonParams.OnDialogButtonClick confirmListenerEvent);

    void showBaseDialog(String message, String leftLabel,
        ButtonParams.OnDialogButtonClick leftListenerEvent, String rightLabel,
        ButtonParams.OnDialogButtonClick rightListenerEvent);

    void showToast(String msg, int duration, int gravity);

    void searchParticipant(String input);

    /**
     * isChecked is the starting state of the checkbox labelled checkText.
     */
    void showCheckboxDialog(String title, String content, String checkText, boolean isChecked,
                            ButtonParams.OnDialogButtonClick clickEvent);
}
