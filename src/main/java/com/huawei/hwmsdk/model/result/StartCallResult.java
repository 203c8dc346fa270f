/*
 * Holds the call id and CallType of a started point-to-point call, set through chaining setters.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.CallType;

public class StartCallResult {
    /**
     * 对应的APP通话ID
     */
    private int callId;

    /**
     * 点到点通话类型
     */
    private CallType callType;

    public int getCallId() {
        return callId;
    }

    /**
     * The id is stored unchecked, and an unset id reads 0.
     */
    public StartCallResult setCallId(int callId) {
        this.callId = callId;
        return this;
    }

    public CallType getCallType() {
        return callType;
    }

    public StartCallResult setCallType(CallType callType) {
        this.callType = callType;
        return this;
    }
}
