/*
 * Summarizes a finished call: its ID, both parties as CallBasicMemberInfo objects, start and end
 * times, an SDKERR error code, the CallType and several outcome flags. Setters store what they
 * receive and return this, so a result can be assembled in one chain. The party objects are stored
 * by reference, so changes made to a CallBasicMemberInfo after setCallerInfo or setCalleeInfo show
 * through getCallerInfo and getCalleeInfo.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.CallType;
import com.huawei.hwmsdk.enums.SDKERR;

public class CallEndInfo {
    /**
     * 会话ID
     */
    private int callId;

    /**
     * 主叫方信息
     */
    private CallBasicMemberInfo callerInfo;

    /**
     * 被叫方信息
     */
    private CallBasicMemberInfo calleeInfo;

    /**
     * 呼叫开始时间
     */
    private long startTime;

    /**
     * 呼叫结束时间
     */
    private long endTime;

    /**
     * 错误码
     */
    private SDKERR errorCode;

    /**
     * 是否是呼叫对端忙结束
     */
    private boolean isPeerEndBusy;

    /**
     * 呼叫类型
     */
    private CallType callType;

    /**
     * 呼叫是否成功
     */
    private boolean isCallSuccess;

    /**
     * 呼叫是否为呼出呼叫
     */
    private boolean isCallOut;

    public int getCallId() {
        return callId;
    }

    public CallEndInfo setCallId(int callId) {
        this.callId = callId;
        return this;
    }

    public CallBasicMemberInfo getCallerInfo() {
        return callerInfo;
    }

    public CallEndInfo setCallerInfo(CallBasicMemberInfo callerInfo) {
        this.callerInfo = callerInfo;
        return this;
    }

    public CallBasicMemberInfo getCalleeInfo() {
        return calleeInfo;
    }

    public CallEndInfo setCalleeInfo(CallBasicMemberInfo calleeInfo) {
        this.calleeInfo = calleeInfo;
        return this;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * startTime and endTime are set separately and never compared, so nothing here keeps endTime
     * from falling before startTime. A call length is endTime minus startTime: 1000 and 61000 give
     * 60000, in whatever unit the caller used.
     */
    public CallEndInfo setStartTime(long startTime) {
        this.startTime = startTime;
        return this;
    }

    public long getEndTime() {
        return endTime;
    }

    public CallEndInfo setEndTime(long endTime) {
        this.endTime = endTime;
        return this;
    }

    public SDKERR getErrorCode() {
        return errorCode;
    }

    /**
     * Unlike CallRecordInfo, which keeps its error code as an int, this field holds the SDKERR
     * enum, and it stays null until set.
     */
    public CallEndInfo setErrorCode(SDKERR errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    public boolean getIsPeerEndBusy() {
        return isPeerEndBusy;
    }

    public CallEndInfo setIsPeerEndBusy(boolean isPeerEndBusy) {
        this.isPeerEndBusy = isPeerEndBusy;
        return this;
    }

    public CallType getCallType() {
        return callType;
    }

    public CallEndInfo setCallType(CallType callType) {
        this.callType = callType;
        return this;
    }

    public boolean getIsCallSuccess() {
        return isCallSuccess;
    }

    public CallEndInfo setIsCallSuccess(boolean isCallSuccess) {
        this.isCallSuccess = isCallSuccess;
        return this;
    }

    public boolean getIsCallOut() {
        return isCallOut;
    }

    public CallEndInfo setIsCallOut(boolean isCallOut) {
        this.isCallOut = isCallOut;
        return this;
    }
}
