/*
 * Extends KickOutSilentHandle and overrides only the step after a kick-out, which just writes a
 * log line and has no other effect.
 */
package com.huawei.cloudlink.openapi.dependency.kickout;

import com.huawei.hwmbiz.eventbus.KickOutState;
import com.huawei.hwmlogger.HCLog;

/**
 * 默认的异地登录处理：静默离会并登出，不清除使用者数据
 */
public class KickOutDefaultHandle extends KickOutSilentHandle {
    private static final String TAG = "KickOutDefaultHandle";

    @Override
    public void doAfterKickOut(KickOutState state) {
        HCLog.i(TAG, "doAfterKickOut");
    }
}
