/*
 * Callback contract that receives a KickOutState when the account is signed in elsewhere and
 * pushed offline.
 */
package com.huawei.cloudlink.openapi.dependency.kickout;

import com.huawei.hwmbiz.eventbus.KickOutState;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;

/**
 * 异地登录（被踢下线）处理
 */
@OpenSdkClass(name = "IKickOutHandle")
public interface IKickOutHandle {
    void onKickedOut(KickOutState state);
}
