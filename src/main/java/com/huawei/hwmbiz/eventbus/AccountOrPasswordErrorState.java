/*
 * Event payload that holds one flag, fixed at construction because there is no setter, and read
 * through isAccountOrPasswordError.
 */
package com.huawei.hwmbiz.eventbus;

import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;

@OpenSdkClass(name = "AccountOrPasswordErrorState")
public class AccountOrPasswordErrorState {
    private boolean isAccountOrPasswordErr;

    public AccountOrPasswordErrorState(boolean isAccountOrPasswordErr) {
        this.isAccountOrPasswordErr = isAccountOrPasswordErr;
    }

    public boolean isAccountOrPasswordError() {
        return isAccountOrPasswordErr;
    }
}
