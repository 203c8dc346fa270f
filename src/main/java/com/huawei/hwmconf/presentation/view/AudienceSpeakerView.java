/*
 * Methods an audience speaker screen exposes so that callers can set the visibility of its large
 * and small video areas, names, zero-attendee layout and watermark, show avatars looked up by
 * account, and reach its containers, watermark image and Activity.
 */
package com.huawei.hwmconf.presentation.view;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.ImageView;

public interface AudienceSpeakerView {

    void setLargeViewImgLayoutVisibility(int visibility);

    void setSmallViewLayoutVisibility(int visibility);

    void setSmallViewImgLayoutVisibility(int visibility);

    void setVideoName(String name);

    void setShareName(String name);

    void setNameVisibility(int visibility);

    void setZeroAttendeesLayoutVisibility(int visibility);

    /**
     * Shows the avatar looked up by account id, third-party account and number in the large view.
     */
    void setLargeViewImg(String accountId, String thirdAccount, String number);

    void removeAllLargeViews();

    void setSmallViewImg(String accountId, String thirdAccount, String number);

    void updateNamePosition(boolean isInSmallWindowDrag);

    boolean isSmallWindowDragged();

    void resetSmallViewLayoutPosition();

    void setWatermarkImgVisibility(int visibility);

    FrameLayout getSmallView();

    FrameLayout getLargeView();

    /**
     * Together with getActivity, this supplies the two arguments WaterMarkStrategy.setWaterMark
     * takes.
     */
    ImageView getWatermarkImg();

    Activity getActivity();
}
