package com.huawei.hwmconf.presentation.view;

import android.view.View;

import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopWindowItem;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopupWindowItemCallBack;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.huawei.hwmsdk.model.result.ConfSpeaker;

import java.util.List;

/**
 * View contract for the participant screen, with attendee and waiting room lists, chair controls
 * and dialogs.
 */
public interface GuestView {

    /**
     * isWatch is handed on to the meeting screen as its "isWatch" extra.
     */
    void leaveParticipantActivity(boolean isWatch);

    void updateAttendee(List<AttendeeInfo> remoteAttendeeList);

    /**
     * Lists attendees held in the waiting room, separate from the main attendee list.
     */
    void updateAttendeeInWaitingRoom(List<AttendeeInfo> remoteAttendeeList);

    void setBottomAreaVisibility(int visibility);

    void setAllMuteBtnVisibility(int visibility);

    void setCancelMuteBtnVisibility(int visibility);

    void setRequestChairmanBtnVisibility(int visibility);

    /**
     * Single-button prompt with one callback.
     */
    void promptDialog(String title, String text,
        String buttonText, ButtonParams.OnDialogButtonClick callBack);

    void setHandsUpBtnVisibility(int visibility);

    void setHandsDownBtnVisibility(int visibility);

    void setMoreBtnVisibility(int visibility);

    /**
     * The popup is anchored to anchorView.
     */
    void showMorePopupWindow(View anchorView, List<PopWindowItem> itemList,
                             PopupWindowItemCallBack callBack);

    /**
     * This overload has one listener. The five-argument overload below gives each button its own
     * listener.
     */
    void showBaseDialog(String leftTitleLabel, String rightTitleLabel,
        ButtonParams.OnDialogButtonClick listenerEvent);

    void updateParticipantSpeaker(List<ConfSpeaker> speakerList);

    void setParticipantOperAreaVisibility(int visibility);

    /**
     * isAnonymous and isTranslateEditDialog let the dialog vary for anonymous users and translated
     * editing.
     */
    void showChangeNickNameDialog(ButtonParams.OnDialogButtonClick listener, boolean isTranslateEditDialog,
        String nickName, boolean isAnonymous);

    void showParticipantBottomSheet(List<PopWindowItem> itemList, String title,
                                    PopupWindowItemCallBack callBack);

    /**
     * Password input dialog whose click event receives the entered value.
     */
    void showPwdEditDialog(String titleLabel, String leftTitleLabel,
        ButtonParams.OnDialogButtonClick clickEvent);

    void showEditDialog(String leftTitleLabel, String rightTitleLabel,
        ButtonParams.OnDialogButtonClick rightTitleListenerEvent);

    void showBaseDialog(String leftTitleLabel, String rightTitleLabel,
        ButtonParams.OnDialogButtonClick leftListenerEvent, String btnLabel,
        ButtonParams.OnDialogButtonClick btnListenerEvent);

    void showToast(String msg, int gravity, int duration);

    void searchParticipant(String input);

    /**
     * isShowCheckBox controls whether checkText is shown as a checkbox.
     */
    void showCheckboxDialog(String title, String content, String checkText, boolean isShowCheckBox,
                            ButtonParams.OnDialogButtonClick clickEvent);
}
