/*
 * Holds one conference entry as a plain mutable record: identifiers, join links, per-role
 * passwords, schedule times, recording and sign-in settings, and an HwmExtraConfigInfo reference.
 * It is filled either by the all-field constructor or by the no-arg constructor followed by
 * setters, and read back through getters. The conference state is the only field converted on the
 * way in: both the constructor and setConfState accept an HwmConfStateType and store just its
 * integer index. Every other setter assigns its argument unchanged, without checking it or
 * relating it to other fields.
 */
package com.huawei.conflogic;

public class HwmConfListInfo {
    /**
     * Kept as the HwmConfStateType index rather than the enum, so getConfState returns a bare int
     * while setConfState takes the enum. A state built from a constant whose getIndex() is 2 reads
     * back as 2.
     */
    private int confState;

    private int recordAuxStream;

    private int recordType;

    /**
     * Kept as an int rather than a boolean; the setter stores any value unchanged.
     */
    private int enableConfSignIn;

    private String scheduleUuid;

    private String vmrId;

    /**
     * Stored as given; zero or negative values are not rejected here.
     */
    private int size;

    private String guestJoinUri;

    private String audienceJoinUri;

    /**
     * The general, chairman and audience passwords are separate fields set independently; changing
     * one never touches the others.
     */
    private String generalPwd;

    private String chairmanPwd;

    private String audiencePwd;

    private int signInTimeBeforeConf;

    private int mediaType;

    private int vmrFlag;

    private String chairJoinUri;

    private String scheduserNumber;

    /**
     * startTime, joinAdvanceTime and endTime are plain text. Nothing in this class parses them or
     * checks that the end comes after the start.
     */
    private String startTime;

    private String chairmanUuid;

    private String joinAdvanceTime;

    private String confId;

    private String guestUuid;

    private int scheduleVmr;

    private String token;

    private String confSubject;

    private String accessNumber;

    private String endTime;

    private String scheduserName;

    /**
     * Held by reference: the constructor and setExConfigInfo store the caller's object itself, so
     * later changes made through that object show up here, and null is accepted.
     */
    private HwmExtraConfigInfo exConfigInfo;

    /**
     * Filled by the constructor's seventh parameter even though it is declared after exConfigInfo.
     * Follow the constructor's argument order, not the field order, when calling it.
     */
    private String vmrConferenceId;

    private int confServerType;

    private int role;

    /**
     * isWebinar and isAutoRecord, like enableConfSignIn, are int-typed with getIs/setIs accessors,
     * and their values pass through unchanged.
     */
    private int isWebinar;

    private int isAutoRecord;

    /**
     * Leaves every int at 0 and every reference at null, so confState is 0 without any
     * HwmConfStateType having been supplied.
     */
    public HwmConfListInfo() {
    }

    /**
     * Arguments are positional, and many adjacent ones share a type, such as the String run
     * guestJoinUri, audienceJoinUri, generalPwd, chairmanPwd, audiencePwd. A swapped pair
     * therefore still compiles. confStateType must be non-null because getIndex is called on it
     * before any field is assigned.
     */
    public HwmConfListInfo(HwmConfStateType confStateType, int recordAuxStream, int recordType,
        int enableConfSignIn, String scheduleUuid, String vmrId, String vmrConferenceId,
        int size, String guestJoinUri, String audienceJoinUri, String generalPwd,
        String chairmanPwd, String audiencePwd, int signInTimeBeforeConf, int mediaType,
        int vmrFlag, String chairJoinUri, String scheduserNumber,
        String startTime, String chairmanUuid, String joinAdvanceTime, String confId,
        String guestUuid, int scheduleVmr, String token, String confSubject,
        String accessNumber, String endTime, String scheduserName,
        HwmExtraConfigInfo exConfigInfo, int confServerType, int role, int isWebinar,
        int isAutoRecord) {
        this.confState = confStateType.getIndex();
        this.recordAuxStream = recordAuxStream;
        this.recordType = recordType;
        this.enableConfSignIn = enableConfSignIn;
        this.scheduleUuid = scheduleUuid;
        this.vmrId = vmrId;
        this.size = size;
        this.guestJoinUri = guestJoinUri;
        this.audienceJoinUri = audienceJoinUri;
        this.generalPwd = generalPwd;
        this.chairmanPwd = chairmanPwd;
        this.audiencePwd = audiencePwd;
        this.signInTimeBeforeConf = signInTimeBeforeConf;
        this.mediaType = mediaType;
        this.vmrFlag = vmrFlag;
        this.chairJoinUri = chairJoinUri;
        this.scheduserNumber = scheduserNumber;
        this.startTime = startTime;
        this.chairmanUuid = chairmanUuid;
        this.joinAdvanceTime = joinAdvanceTime;
        this.confId = confId;
        this.guestUuid = guestUuid;
        this.scheduleVmr = scheduleVmr;
        this.token = token;
        this.confSubject = confSubject;
        this.accessNumber = accessNumber;
        this.endTime = endTime;
        this.scheduserName = scheduserName;
        this.exConfigInfo = exConfigInfo;
        this.vmrConferenceId = vmrConferenceId;
        this.confServerType = confServerType;
        this.role = role;
        this.isWebinar = isWebinar;
        this.isAutoRecord = isAutoRecord;
    }

