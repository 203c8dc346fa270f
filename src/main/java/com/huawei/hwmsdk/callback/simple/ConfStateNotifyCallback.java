/*
 * Implements IHwmConfStateNotifyCallback with every one of its methods left empty, so each
 * conference-state and onSelf-prefixed notification is received and discarded. Extending it gives
 * a listener no-op defaults for every event it does not override, which keeps a subclass short
 * when it tracks only a few state changes.
 */
package com.huawei.hwmsdk.callback.simple;

import com.huawei.hwmsdk.enums.AudienceLayoutType;
import com.huawei.hwmsdk.enums.ConfAllowJoinUserType;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.jni.callback.IHwmConfStateNotifyCallback;
import com.huawei.hwmsdk.model.result.AttendeeList;
import com.huawei.hwmsdk.model.result.AttendeeSizeInfo;
import com.huawei.hwmsdk.model.result.BroadcastInfo;
import com.huawei.hwmsdk.model.result.CloudRecordInfo;
import com.huawei.hwmsdk.model.result.ConfHandupInfo;
import com.huawei.hwmsdk.model.result.InterpreInfo;
import com.huawei.hwmsdk.model.result.LocalRecordInfo;
import com.huawei.hwmsdk.model.result.MeetingInfo;
import com.huawei.hwmsdk.model.result.RollCallInfo;
import com.huawei.hwmsdk.model.result.SimuInterpretInfo;
import com.huawei.hwmsdk.model.result.SpeakerList;

/**
 * Public and non-final, so it can serve as a base class or as the base of an anonymous listener.
 */
public class ConfStateNotifyCallback implements IHwmConfStateNotifyCallback {
    /**
     * Conference-wide flags such as all-muted, locked, paused and share-locked arrive as plain
     * booleans and are dropped.
     */
    @Override
    public void onConfIsAllMutedChanged(boolean isAllMuted) {

    }

    @Override
    public void onConfAllowJoinTypeChanged(ConfAllowJoinUserType confAllowJoinUserType) {

    }

    @Override
    public void onConfBroadcastInfoChanged(BroadcastInfo info) {

    }

    @Override
    public void onConfHasHostChanged(boolean isExisted) {

    }

    @Override
    public void onConfAudienceVideoLayoutChanged(AudienceLayoutType type) {

    }

    @Override
    public void onConfIsLockedChanged(boolean isLock) {

    }

    /**
     * The hand-up details come as a ConfHandupInfo object; this method and onSelfHandupChanged are
     * separate events and both are ignored here.
     */
    @Override
    public void onConfHandpupInfoChanged(ConfHandupInfo confHandupInfo) {

    }

    @Override
    public void onConfSimuInterpretChanged(SimuInterpretInfo data) {

    }

    @Override
    public void onMeetingInfoChanged(MeetingInfo meetingInfo) {

    }

    @Override
    public void onConfCloudRecordChanged(CloudRecordInfo cloudRecordInfo) {

    }

    @Override
    public void onConfLocalRecordChanged(LocalRecordInfo localRecordInfo) {

    }

    /**
     * The waiting, video, audience and full attendee lists all arrive as AttendeeList through four
     * separate methods, so overriding one does not deliver the others.
     */
    @Override
    public void onWaitingListChanged(AttendeeList waitingList) {

    }

    @Override
    public void onVideoAttendeeListChanged(AttendeeList videoList) {

    }

    @Override
    public void onAudienceListChanged(AttendeeList audienceList) {

    }

    @Override
    public void onConfRollCallInfoChanged(RollCallInfo rollCallInfo) {

    }

    @Override
    public void onConfIsPausedChanged(boolean isPaused) {

    }

    @Override
    public void onSpeakerListChanged(SpeakerList speakerList) {

    }

    @Override
    public void onAttendeeListChanged(AttendeeList attendeeList) {

    }

    /**
     * Attendee size comes as an AttendeeSizeInfo object, while onConfAudienceSizeChanged below
     * receives a bare int count.
     */
    @Override
    public void onConfAttendeeSizeChanged(AttendeeSizeInfo attendeeSizeInfo) {

    }

    @Override
    public void onConfAudienceSizeChanged(int count) {

    }

    @Override
    public void onConfIsShareLockedChanged(boolean isShareLock) {

    }

    @Override
    public void onConfIsForbiddenChatChanged(boolean isForbiddenChat) {

    }

    @Override
    public void onConfIsOpenWaitingRoomChanged(boolean isOpenWaitingRoom) {

    }

    @Override
    public void onConfIsAllowAudienceJoinChanged(boolean isAllowAudienceJoin) {

    }

    @Override
    public void onConfIsSimuInterpretOpenedChanged(boolean isOpen) {

    }

    /**
     * The onSelf-prefixed group carries booleans, a name string, a ConfRole and an InterpreInfo,
     * and each is ignored here.
     */
    @Override
    public void onSelfIsInviteShareChanged(boolean isShareState) {

    }

    @Override
    public void onSelfHasCloudRecordPermissionChanged(boolean hasCloudRecordPermission) {

    }

    @Override
    public void onSelfHasLocalRecordPermissionChanged(boolean hasLocalRecordPermission) {

    }

    @Override
    public void onSelfCanSwitchToAudienceChanged(boolean isCanSwitch) {

    }

    @Override
    public void onSelfAllowSpeakChanged(boolean isAllowSpeak) {

    }

    @Override
    public void onConfIsSupportSubtitleChanged(boolean isSupport) {

    }

    /**
     * The conference capability flags such as unmute, cohost, AI record, waiting room,
     * invite-share and watermark support are booleans discarded without effect.
     */
    @Override
    public void onConfIsAllowUnmuteChanged(boolean isAllowUnmute) {

    }

    @Override
    public void onConfSupportCohostChanged(boolean isSupport) {

    }

    @Override
    public void onConfSupportAiRecordChanged(boolean isSupport) {

    }

    @Override
    public void onConfSupportWaitingRoomChanged(boolean isSupport) {

    }

    @Override
    public void onSelfShareStateChanged(boolean isShareState) {

    }

    @Override
    public void onSelfHandupChanged(boolean isHandUp) {

    }

    @Override
    public void onSelfIsMutedChanged(boolean isMuted) {

    }

    /**
     * The name string is dropped unchecked, so an override must handle whatever value it receives.
     */
    @Override
    public void onSelfNameChanged(String name) {

    }

    @Override
    public void onSelfRoleChanged(ConfRole confRole) {

    }

    @Override
    public void onSelfInterpreChanged(InterpreInfo interpreInfo) {

    }

    @Override
    public void onConfSupportInviteShareFuncChanged(boolean isSupport) {

    }

    @Override
    public void onConfSupportWatermarkChanged(boolean isSupport) {

    }
}
