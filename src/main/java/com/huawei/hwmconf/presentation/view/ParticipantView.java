/*
 * Adds to InMeetingBaseView the participant screen's buttons, bottom tips, speaker area,
 * per-participant action sheet and checkbox dialog.
 */
package com.huawei.hwmconf.presentation.view;

import android.app.Activity;
import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams;
import com.huawei.hwmsdk.model.result.ConfSpeaker;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopupWindowItemCallBack;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopWindowItem;
import java.util.List;

// What the participant presenter shows on its screen.
public interface ParticipantView extends InMeetingBaseView {
    /**
     * This is separate from the getActivity inherited from ConfBaseView.
     */
    Activity getParticipantActivity();

    void leaveParticipantActivity(boolean isWatch);

    void setAddAttendeesBtnVisibility(int visibility);

    void setBottomTipsParams(String tipsText, int tipsType, int maxWidth);

    void setShareBtnVisibility(int visibility);

    void setSpeakerAreaVisibility(int visibility);

    void updateParticipantSpeaker(List<ConfSpeaker> speakerList);

    /**
     * The sheet lists buttonItems under userName, and callBack receives the item clicks.
     */
    void showParticipantBottomSheet(List<PopWindowItem> buttonItems, String userName,
            PopupWindowItemCallBack callBack);

    /**
     * defaultCheckbox sets the box's starting state, and the button listener handles the answer.
     */
    void showCheckboxDialog(String title, String checkboxText, boolean defaultCheckbox,
            ButtonParams.OnDialogButtonClick onDialogButtonClick);

    void goRouteQRCodeActivity(String guestUri);
}
