/*
 * Role-specific in-meeting behaviour, with one implementation per role, chosen by
 * ConfRoleStrategyFactory from the local participant's role. Callers here use switchVideoView when
 * an accepted meeting is video, and startData or stopData when sharing starts or stops in a video
 * meeting.
 */
package com.huawei.hwmconf.presentation.interactor;

import com.huawei.hwmconf.presentation.view.InMeetingView;
import com.huawei.hwmsdk.enums.AudienceLayoutType;
import com.huawei.hwmsdk.enums.GeneralWatchResolutionLevel;
import com.huawei.hwmsdk.model.result.AttendeeList;
import com.huawei.hwmsdk.model.result.ShowAudienceSizeInfo;

public interface ConfRoleStrategy {
    void createVideoFloatWindow(int value);

    void handleAllowAudienceJoinStateChanged(InMeetingView inMeetingView, boolean allowed);

    void handleBroadcastChanged(InMeetingView inMeetingView, boolean isBroadcast);

    void handleLayoutTypeChanged(InMeetingView inMeetingView, AudienceLayoutType audienceLayoutType);

    void handleRollCallChanged(InMeetingView inMeetingView, boolean isRollCall);

    void handleSelfSpeakStateChanged(InMeetingView inMeetingView, boolean isSpeaking);

    void handleWebinarStateChanged(InMeetingView inMeetingView, boolean state);

    void initView(InMeetingView inMeetingView, boolean isWatch);

    boolean isInWaitingRoom();

    boolean isNeedSwitchToGalleryLayout();

    void processOnlineAttendee(InMeetingView inMeetingView, AttendeeList attendeeList);

    void restoreView(InMeetingView inMeetingView);

    /**
     * DataConfHelperImpl passes its view field without checking it, and destroy sets that field to
     * null, so implementations may receive a null view here and in stopData.
     */
    void startData(InMeetingView inMeetingView);

    void startWatchRequest(GeneralWatchResolutionLevel generalWatchResolutionLevel);

    void stopData(InMeetingView inMeetingView);

    void switchVideoView(InMeetingView inMeetingView);

    void updateBeforeConfAudienceSize(InMeetingView inMeetingView, ShowAudienceSizeInfo showAudienceSizeInfo);
}
