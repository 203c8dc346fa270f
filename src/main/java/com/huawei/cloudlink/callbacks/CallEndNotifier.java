/*
 * Forwards the SDK's end-of-call notification to the app by converting the received CallEndInfo
 * into a CallInfo through CallInfoMapper and passing it to the notify handler from the SDK config.
 * It does nothing when the config or its handler is absent.
 */
package com.huawei.cloudlink.callbacks;

import com.huawei.cloudlink.openapi.HWMSdk;
import com.huawei.hwmconf.presentation.mapper.CallInfoMapper;
import com.huawei.hwmconf.sdk.model.call.entity.CallInfo;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.callback.simple.ConfCallNotifyCallback;
import com.huawei.hwmsdk.model.result.CallEndInfo;

public class CallEndNotifier extends ConfCallNotifyCallback {
    private static final String TAG = "f";

    @Override
    public void onEndCallNotify(CallEndInfo callEndInfo) {
        HCLog.i(TAG, " onEndCallNotify");
        if (HWMSdk.getSdkConfig() != null && (HWMSdk.getSdkConfig().getNotifyHandler() != null)) {
            CallInfo callInfo =
                    CallInfoMapper.transCallEndInfoToCallInfo(callEndInfo);
            HWMSdk.getSdkConfig().getNotifyHandler().onCallEnded(callInfo);
        }
    }
}
