/*
 * Extends MeetingAttendeeBaseInfo with one attendee's live meeting state: broadcast, sharing and
 * invite-to-share flags, camera state, interpretation info, whether the attendee can be made
 * cohost or audience, media type, local recording permission and state, permission to speak, and a
 * roll-call flag. Setters declared here return AttendeeInfo, so a chain of them stays on this
 * type. Booleans start false and object fields null until set. AttendeeList carries a list of
 * these.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.ConfMediaType;
import com.huawei.hwmsdk.enums.LocalRecordState;
import com.huawei.hwmsdk.enums.ParticipantCameraState;

/**
 * 与会者详情
 */
public class AttendeeInfo extends MeetingAttendeeBaseInfo{

    /**
     * 是否被广播
     */
    private boolean isBroadcasted;

    /**
     * 是否正在共享
     */
    private boolean isSharing;

    /**
     * 是否邀请共享
     */
    private boolean isInviteShare;

    /**
     * 摄像头状态
     */
    private ParticipantCameraState cameraState;

    /**
     * 同声传译语言信息
     */
    private InterpreInfo interpreInfo;

    /**
     * 是否可以设置为协助主持人
     */
    private boolean canBeSetAsCohost;

    /**
     * 是否可以设置为观众
     */
    private boolean canBeSetAsAudience;

    /**
     * 媒体类型
     */
    private ConfMediaType confMediaType;

    /**
     * 是否有本地录制权限
     */
    private boolean hasLocalRecordPermission;

    /**
     * 本地录制状态
     */
    private LocalRecordState localRecordState;

    /**
     * 当前与会者是否允许发言
     */
    private boolean allowSpeaking;

    /**
     * 是否被点到
     */
    private boolean isRollCall;

    public boolean getIsBroadcasted() {
        return isBroadcasted;
    }

    public AttendeeInfo setIsBroadcasted(boolean isBroadcasted) {
        this.isBroadcasted = isBroadcasted;
        return this;
    }

    public boolean getIsSharing() {
        return isSharing;
    }

    public AttendeeInfo setIsSharing(boolean isSharing) {
        this.isSharing = isSharing;
        return this;
    }

    public boolean getIsInviteShare() {
        return isInviteShare;
    }

    public AttendeeInfo setIsInviteShare(boolean isInviteShare) {
        this.isInviteShare = isInviteShare;
        return this;
    }

    /**
     * Null until setCameraState runs, which is distinct from any camera state value.
     */
    public ParticipantCameraState getCameraState() {
        return cameraState;
    }

    public AttendeeInfo setCameraState(ParticipantCameraState cameraState) {
        this.cameraState = cameraState;
        return this;
    }

    public InterpreInfo getInterpreInfo() {
        return interpreInfo;
    }

    /**
     * Keeps the reference passed in, so later changes to that InterpreInfo object show through
     * getInterpreInfo.
     */
    public AttendeeInfo setInterpreInfo(InterpreInfo interpreInfo) {
        this.interpreInfo = interpreInfo;
        return this;
    }

    /**
     * Independent of canBeSetAsAudience; both may be true, both false, or one of each, since
     * nothing here relates them.
     */
    public boolean getCanBeSetAsCohost() {
        return canBeSetAsCohost;
    }

    public AttendeeInfo setCanBeSetAsCohost(boolean canBeSetAsCohost) {
        this.canBeSetAsCohost = canBeSetAsCohost;
        return this;
    }

    public boolean getCanBeSetAsAudience() {
        return canBeSetAsAudience;
    }

    public AttendeeInfo setCanBeSetAsAudience(boolean canBeSetAsAudience) {
        this.canBeSetAsAudience = canBeSetAsAudience;
        return this;
    }

    public ConfMediaType getConfMediaType() {
        return confMediaType;
    }

    public AttendeeInfo setConfMediaType(ConfMediaType confMediaType) {
        this.confMediaType = confMediaType;
        return this;
    }

    public boolean getHasLocalRecordPermission() {
        return hasLocalRecordPermission;
    }

    public AttendeeInfo setHasLocalRecordPermission(boolean hasLocalRecordPermission) {
        this.hasLocalRecordPermission = hasLocalRecordPermission;
        return this;
    }

    /**
     * Not coupled to hasLocalRecordPermission: a state can be set while the permission flag is
     * false.
     */
    public LocalRecordState getLocalRecordState() {
        return localRecordState;
    }

    public AttendeeInfo setLocalRecordState(LocalRecordState localRecordState) {
        this.localRecordState = localRecordState;
        return this;
    }

    /**
     * A fresh instance reads false, meaning not allowed, until setAllowSpeaking(true) is called.
     */
    public boolean getAllowSpeaking() {
        return allowSpeaking;
    }

    public AttendeeInfo setAllowSpeaking(boolean allowSpeaking) {
        this.allowSpeaking = allowSpeaking;
        return this;
    }

    public boolean getIsRollCall() {
        return isRollCall;
    }

    /**
     * Stored as given, with no link to isBroadcasted or isSharing.
     */
    public AttendeeInfo setIsRollCall(boolean isRollCall) {
        this.isRollCall = isRollCall;
        return this;
    }
}
