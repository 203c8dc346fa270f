/*
 * Describes one call-history entry: its ID, caller and callee as CallBasicMemberInfo objects,
 * start and end times, the CallType, a set of boolean outcome flags and an int error code. Every
 * setter stores its argument and returns this, so a record can be filled in one chained
 * expression, and every getter returns the last stored value. No field is computed from another,
 * so a caller must set each flag itself.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.CallType;

public class CallRecordInfo {
    /**
     * 呼叫ID
     */
    private int callId;

    /**
     * 呼叫方信息
     */
    private CallBasicMemberInfo callerInfo;

    /**
     * 被呼叫方信息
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
     * 是否是呼出
     */
    private boolean isCallOut;

    /**
     * 呼叫是否为CTD呼叫
     */
    private boolean isCTDCall;

    /**
     * 呼叫类型
     */
    private CallType callType;

    /**
     * 是否加密
     */
    private boolean isEncrypted;

    /**
     * 是否接通
     */
    private boolean isCallEstablished;

    /**
     * 错误码
     */
    private int errorCode;

    /**
     * 本端是否主动挂断
     */
    private boolean isHangUpActively;

    /**
     * 对端是否忙结束
     */
    private boolean isPeerEndBusy;

    public int getCallId() {
        return callId;
    }

    public CallRecordInfo setCallId(int callId) {
        this.callId = callId;
        return this;
    }

    public CallBasicMemberInfo getCallerInfo() {
        return callerInfo;
    }

    /**
     * The CallBasicMemberInfo is kept by reference, so later changes to that object show through
     * getCallerInfo; give each record its own instance if records must not share party data.
     */
    public CallRecordInfo setCallerInfo(CallBasicMemberInfo callerInfo) {
        this.callerInfo = callerInfo;
        return this;
    }

    public CallBasicMemberInfo getCalleeInfo() {
        return calleeInfo;
    }

    public CallRecordInfo setCalleeInfo(CallBasicMemberInfo calleeInfo) {
        this.calleeInfo = calleeInfo;
        return this;
    }

    public long getStartTime() {
        return startTime;
    }

    public CallRecordInfo setStartTime(long startTime) {
        this.startTime = startTime;
        return this;
    }

    public long getEndTime() {
        return endTime;
    }

    public CallRecordInfo setEndTime(long endTime) {
        this.endTime = endTime;
        return this;
    }

    public boolean getIsCallOut() {
        return isCallOut;
    }

    public CallRecordInfo setIsCallOut(boolean isCallOut) {
        this.isCallOut = isCallOut;
        return this;
    }

    public boolean getIsCTDCall() {
        return isCTDCall;
    }

    /**
     * Parameter names without the is prefix let these setters assign the field directly without
     * this.
     */
    public CallRecordInfo setIsCTDCall(boolean CTDCall) {
        isCTDCall = CTDCall;
        return this;
    }

    public CallType getCallType() {
        return callType;
    }

    public CallRecordInfo setCallType(CallType callType) {
        this.callType = callType;
        return this;
    }

    public boolean getIsEncrypted() {
        return isEncrypted;
    }

    public CallRecordInfo setIsEncrypted(boolean encrypted) {
        isEncrypted = encrypted;
        return this;
    }

    public boolean getIsCallEstablished() {
        return isCallEstablished;
    }

    /**
     * isCallEstablished, isHangUpActively and isPeerEndBusy are set independently and are not
     * checked against each other or against errorCode, so any combination can be stored.
     */
    public CallRecordInfo setIsCallEstablished(boolean callEstablished) {
        isCallEstablished = callEstablished;
        return this;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * The error code here is a raw int defaulting to 0, whereas CallEndInfo uses the SDKERR enum;
     * converting between the two is left to callers.
     */
    public CallRecordInfo setErrorCode(int errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    public boolean getIsHangUpActively() {
        return isHangUpActively;
    }

    public CallRecordInfo setIsHangUpActively(boolean hangUpActively) {
        isHangUpActively = hangUpActively;
        return this;
    }

    public boolean getIsPeerEndBusy() {
        return isPeerEndBusy;
    }

    public CallRecordInfo setIsPeerEndBusy(boolean peerEndBusy) {
        isPeerEndBusy = peerEndBusy;
        return this;
    }
}
