/*
 * Clears logout data through LogoutUtil whether the SDK logout succeeds or fails, before
 * CallbackWrapper passes the result on to the wrapped callback. Only success is logged.
 */
package com.huawei.hwmbiz.login;

import android.app.Application;

import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.SDKERR;

public class LogoutCallbackWrapper extends CallbackWrapper<Void> {
    private static final String TAG = LogoutCallbackWrapper.class.getSimpleName();

    public LogoutCallbackWrapper(Application application, SdkCallback sdkCallback) {
        super(application, sdkCallback);
    }

    @Override
    protected void handleSuccess(Void unused) {
        HCLog.i(TAG, "<logout> sdk logout callback success");
        LogoutUtil.logoutClearData();
    }

    @Override
    protected void handleFailed(SDKERR error) {
        // Failure still clears the data, so local state ends up logged out either way.
        LogoutUtil.logoutClearData();
    }
}
