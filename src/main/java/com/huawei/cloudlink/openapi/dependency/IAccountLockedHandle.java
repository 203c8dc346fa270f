/*
 * Callback contract invoked with an AccountLockedState when an account lock is reported; the
 * implementation decides the reaction.
 */
package com.huawei.cloudlink.openapi.dependency;

import com.huawei.hwmbiz.eventbus.AccountLockedState;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;

/**
 * 帐号锁定处理
 */
@OpenSdkClass(name = "IAccountLockedHandle")
public interface IAccountLockedHandle {
    void onAccountLocked(AccountLockedState eventInfo);
}
