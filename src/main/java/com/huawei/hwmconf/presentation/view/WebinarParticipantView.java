/*
 * Adds to InMeetingBaseView what the webinar list needs: separate attendee and audience counts, a
 * more-actions popup and the title number.
 */
package com.huawei.hwmconf.presentation.view;

import android.view.View;
import android.widget.FrameLayout;
import android.view.ViewGroup;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopupWindowViewCallBack;
import java.util.List;

// What the webinar participant presenter shows on its screen.
public interface WebinarParticipantView extends InMeetingBaseView {
    FrameLayout getLocalVideoHideView();

    void leaveParticipantActivity(boolean isWatch);

    void setAddAttendeesBtnVisibility(int visibility);

    void setBottomTipsParams(String tipsString, int tipsType, int maxWidth);

    /**
     * Takes a number for the title, not text.
     */
    void setNavigationBarTitle(int number);

    void setShareBtnVisibility(int visibility);

    /**
     * Opens the popup anchored at v with the given item views; callBack receives the choice.
     */
    void showMorePopupWindow(View v, List<ViewGroup> list, PopupWindowViewCallBack callBack);

    void updateAttendeeCount(int count);

    void updateAudienceCount(int count);
}
