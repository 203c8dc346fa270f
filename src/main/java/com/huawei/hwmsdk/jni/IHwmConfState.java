/*
 * Exposes one shared object through which conference state is read. Every method other than
 * getInstance is native, and the class holds no field besides INSTANCE, so nothing is cached on
 * the Java side. setConfStateNotifyCallback takes a native callback handle as a long. The getters
 * return flags, counts and roles as primitives, and lists such as attendees, speakers and the
 * waiting list as strings.
 */
package com.huawei.hwmsdk.jni;

public class IHwmConfState {
    /**
     * Created eagerly when the class loads, so getInstance never returns null and all callers
     * share this one object.
     */
    private static final IHwmConfState INSTANCE = new IHwmConfState();

    public static IHwmConfState getInstance() {
        return INSTANCE;
    }

    /**
     * The long is a handle to a native callback, not a Java reference, and this class keeps no
     * copy of it.
     */
    public native void setConfStateNotifyCallback(long classliteCallback);

    /* 会议操作相关API Start */

    public native boolean getSelfShareState();

    public native boolean getSelfIsInviteShare();

    public native boolean getConfIsShareLocked();

    public native boolean getConfIsAllowAudienceJoin();

    public native boolean getConfIsConnected();

    public native boolean getSelfIsMuted();

    /**
     * The role comes back as a raw int code, not an enum constant, so callers must map it
     * themselves.
     */
    public native int getSelfRole();

    public native String getSelfName();

    public native String getSelfConstantInfo();

    public native boolean getSelfIsAnonymous();

    public native boolean getSelfHandup();

    public native String getMeetingInfo();

    public native String getAttendeeList();

    /**
     * @param attendeeId
     */
    public native String getAttendeeByUserId(int attendeeId);

    public native String getSpeakerList();

    public native String getWaitingList();

    public native boolean getConfHasHost();

    public native boolean getSelfCanSwitchToAudience();

    public native boolean getConfIsLocked();

    public native boolean getSelfAllowSpeak();

    /**
     * Audience size is returned as an int, while getConfAttendeeSize returns a String, so the two
     * sizes must be read in different forms.
     */
    public native int getConfAudienceSize();

    public native int getConfAudienceVideoLayout();

    public native boolean getSelfHasCloudRecordPermission();

    public native boolean getSelfHasLocalRecordPermission();

    public native String getConfCloudRecord();

    public native String getConfLocalRecord();

    public native String getConfAttendeeSize();

    public native String getConfRollCallInfo();

    public native String getVideoAttendeeList();

    public native String getConfSimuInterpret();

    public native boolean getConfIsForbiddenChat();

    public native String getConfHandpupInfo();

    public native String getAudienceList();

    public native boolean getConfIsAllowUnmute();

    public native boolean getConfIsAllMuted();

    /**
     * Returns a plain int, whereas IHwmConfCtrl.updateAllowJoinUserType takes a
     * ConfAllowJoinUserType enum, so values must be converted between the two.
     */
    public native int getConfAllowJoinUserType();

    public native boolean getConfIsEnterWaitingRoom();

    public native boolean getConfIsOpenWaitingRoom();

    public native boolean getConfIsPaused();

    public native String getConfBroadcastInfo();

    public native String getWaitingRoomInfo();

    public native boolean getConfIsSimuInterpretOpened();

    public native String getSelfInterpre();
    /* 会议操作相关API  End */

    /* 会议能力查询 Start */

    public native boolean getConfSupportWatermark();

    public native boolean getConfSupportCohost();

    public native boolean getConfSupportInviteShare();

    /**
     * This capability check is separate from the current state: getConfIsOpenWaitingRoom reports
     * whether the waiting room is on, while this reports whether the conference supports it.
     */
    public native boolean getConfSupportWaitingRoom();

    public native boolean getConfSupportAiRecord();
    /* 会议能力查询  End */
}
