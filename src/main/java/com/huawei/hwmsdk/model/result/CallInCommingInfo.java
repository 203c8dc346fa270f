/*
 * Describes an incoming call: its CallType, the caller's display name and telephone number, and a
 * CTD flag. Setters return this for chaining; fields left unset read as null, or false for the
 * flag.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.CallType;

public class CallInCommingInfo {
    /**
     * 呼叫类型
     */
    private CallType callType;

    /**
     * 显示用户名
     */
    private String displayName;

    /**
     * 电话号码
     */
    private String telephoneNum;
    /**
     * 是否是CTD呼叫
     */
    private boolean isCtd;

    public CallType getCallType() {
        return callType;
    }

    public CallInCommingInfo setCallType(CallType callType) {
        this.callType = callType;
        return this;
    }

    public String getDisplayName() {
        return displayName;
    }

    public CallInCommingInfo setDisplayName(String displayName) {
        this.displayName = displayName;
        return this;
    }

    public String getTelephoneNum() {
        return telephoneNum;
    }

    public CallInCommingInfo setTelephoneNum(String telephoneNum) {
        this.telephoneNum = telephoneNum;
        return this;
    }

    public boolean getIsCtd() {
        return isCtd;
    }

    /**
     * The CTD flag is independent of callType: setting one neither changes nor checks the other.
     */
    public CallInCommingInfo setIsCtd(boolean isCtd) {
        this.isCtd = isCtd;
        return this;
    }
}
