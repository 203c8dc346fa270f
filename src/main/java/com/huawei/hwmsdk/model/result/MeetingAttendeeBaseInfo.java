/*
 * Extends AttendeeBaseInfo with per-attendee meeting state: hand-up, speaking and anonymity flags,
 * a ConfAttendeeState, the client device type and an organisation id, each set through a setter
 * that returns this. The only computed value is the pinyin form of the inherited name, which the
 * Pinyin helper library produces again on every getPinyin call.
 */
package com.huawei.hwmsdk.model.result;

import com.github.promeg.pinyinhelper.Pinyin;
import com.huawei.hwmsdk.enums.ClientDeviceType;
import com.huawei.hwmsdk.enums.ConfAttendeeState;

public class MeetingAttendeeBaseInfo extends AttendeeBaseInfo {

    private int userId; // id
    private boolean isHandup; // 是否举手
    /**
     * A ConfAttendeeState reference that reads as null until setState is called.
     */
    private ConfAttendeeState state;
    private boolean isAnonymous; // 是否匿名
    private ClientDeviceType clientDeviceType; // 所用终端类型
    private String orgId; //组织id
    private boolean isSpeaking; // 是否正在发言
    /**
     * getPinyin writes this field each time it converts a non-null name.
     */
    private String pinyin;

    public int getUserId() {
        return userId;
    }

    public MeetingAttendeeBaseInfo setUserId(int userId) {
        this.userId = userId;
        return this;
    }

    public boolean getIsHandup() {
        return this.isHandup;
    }

    public MeetingAttendeeBaseInfo setIsHandup(boolean isHandup) {
        this.isHandup = isHandup;
        return this;
    }

    public ConfAttendeeState getState() {
        return state;
    }

    public MeetingAttendeeBaseInfo setState(ConfAttendeeState state) {
        this.state = state;
        return this;
    }

    public boolean getIsAnonymous() {
        return this.isAnonymous;
    }

    public MeetingAttendeeBaseInfo setIsAnonymous(boolean isAnonymous) {
        this.isAnonymous = isAnonymous;
        return this;
    }

    public ClientDeviceType getClientDeviceType() {
        return this.clientDeviceType;
    }

    public MeetingAttendeeBaseInfo setClientDeviceType(ClientDeviceType clientDeviceType) {
        this.clientDeviceType = clientDeviceType;
        return this;
    }

    public String getOrgId() {
        return orgId;
    }

    public MeetingAttendeeBaseInfo setOrgId(String orgId) {
        this.orgId = orgId;
        return this;
    }

    /**
     * getIsSpeaking
     *
     * @return boolean
     */
    public boolean getIsSpeaking() {
        return this.isSpeaking;
    }

    /**
     * setIsSpeaking
     *
     * @param isSpeaking boolean
     * @return MeetingAttendeeBaseInfo
     */
    public MeetingAttendeeBaseInfo setIsSpeaking(boolean isSpeaking) {
        this.isSpeaking = isSpeaking;
        return this;
    }

    /**
     * getPinyin
     *
     * @return String
     */
    public String getPinyin() {
        // A null name yields an empty string and leaves the stored pinyin field as it was.
        if (getName() == null) {
            return "";
        }
        // The conversion uses the current name on every call, so an attendee whose name changes
        // gets fresh pinyin. The empty separator joins the converted characters with nothing
        // between them.
        pinyin = Pinyin.toPinyin(getName(), "");
        return pinyin;
    }

    /**
     * setPinyin
     *
     * @param pinyin String
     * @return MeetingAttendeeBaseInfo
     */
    public MeetingAttendeeBaseInfo setPinyin(String pinyin) {
        this.pinyin = pinyin;
        return this;
    }
}
