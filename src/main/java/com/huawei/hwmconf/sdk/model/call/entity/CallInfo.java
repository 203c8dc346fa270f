/*
 * Holds the facts about one finished or ongoing call: the peer, the start and end times, the type,
 * the outcome, the reasons and the flags for encryption, busy callee and direction. Every field is
 * read and written through its own getter and setter, with no checks, so callers fill it in any
 * order. Unset fields keep their declared defaults.
 */
package com.huawei.hwmconf.sdk.model.call.entity;

import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;

/*
通话信息
 */
@OpenSdkClass(name = "CallInfo")
public class CallInfo {

    private PeerInfo peerInfo;  //对端信息

    private long startTime;  //通话开始时间

    private long endTime;  //通话结束时间

    private int callType;  //呼叫类型

    @Deprecated
    private int callState;  //通话状态

    private boolean isCallSuccess;  //是否通话成功

    /**
     * Stays 0 until setMissReason stores another value, so 0 is what a reader sees when no reason
     * was recorded.
     */
    private int missReason = 0;  //呼叫结束原因

    private boolean isEncryptCall = false;  //当前呼叫状态是否加密

    /**
     * Starts at -1 rather than 0, so getReasonCode returns -1 for a call whose code was never set.
     */
    private int reasonCode = -1;

    private boolean isCalleeBusy = false;  //被叫是否占线

    /**
     * Defaults to false, which reads as an incoming call until setIsCallOut(true) is called.
     */
    private boolean isCallOut; // 是否呼出，true-是;false-否

    public PeerInfo getPeerInfo() {
        return peerInfo;
    }

    public void setPeerInfo(PeerInfo peerInfo) {
        this.peerInfo = peerInfo;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getCallType() {
        return this.callType;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    @Deprecated
    public int getCallState() {
        return this.callState;
    }

    @Deprecated
    public void setCallState(int callState) {
        this.callState = callState;
    }

    public boolean isCallSuccess() {
        return isCallSuccess;
    }

    public void setCallSuccess(boolean callSuccess) {
        isCallSuccess = callSuccess;
    }

    public int getMissReason() {
        return missReason;
    }

    public void setMissReason(int missReason) {
        this.missReason = missReason;
    }

    public boolean isEncryptCall() {
        return isEncryptCall;
    }

    public void setEncryptCall(boolean encryptCall) {
        isEncryptCall = encryptCall;
    }

    public int getReasonCode() {
        return reasonCode;
    }

    public void setReasonCode(int reasonCode) {
        this.reasonCode = reasonCode;
    }

    public boolean isCalleeBusy() {
        return isCalleeBusy;
    }

    public void setCalleeBusy(boolean calleeBusy) {
        isCalleeBusy = calleeBusy;
    }

    public void setIsCallOut(boolean isCallOut) {
        this.isCallOut = isCallOut;
    }

    /**
     * Named getIsCallOut, not isCallOut, so tools that look up boolean properties by the "is"
     * prefix will not find it.
     */
    public boolean getIsCallOut() {
        return this.isCallOut;
    }
}
