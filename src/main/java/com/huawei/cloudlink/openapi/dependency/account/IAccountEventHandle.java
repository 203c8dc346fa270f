package com.huawei.cloudlink.openapi.dependency.account;

import com.huawei.cloudlink.openapi.dependency.IAccountLockedHandle;
import com.huawei.cloudlink.openapi.dependency.IAccountOrPasswordErrorHandle;
import com.huawei.cloudlink.openapi.dependency.ITokenInvalidHandle;
import com.huawei.cloudlink.openapi.dependency.kickout.IKickOutHandle;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;

/**
 * 帐号事件处理：帐号或密码错误、token失效、帐号锁定、被踢下线
 */
@OpenSdkClass(name = "IAccountEventHandle")
public interface IAccountEventHandle extends IAccountOrPasswordErrorHandle, ITokenInvalidHandle,
        IAccountLockedHandle, IKickOutHandle {
}
