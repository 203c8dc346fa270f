/*
 * Holds the settings a caller supplies when editing an existing conference: identity, subject,
 * schedule, media type, password and join rules, attendees, and recording and notification
 * switches. Every setter returns this, so values can be chained in one expression, and nothing is
 * validated here. EditConfParamEx copies all of these fields, and its transform turns them into
 * the native modify request. The defaults set below therefore become the values sent for any field
 * a caller leaves untouched.
 */
package com.huawei.hwmconf.sdk.model.conf.entity;

import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;

import java.util.List;

@OpenSdkClass(name = "EditConfParam")
public class EditConfParam {
    private String confId;
    private boolean vmrIdFlag;
    private String vmrId;
    private String confSubject;
    private long startTime;
    // 默认一个小时
    private int duration = 60;
    /**
     * The default zone code 56 is handed unchanged to Timezone.enumOf during transform, so any
     * other value must be a code that enum understands.
     */
    private int timeZone = 56;
    /**
     * Left null by default, yet EditConfParamEx.transform calls getConfType().getId(), so it must
     * be set before conversion.
     */
    private MeetingType confType;
    /**
     * False by default, which transform turns into guests being allowed to join without a
     * password.
     */
    private boolean isNeedConfPwd;
    // 默认不限制与会人员
    private JoinConfPermissionType joinConfRestrictionType = JoinConfPermissionType.PERMIT_EVERYONE;
    /**
     * Package-visible, unlike the other fields; the list reference is stored and returned as is,
     * so later changes to the caller's list show through here.
     */
    List<AttendeeModel> attendees;
    /**
     * If either this or isAutoRecord is true, transform requests recording mode; only isAutoRecord
     * also sets the auto-start flag.
     */
    private boolean isRecordOn = false;
    private boolean isAutoRecord = false;
    /**
     * These three switches become the SMS, notification and calendar-notify flags on the modify
     * request.
     */
    private boolean isSmsOn = false;
    private boolean isMailOn = false;
    private boolean isEmailCalenderOn = false;
    /**
     * Undefined by default; transform flags hardware-terminal support only for AV_TYPE_MCU, so
     * UNDEFINED and RTC both yield false.
     */
    private MediaServerType mediaServerType = MediaServerType.AV_TYPE_UNDEFINED;

    public String getConfId() {
        return confId;
    }

    public EditConfParam setConfId(String confId) {
        this.confId = confId;
        return this;
    }

    public boolean isVmrIdFlag() {
        return vmrIdFlag;
    }

    public EditConfParam setVmrIdFlag(boolean vmrIdFlag) {
        this.vmrIdFlag = vmrIdFlag;
        return this;
    }

    public List<AttendeeModel> getAttendees() {
        return attendees;
    }

    public EditConfParam setAttendees(List<AttendeeModel> attendees) {
        this.attendees = attendees;
        return this;
    }

    public boolean isRecordOn() {
        return isRecordOn;
    }

    public EditConfParam setRecordOn(boolean recordOn) {
        isRecordOn = recordOn;
        return this;
    }

    public boolean isAutoRecord() {
        return isAutoRecord;
    }

    public EditConfParam setAutoRecord(boolean autoRecord) {
        isAutoRecord = autoRecord;
        return this;
    }

    public boolean isSmsOn() {
        return isSmsOn;
    }

    public EditConfParam setSmsOn(boolean smsOn) {
        isSmsOn = smsOn;
        return this;
    }

    public boolean isMailOn() {
        return isMailOn;
    }

    public EditConfParam setMailOn(boolean mailOn) {
        isMailOn = mailOn;
        return this;
    }

    public boolean isEmailCalenderOn() {
        return isEmailCalenderOn;
    }

    public EditConfParam setEmailCalenderOn(boolean emailCalenderOn) {
        isEmailCalenderOn = emailCalenderOn;
        return this;
    }

    public int getTimeZone() {
        return timeZone;
    }

    public EditConfParam setTimeZone(int timeZone) {
        this.timeZone = timeZone;
        return this;
    }

    public long getStartTime() {
        return startTime;
    }

    public EditConfParam setStartTime(long startTime) {
        this.startTime = startTime;
        return this;
    }

    public int getDuration() {
        return duration;
    }

    public EditConfParam setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public String getConfSubject() {
        return confSubject;
    }

    public EditConfParam setConfSubject(String confSubject) {
        this.confSubject = confSubject;
        return this;
    }

    public MeetingType getConfType() {
        return confType;
    }

    public EditConfParam setConfType(MeetingType confType) {
        this.confType = confType;
        return this;
    }

    public boolean isNeedConfPwd() {
        return isNeedConfPwd;
    }

    public EditConfParam setNeedConfPwd(boolean needConfPwd) {
        isNeedConfPwd = needConfPwd;
        return this;
    }

    public String getVmrId() {
        return vmrId;
    }

    public EditConfParam setVmrId(String vmrId) {
        this.vmrId = vmrId;
        return this;
    }

    public MediaServerType getMediaServerType() {
        return mediaServerType;
    }

    public EditConfParam setMediaServerType(MediaServerType mediaServerType) {
        this.mediaServerType = mediaServerType;
        return this;
    }

    public JoinConfPermissionType getJoinConfRestrictionType() {
        return joinConfRestrictionType;
    }

    public EditConfParam setJoinConfRestrictionType(JoinConfPermissionType joinConfRestrictionType) {
        this.joinConfRestrictionType = joinConfRestrictionType;
        return this;
    }
}
