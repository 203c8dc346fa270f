/*
 * Describes a point-to-point call to start: the caller and callee as CallBasicMemberInfo objects,
 * a CallType, and whether the camera and microphone begin on. Setters return this, so a call can
 * be built in one chain.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.CallType;

public class StartCallInfo {
    /**
     * 呼叫者信息
     */
    private CallBasicMemberInfo callerInfo;

    /**
     * 被呼叫者的信息
     */
    private CallBasicMemberInfo calleeInfo;

    /**
     * 点到点通话类型
     */
    private CallType callType;

    /**
     * 发起点到点时，是否打开摄像头
     */
    private boolean isCamOn;

    /**
     * 发起点到点时，是否打开麦克风
     */
    private boolean isMicOn;

    public CallBasicMemberInfo getCallerInfo() {
        return callerInfo;
    }

    /**
     * The setter stores the member object reference as given, and a null caller or callee is not
     * rejected here.
     */
    public StartCallInfo setCallerInfo(CallBasicMemberInfo callerInfo) {
        this.callerInfo = callerInfo;
        return this;
    }

    public CallBasicMemberInfo getCalleeInfo() {
        return calleeInfo;
    }

    public StartCallInfo setCalleeInfo(CallBasicMemberInfo calleeInfo) {
        this.calleeInfo = calleeInfo;
        return this;
    }

    public CallType getCallType() {
        return callType;
    }

    public StartCallInfo setCallType(CallType callType) {
        this.callType = callType;
        return this;
    }

    public boolean getIsCamOn() {
        return isCamOn;
    }

    /**
     * Both media flags default to false, so an object built without these setters reports the
     * camera and microphone as off.
     */
    public StartCallInfo setIsCamOn(boolean isCamOn) {
        this.isCamOn = isCamOn;
        return this;
    }

    public boolean getIsMicOn() {
        return isMicOn;
    }

    public StartCallInfo setIsMicOn(boolean isMicOn) {
        this.isMicOn = isMicOn;
        return this;
    }
}
