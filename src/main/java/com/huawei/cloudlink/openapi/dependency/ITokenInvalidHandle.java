/*
 * Callback contract that receives a TokenInvalidState when the token stops being valid; the
 * implementation decides what follows.
 */
package com.huawei.cloudlink.openapi.dependency;

import com.huawei.hwmbiz.eventbus.TokenInvalidState;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;

/**
 * token失效处理
 */
@OpenSdkClass(name = "ITokenInvalidHandle")
public interface ITokenInvalidHandle {
    void onTokenInvalid(TokenInvalidState eventInfo);
}
