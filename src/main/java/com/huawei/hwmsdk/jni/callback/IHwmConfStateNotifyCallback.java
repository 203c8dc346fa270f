package com.huawei.hwmsdk.jni.callback;

import com.huawei.hwmsdk.enums.AudienceLayoutType;
import com.huawei.hwmsdk.enums.ConfAllowJoinUserType;
import com.huawei.hwmsdk.enums.ConfRole;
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
 * Declares the methods that report conference state changes, each taking one value: a boolean
 * flag, an enum, an info object, a list object, an int size or a name. The methods fall into
 * conference-wide settings, recording and info objects, participant lists, and the onSelf group.
 * Each call passes only the new value, so an implementer that needs the previous one must keep it.
 */
public interface IHwmConfStateNotifyCallback {
    /**
     * The methods from here through onConfSupportInviteShareFuncChanged each carry one boolean for
     * a single conference-wide setting.
     */
    void onConfIsLockedChanged(boolean locked);

    void onConfIsAllMutedChanged(boolean isMuted);

    void onConfIsAllowUnmuteChanged(boolean isAllowUnmute);

    void onConfIsAllowAudienceJoinChanged(boolean isAllowAudienceJoin);

    void onConfIsPausedChanged(boolean paused);

    void onConfIsShareLockedChanged(boolean locked);

    void onConfIsForbiddenChatChanged(boolean isForbiddenChat);

    void onConfIsOpenWaitingRoomChanged(boolean isOpenWaitingRoom);

    void onConfSupportWaitingRoomChanged(boolean support);

    void onConfIsSimuInterpretOpenedChanged(boolean isSimuInterpretOpened);

    void onConfIsSupportSubtitleChanged(boolean isSupportSubtitle);

    void onConfSupportWatermarkChanged(boolean isSupportWatermark);

    void onConfSupportCohostChanged(boolean status);

    void onConfSupportAiRecordChanged(boolean isSupportAiRecord);

    void onConfSupportInviteShareFuncChanged(boolean isSupportInviteShareFunc);

    /**
     * Cloud and local recording state arrive through separate methods, each with its own info
     * type.
     */
    void onConfCloudRecordChanged(CloudRecordInfo cloudRecordInfo);

    void onConfLocalRecordChanged(LocalRecordInfo localRecordInfo);

    void onConfHasHostChanged(boolean hasHost);

    void onConfAllowJoinTypeChanged(ConfAllowJoinUserType allowJoinUserType);

    void onConfAttendeeSizeChanged(AttendeeSizeInfo attendeeSizeInfo);

    void onConfHandpupInfoChanged(ConfHandupInfo confHandupInfo);

    void onConfBroadcastInfoChanged(BroadcastInfo broadcastInfo);

    void onConfSimuInterpretChanged(SimuInterpretInfo updateInfo);

    void onConfRollCallInfoChanged(RollCallInfo rollCallInfo);

    void onConfAudienceVideoLayoutChanged(AudienceLayoutType layoutType);

    void onMeetingInfoChanged(MeetingInfo notifyParam);

    /**
     * Audience size arrives as a plain int here, while onConfAttendeeSizeChanged takes an
     * AttendeeSizeInfo object.
     */
    void onConfAudienceSizeChanged(int size);

    /**
     * Four methods share the AttendeeList type, so the waiting, attendee, audience and video lists
     * can be told apart only by which method is called.
     */
    void onWaitingListChanged(AttendeeList attendeeList);

    void onAttendeeListChanged(AttendeeList attendeeList);

    void onAudienceListChanged(AttendeeList attendeeList);

    void onVideoAttendeeListChanged(AttendeeList attendeeList);

    void onSpeakerListChanged(SpeakerList speakerList);

    /**
     * The onSelf methods each pass one value: a ConfRole, a String name, several booleans, or an
     * InterpreInfo.
     */
    void onSelfRoleChanged(ConfRole role);

    void onSelfNameChanged(String name);

    void onSelfAllowSpeakChanged(boolean allowSpeak);

    void onSelfIsMutedChanged(boolean isMuted);

    void onSelfHasCloudRecordPermissionChanged(boolean hasCloudRecordPermission);

    void onSelfHasLocalRecordPermissionChanged(boolean hasLocalRecordPermission);

    void onSelfCanSwitchToAudienceChanged(boolean canSwitchToAudience);

    void onSelfHandupChanged(boolean isSelfHandup);

    void onSelfShareStateChanged(boolean share);

    void onSelfIsInviteShareChanged(boolean inviteShare);

    void onSelfInterpreChanged(InterpreInfo interpreInfo);
}
