/*
 * Holds one CallType, which is null until setCallType runs. The setter returns this for chaining.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.CallType;

public class AcceptTransferVideoResultInfo {
    private CallType callType;

    public CallType getCallType() {
        return callType;
    }

    public AcceptTransferVideoResultInfo setCallType(CallType callType) {
        this.callType = callType;
        return this;
    }
}
