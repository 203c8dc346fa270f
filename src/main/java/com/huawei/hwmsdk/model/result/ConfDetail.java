/*
 * Extends the shared conference fields of ConfBaseInfo with the settings of one conference: who
 * may join, recording, mail, SMS and calendar notices, guest access without a password, duration,
 * waiting room, attendee limit, invitee list and VMR data. Every setter declared here returns
 * ConfDetail, so a chain of these setters stays typed to this class. Values are stored as given,
 * with no range or null checks.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.ConfAllowJoinUserType;

public class ConfDetail extends ConfBaseInfo {

    /**
     * Null until setConfAllowJoinUserType is called, because no default join policy is filled in
     * here.
     */
    private ConfAllowJoinUserType confAllowJoinUserType;

    private boolean isRecordOn;

    private boolean isAutoRecord;

    private boolean isMailOn;

    private boolean isSmsOn;

    private boolean isEmailCalenderOn;

    private boolean isGuestJoinConfWithoutPwd;

    /**
     * Plain int count of minutes. The setter does no check, so zero or negative values are
     * accepted.
     */
    private int durationMinutes;

    private boolean isOpenWaitingRoom;

    private boolean isSupportWaitingRoom;

    /**
     * Attendee limit as given. The class never compares it with the size of attendeeList.
     */
    private int maxAttendeeSize;

    /**
     * Held by reference. setAttendeeList keeps the caller's object, so later changes to that
     * object show through getAttendeeList.
     */
    private AddAttendeeList attendeeList;
    
    /**
     * vmrId and isVmr are set separately, and nothing here clears vmrId when isVmr is false, so
     * the flag and the ID are not tied together.
     */
    private String vmrId;
    private boolean isVmr;

    /**
     * VMR ID
     * @return
     */
    public String getVmrId() {
        return vmrId;
    }

    public ConfDetail setVmrId(String vmrId) {
        this.vmrId = vmrId;
        return this;
    }


    /**
     * 当前用户是否时VMR模式
     * @return
     */
    public boolean getIsVmr() {
        return isVmr;
    }

    /**
     * Unlike the other boolean setters, this parameter shares the field's name, so this is needed
     * to reach the field.
     */
    public ConfDetail setIsVmr(boolean isVmr) {
        this.isVmr = isVmr;
        return this;
    }
    public ConfAllowJoinUserType getConfAllowJoinUserType() {
        return confAllowJoinUserType;
    }

    public ConfDetail setConfAllowJoinUserType(ConfAllowJoinUserType confAllowJoinUserType) {
        this.confAllowJoinUserType = confAllowJoinUserType;
        return this;
    }

    public boolean getIsRecordOn() {
        return isRecordOn;
    }

    public ConfDetail setIsRecordOn(boolean recordOn) {
        isRecordOn = recordOn;
        return this;
    }

    public boolean getIsAutoRecord() {
        return isAutoRecord;
    }

    public ConfDetail setIsAutoRecord(boolean autoRecord) {
        isAutoRecord = autoRecord;
        return this;
    }

    public boolean getIsMailOn() {
        return isMailOn;
    }

    public ConfDetail setIsMailOn(boolean mailOn) {
        isMailOn = mailOn;
        return this;
    }

    public boolean getIsSmsOn() {
        return isSmsOn;
    }

    public ConfDetail setIsSmsOn(boolean smsOn) {
        isSmsOn = smsOn;
        return this;
    }

    public boolean getIsEmailCalenderOn() {
        return isEmailCalenderOn;
    }

    public ConfDetail setIsEmailCalenderOn(boolean emailCalenderOn) {
        isEmailCalenderOn = emailCalenderOn;
        return this;
    }

    public boolean getIsGuestJoinConfWithoutPwd() {
        return isGuestJoinConfWithoutPwd;
    }

    public ConfDetail setIsGuestJoinConfWithoutPwd(boolean guestJoinConfWithoutPwd) {
        isGuestJoinConfWithoutPwd = guestJoinConfWithoutPwd;
        return this;
    }

    public int getDurationMinutes() {
        return durationMinutes;
    }

    /**
     * The value is in minutes, so a one-and-a-half-hour meeting is set as setDurationMinutes(90).
     */
    public ConfDetail setDurationMinutes(int durationMinutes) {
        this.durationMinutes = durationMinutes;
        return this;
    }

    public AddAttendeeList getAttendeeList() {
        return attendeeList;
    }

    public ConfDetail setAttendeeList(AddAttendeeList attendeeList) {
        this.attendeeList = attendeeList;
        return this;
    }

    public int getMaxAttendeeSize() {
        return maxAttendeeSize;
    }

    public ConfDetail setMaxAttendeeSize(int maxAttendeeSize) {
        this.maxAttendeeSize = maxAttendeeSize;
        return this;
    }

    /**
     * 是否打开会议等候区
     */
    public boolean getIsOpenWaitingRoom() {
        return isOpenWaitingRoom;
    }

    public ConfDetail setIsOpenWaitingRoom(boolean openWaitingRoom) {
        isOpenWaitingRoom = openWaitingRoom;
        return this;
    }

    /**
     * 是否支持等候区
     * @return
     */
    public boolean getIsSupportWaitingRoom() {
        return isSupportWaitingRoom;
    }

    public ConfDetail setIsSupportWaitingRoom(boolean supportWaitingRoom) {
        isSupportWaitingRoom = supportWaitingRoom;
        return this;
    }
}
