/*
 * Collects the options for booking a conference in one mutable holder whose setters all return
 * this, so callers can chain them. Every setter stores its value as given, with no validation and
 * no check across fields. Defaults give a 60-unit video meeting in time zone 56 that needs a
 * password and is open to everyone, with a random VMR id type and no media server type chosen.
 * startTime is 0 and the attendees list is null until set.
 */
package com.huawei.hwmconf.sdk.model.conf.entity;

import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmsdk.enums.VmrIdType;

import java.util.List;

@OpenSdkClass(name = "BookConfParam")
public class BookConfParam {
    private boolean isRecordOn = false;

    private boolean isAutoRecord = false;

    private boolean isSmsOn = false;

    private boolean isMailOn = false;

    private boolean isEmailCalenderOn = false;

    /**
     * Starts at 56; setTimeZone accepts any int without a range check.
     */
    private int timeZone = 56;

    private long startTime;

    private int duration = 60;

    private String confSubject;

    private MeetingType confType = MeetingType.CONF_VIDEO;

    private boolean isNeedConfPwd = true;

    /**
     * vmrIdFlag, vmrId and vmrIdType are stored independently; nothing here keeps them consistent
     * with one another.
     */
    private boolean vmrIdFlag = false;

    private String vmrId;

    /**
     * Package-private, so classes in this package such as BookConfParamEx can reach it directly.
     * setAttendees keeps the caller's list itself, so later changes to that list show up here.
     */
    List<AttendeeModel> attendees;

    private MediaServerType mediaServerType = MediaServerType.AV_TYPE_UNDEFINED;

    private JoinConfPermissionType joinConfRestrictionType = JoinConfPermissionType.PERMIT_EVERYONE;

    private String guestPwd;

    private VmrIdType vmrIdType = VmrIdType.RANDOM_ID;

    public List<AttendeeModel> getAttendees() {
        return attendees;
    }

    public BookConfParam setAttendees(List<AttendeeModel> attendees) {
        this.attendees = attendees;
        return this;
    }

    public boolean isRecordOn() {
        return isRecordOn;
    }

    public BookConfParam setRecordOn(boolean recordOn) {
        isRecordOn = recordOn;
        return this;
    }

    public boolean isAutoRecord() {
        return isAutoRecord;
    }

    public BookConfParam setAutoRecord(boolean autoRecord) {
        isAutoRecord = autoRecord;
        return this;
    }

    public boolean isSmsOn() {
        return isSmsOn;
    }

    public BookConfParam setSmsOn(boolean smsOn) {
        isSmsOn = smsOn;
        return this;
    }

    public boolean isMailOn() {
        return isMailOn;
    }

    public BookConfParam setMailOn(boolean mailOn) {
        isMailOn = mailOn;
        return this;
    }

    public boolean isEmailCalenderOn() {
        return isEmailCalenderOn;
    }

    public BookConfParam setEmailCalenderOn(boolean emailCalenderOn) {
        isEmailCalenderOn = emailCalenderOn;
        return this;
    }

    public int getTimeZone() {
        return timeZone;
    }

    /**
     * The parameter is capitalised TimeZone but is stored in the timeZone field.
     */
    public BookConfParam setTimeZone(int TimeZone) {
        this.timeZone = TimeZone;
        return this;
    }

    public long getStartTime() {
        return startTime;
    }

    public BookConfParam setStartTime(long startTime) {
        this.startTime = startTime;
        return this;
    }

    public int getDuration() {
        return duration;
    }

    public BookConfParam setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public String getConfSubject() {
        return confSubject;
    }

    public BookConfParam setConfSubject(String confSubject) {
        this.confSubject = confSubject;
        return this;
    }

    public MeetingType getConfType() {
        return confType;
    }

    public BookConfParam setConfType(MeetingType confType) {
        this.confType = confType;
        return this;
    }

    public boolean isNeedConfPwd() {
        return isNeedConfPwd;
    }

    public BookConfParam setNeedConfPwd(boolean needConfPwd) {
        isNeedConfPwd = needConfPwd;
        return this;
    }

    public boolean isVmrIdFlag() {
        return vmrIdFlag;
    }

    public BookConfParam setVmrIdFlag(boolean vmrIdFlag) {
        this.vmrIdFlag = vmrIdFlag;
        return this;
    }

    public String getVmrId() {
        return vmrId;
    }

    public BookConfParam setVmrId(String vmrId) {
        this.vmrId = vmrId;
        return this;
    }

    public MediaServerType getMediaServerType() {
        return mediaServerType;
    }

    public BookConfParam setMediaServerType(MediaServerType mediaServerType) {
        this.mediaServerType = mediaServerType;
        return this;
    }

    public JoinConfPermissionType getJoinConfRestrictionType() {
        return joinConfRestrictionType;
    }

    public BookConfParam setJoinConfRestrictionType(JoinConfPermissionType joinConfRestrictionType) {
        this.joinConfRestrictionType = joinConfRestrictionType;
        return this;
    }

    public String getGuestPwd() {
        return guestPwd;
    }

    public BookConfParam setGuestPwd(String guestPwd) {
        this.guestPwd = guestPwd;
        return this;
    }

    public VmrIdType getVmrIdType() {
        return vmrIdType;
    }

    public BookConfParam setVmrIdType(VmrIdType vmrIdType) {
        this.vmrIdType = vmrIdType;
        return this;
    }

    @Override
    public String toString() {
        // Leaves out attendees, vmrId, guestPwd, autoRecord, the email-calendar flag, the media
        // server type and vmrIdType. It dereferences confType and joinConfRestrictionType, so a
        // null set through either setter makes toString throw a NullPointerException.
        return "BookConfParam{" +
                "isRecordOn=" + isRecordOn +
                ", isSmsOn=" + isSmsOn +
                ", isMailOn=" + isMailOn +
                ", TimeZone=" + timeZone +
                ", startTime='" + startTime + '\'' +
                ", duration=" + duration +
                ", confSubject='" + StringUtil.formatName(confSubject) + '\'' +
                ", confType=" + confType.getDescription() +
                ", isNeedConfPwd=" + isNeedConfPwd +
                ", vmrIdFlag=" + vmrIdFlag +
                ", joinConfRestrictionType=" + joinConfRestrictionType.getDesc() +
                '}';
    }
}