    public int getConfState() {
        return confState;
    }

    public String getVmrConferenceId() {
        return vmrConferenceId;
    }

    public void setVmrConferenceId(String vmrConferenceId) {
        this.vmrConferenceId = vmrConferenceId;
    }

    /**
     * Throws NullPointerException on a null argument because getIndex is called on it; only the
     * integer index is kept.
     */
    public void setConfState(HwmConfStateType confState) {
        this.confState = confState.getIndex();
    }

    public int getRecordAuxStream() {
        return recordAuxStream;
    }

    public void setRecordAuxStream(int recordAuxStream) {
        this.recordAuxStream = recordAuxStream;
    }

    public int getRecordType() {
        return recordType;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public int getEnableConfSignIn() {
        return enableConfSignIn;
    }

    public void setEnableConfSignIn(int enableConfSignIn) {
        this.enableConfSignIn = enableConfSignIn;
    }

    public String getScheduleUuid() {
        return scheduleUuid;
    }

    public void setScheduleUuid(String scheduleUuid) {
        this.scheduleUuid = scheduleUuid;
    }

    public String getVmrId() {
        return vmrId;
    }

    public void setVmrId(String vmrId) {
        this.vmrId = vmrId;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getGuestJoinUri() {
        return guestJoinUri;
    }

    public void setGuestJoinUri(String guestJoinUri) {
        this.guestJoinUri = guestJoinUri;
    }

    public String getGeneralPwd() {
        return generalPwd;
    }

    public void setGeneralPwd(String generalPwd) {
        this.generalPwd = generalPwd;
    }

    public String getChairmanPwd() {
        return chairmanPwd;
    }

    public void setChairmanPwd(String chairmanPwd) {
        this.chairmanPwd = chairmanPwd;
    }

    public int getSignInTimeBeforeConf() {
        return signInTimeBeforeConf;
    }

    public void setSignInTimeBeforeConf(int signInTimeBeforeConf) {
        this.signInTimeBeforeConf = signInTimeBeforeConf;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public int getVmrFlag() {
        return vmrFlag;
    }

    public void setVmrFlag(int vmrFlag) {
        this.vmrFlag = vmrFlag;
    }

    public String getChairJoinUri() {
        return chairJoinUri;
    }

    public void setChairJoinUri(String chairJoinUri) {
        this.chairJoinUri = chairJoinUri;
    }

    public String getScheduserNumber() {
        return scheduserNumber;
    }

    public void setScheduserNumber(String scheduserNumber) {
        this.scheduserNumber = scheduserNumber;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getChairmanUuid() {
        return chairmanUuid;
    }

    public void setChairmanUuid(String chairmanUuid) {
        this.chairmanUuid = chairmanUuid;
    }

    public String getJoinAdvanceTime() {
        return joinAdvanceTime;
    }

    public void setJoinAdvanceTime(String joinAdvanceTime) {
        this.joinAdvanceTime = joinAdvanceTime;
    }

    public String getConfId() {
        return confId;
    }

    public void setConfId(String confId) {
        this.confId = confId;
    }

    public String getGuestUuid() {
        return guestUuid;
    }

    public void setGuestUuid(String guestUuid) {
        this.guestUuid = guestUuid;
    }

    public int getScheduleVmr() {
        return scheduleVmr;
    }

    public void setScheduleVmr(int scheduleVmr) {
        this.scheduleVmr = scheduleVmr;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getConfSubject() {
        return confSubject;
    }

    public void setConfSubject(String confSubject) {
        this.confSubject = confSubject;
    }

    public String getAccessNumber() {
        return accessNumber;
    }

    public void setAccessNumber(String accessNumber) {
        this.accessNumber = accessNumber;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getScheduserName() {
        return scheduserName;
    }

    public void setScheduserName(String scheduserName) {
        this.scheduserName = scheduserName;
    }

    public HwmExtraConfigInfo getExConfigInfo() {
        return exConfigInfo;
    }

    public void setExConfigInfo(HwmExtraConfigInfo exConfigInfo) {
        this.exConfigInfo = exConfigInfo;
    }

    public int getConfServerType() {
        return confServerType;
    }

    public void setConfServerType(int confServerType) {
        this.confServerType = confServerType;
    }

    public String getAudienceJoinUri() {
        return audienceJoinUri;
    }

    public void setAudienceJoinUri(String audienceJoinUri) {
        this.audienceJoinUri = audienceJoinUri;
    }

    public String getAudiencePwd() {
        return audiencePwd;
    }

    public void setAudiencePwd(String audiencePwd) {
        this.audiencePwd = audiencePwd;
    }

    /**
     * Unlike confState, role is not tied to an enum here, so any integer passed to the constructor
     * or setRole is stored as is.
     */
    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getIsWebinar() {
        return isWebinar;
    }

    public void setIsWebinar(int isWebinar) {
        this.isWebinar = isWebinar;
    }

    /**
     * Returns the int flag exactly as it was stored, with no conversion to boolean.
     */
    public int getIsAutoRecord() {
        return isAutoRecord;
    }

    public void setIsAutoRecord(int isAutoRecord) {
        this.isAutoRecord = isAutoRecord;
    }
}
