/*
 * Collects the settings shared by booking and creating a conference, covering its subject and
 * media, attendees, time zone and prompt language, recording, guest access, which users may join,
 * and what is sent to them. BookConfParam and CreateConfParam each hold one of these objects.
 * Every field is written by a setter that returns this, so a caller can fill the whole object in
 * one chained expression. No setter checks its input or compares it with another field.
 */
package com.huawei.hwmsdk.model.param;

import com.huawei.hwmsdk.enums.ConfAllowJoinUserType;
import com.huawei.hwmsdk.enums.ConfMediaType;
import com.huawei.hwmsdk.enums.ConfPromptLanguageType;
import com.huawei.hwmsdk.enums.ConfRecordMode;
import com.huawei.hwmsdk.enums.Timezone;
import com.huawei.hwmsdk.model.result.AttendeeBaseInfo;

import java.util.List;

public class ConfCommonParam {
    /**
     * 会议主题
     */
    private String subject;

    /**
     * 是否SVC会议
     */
    private boolean isSvc;

    /**
     * 与会人数
     */
    private int numOfAttendee;

    /**
     * 与会人
     */
    private List<AttendeeBaseInfo> attendees;

    /**
     * 会议媒体类型
     */
    private ConfMediaType confMediaType;

    /**
     * 时区
     */
    private Timezone timezone;

    /**
     * 提示音语言
     */
    private ConfPromptLanguageType promptLanguage;

    /**
     * 录制方式
     */
    private ConfRecordMode recordMode;

    /**
     * 是否自动录制
     */
    private boolean isAutoRecord;

    /**
     * 来宾密码
     */
    private String guestPwd;

    /**
     * 来宾是否免密入会
     */
    private boolean isGuestJoinConfWithoutPwd;

    /**
     * 允许接入会议的用户类型
     */
    private ConfAllowJoinUserType confAllowJoinUser;

    /**
     * 是否支持硬件终端接入
     */
    private boolean isSupportHardTerminal;

    /**
     * 是否发送短信
     */
    private boolean isSendSms;

    /**
     * 是否发送通知
     */
    private boolean isSendNotify;

    /**
     * 是否开启等候室
     */
    private boolean isOpenWaitingRoom;

    /**
     * Reads back null until set, as do the other enum and string fields.
     */
    public ConfMediaType getConfMediaType() {
        return confMediaType;
    }

    public ConfCommonParam setConfMediaType(ConfMediaType confMediaType) {
        this.confMediaType = confMediaType;
        return this;
    }

    public String getSubject() {
        return subject;
    }

    public ConfCommonParam setSubject(String subject) {
        this.subject = subject;
        return this;
    }

    public boolean getIsSvc() {
        return isSvc;
    }

    /**
     * The SVC flag and every other boolean here read false until their setters are called.
     */
    public ConfCommonParam setIsSvc(boolean svc) {
        isSvc = svc;
        return this;
    }

    public int getNumOfAttendee() {
        return numOfAttendee;
    }

    /**
     * The count is kept apart from the attendee list, and nothing here derives it from the list or
     * compares the two. For example, setting a list of three attendees leaves this at 0 unless it
     * is also set to 3.
     */
    public ConfCommonParam setNumOfAttendee(int numOfAttendee) {
        this.numOfAttendee = numOfAttendee;
        return this;
    }

    public List<AttendeeBaseInfo> getAttendees() {
        return attendees;
    }

    /**
     * Stores the caller's list reference itself, not a copy, so later changes to that list show up
     * in getAttendees.
     */
    public ConfCommonParam setAttendees(List<AttendeeBaseInfo> attendees) {
        this.attendees = attendees;
        return this;
    }

    public Timezone getTimezone() {
        return timezone;
    }

    public ConfCommonParam setTimezone(Timezone timezone) {
        this.timezone = timezone;
        return this;
    }

    public ConfPromptLanguageType getPromptLanguage() {
        return promptLanguage;
    }

    public ConfCommonParam setPromptLanguage(ConfPromptLanguageType promptLanguage) {
        this.promptLanguage = promptLanguage;
        return this;
    }

    public ConfRecordMode getRecordMode() {
        return recordMode;
    }

    public ConfCommonParam setRecordMode(ConfRecordMode recordMode) {
        this.recordMode = recordMode;
        return this;
    }

    public boolean getIsAutoRecord() {
        return isAutoRecord;
    }

    /**
     * Auto record and record mode are separate fields; neither setter touches the other.
     */
    public ConfCommonParam setIsAutoRecord(boolean autoRecord) {
        isAutoRecord = autoRecord;
        return this;
    }

    public boolean getIsGuestJoinConfWithoutPwd() {
        return isGuestJoinConfWithoutPwd;
    }

    /**
     * The guest password and the flag for joining without it are stored independently; setting one
     * leaves the other as it was.
     */
    public ConfCommonParam setIsGuestJoinConfWithoutPwd(boolean guestJoinConfWithoutPwd) {
        isGuestJoinConfWithoutPwd = guestJoinConfWithoutPwd;
        return this;
    }

    public String getGuestPwd() {
        return guestPwd;
    }

    /**
     * The password is kept as a plain string in memory for the life of this object.
     */
    public ConfCommonParam setGuestPwd(String guestPwd) {
        this.guestPwd = guestPwd;
        return this;
    }

    public ConfAllowJoinUserType getConfAllowJoinUser() {
        return confAllowJoinUser;
    }

    public ConfCommonParam setConfAllowJoinUser(ConfAllowJoinUserType confAllowJoinUser) {
        this.confAllowJoinUser = confAllowJoinUser;
        return this;
    }

    public boolean getIsSupportHardTerminal() {
        return isSupportHardTerminal;
    }

    public ConfCommonParam setIsSupportHardTerminal(boolean supportHardTerminal) {
        isSupportHardTerminal = supportHardTerminal;
        return this;
    }

    public boolean getIsSendSms() {
        return isSendSms;
    }

    /**
     * SMS sending and general notification are two separate flags.
     */
    public ConfCommonParam setIsSendSms(boolean sendSms) {
        isSendSms = sendSms;
        return this;
    }

    public boolean getIsSendNotify() {
        return isSendNotify;
    }

    public ConfCommonParam setIsSendNotify(boolean sendNotify) {
        isSendNotify = sendNotify;
        return this;
    }

    public boolean getIsOpenWaitingRoom() {
        return isOpenWaitingRoom;
    }

    public ConfCommonParam setIsOpenWaitingRoom(boolean openWaitingRoom) {
        isOpenWaitingRoom = openWaitingRoom;
        return this;
    }
}
