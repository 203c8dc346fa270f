/*
 * Builds CallInfo records for the UI from the SDK's call-end and call-record results. It scales
 * their times by 1000 and attaches the peer info currently held in ConfUIConfig.
 */
package com.huawei.hwmconf.presentation.mapper;

import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.sdk.model.call.entity.CallInfo;
import com.huawei.hwmconf.sdk.model.call.entity.PeerInfo;
import com.huawei.hwmsdk.model.result.CallEndInfo;
import com.huawei.hwmsdk.model.result.CallRecordInfo;

public class CallInfoMapper {
    /**
     * A null end info yields an empty CallInfo with no peer info. transCallRecordInfoToCallInfo
     * differs here: it sets the peer even for null input.
     */
    public static CallInfo transCallEndInfoToCallInfo(CallEndInfo callEndInfo) {
        PeerInfo peerInfo = ConfUIConfig.getInstance().getPeerInfo();
        CallInfo callInfo = new CallInfo();
        if (callEndInfo != null) {
            callInfo.setPeerInfo(peerInfo);
            // The long literal makes the multiplication run in long arithmetic, so a value of
            // 3,000,000 becomes 3,000,000,000 without overflowing int.
            callInfo.setStartTime(callEndInfo.getStartTime() * 1000L);
            callInfo.setEndTime(callEndInfo.getEndTime() * 1000L);
            callInfo.setCallType(callEndInfo.getCallType().getValue());
            // A missing error code is recorded as reason 0.
            callInfo.setReasonCode(callEndInfo.getErrorCode() != null ? callEndInfo.getErrorCode().getValue() : 0);
            callInfo.setCalleeBusy(callEndInfo.getIsPeerEndBusy());
            callInfo.setIsCallOut(callEndInfo.getIsCallOut());
            callInfo.setCallSuccess(callEndInfo.getIsCallSuccess());
            // call state: 2 for outgoing, 1 for incoming
            callInfo.setCallState(callEndInfo.getIsCallOut() ? 2 : 1);
        }
        return callInfo;
    }

    public static CallInfo transCallRecordInfoToCallInfo(CallRecordInfo callRecordInfo) {
        PeerInfo peerInfo = ConfUIConfig.getInstance().getPeerInfo();
        CallInfo callInfo = new CallInfo();
        callInfo.setPeerInfo(peerInfo);
        if (callRecordInfo != null) {
            callInfo.setStartTime(callRecordInfo.getStartTime() * 1000L);
            callInfo.setEndTime(callRecordInfo.getEndTime() * 1000L);
            callInfo.setCallType(callRecordInfo.getCallType().getValue());
            callInfo.setEncryptCall(callRecordInfo.getIsEncrypted());
            // Here the error code is copied as given, and call success comes from the established
            // flag. The call state is not set on this path.
            callInfo.setReasonCode(callRecordInfo.getErrorCode());
            callInfo.setCalleeBusy(callRecordInfo.getIsPeerEndBusy());
            callInfo.setIsCallOut(callRecordInfo.getIsCallOut());
            callInfo.setCallSuccess(callRecordInfo.getIsCallEstablished());
        }
        return callInfo;
    }
}
