/*
 * Holds the CallType reported after a call type switch; it is null until set, and the setter
 * returns this.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.CallType;

public class SwitchCallTypeResultInfo {

    /**
     * 点到点通话类型
     */
    private CallType callType;

    public CallType getCallType() {
        return callType;
    }

    public SwitchCallTypeResultInfo setCallType(CallType callType) {
        this.callType = callType;
        return this;
    }
}
