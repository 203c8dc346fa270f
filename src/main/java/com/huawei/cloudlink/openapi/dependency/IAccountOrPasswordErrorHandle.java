/*
 * Callback contract that receives an AccountOrPasswordErrorState when a wrong account or password
 * is reported; the implementation decides the reaction.
 */
package com.huawei.cloudlink.openapi.dependency;

import com.huawei.hwmbiz.eventbus.AccountOrPasswordErrorState;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;

/**
 * 帐号或密码错误处理
 */
@OpenSdkClass(name = "IAccountOrPasswordErrorHandle")
public interface IAccountOrPasswordErrorHandle {
    void onAccountOrPasswordError(AccountOrPasswordErrorState eventInfo);
}
