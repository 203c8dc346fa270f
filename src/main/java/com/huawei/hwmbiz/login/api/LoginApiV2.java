/*
 * Declares the login contract: init, logout, refreshToken and seven login overloads, one for each
 * credential type, namely auth code, USG token, account, middle token, register, verify code and
 * app ID. Every login overload reports a LoginPrivateResultInfo through an SdkCallback.
 */
package com.huawei.hwmbiz.login.api;

import com.huawei.hwmfoundation.hook.api.UnClearableApi;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.model.result.AccountAuthInfo;
import com.huawei.hwmsdk.model.result.AppIdAuthInfo;
import com.huawei.hwmsdk.model.result.AuthCodeAuthInfo;
import com.huawei.hwmsdk.model.result.LoginPrivateResultInfo;
import com.huawei.hwmsdk.model.result.MiddleTokenAuthInfo;
import com.huawei.hwmsdk.model.result.RegisterAuthInfo;
import com.huawei.hwmsdk.model.result.UsgTokenAuthInfo;
import com.huawei.hwmsdk.model.result.VerifyCodeAuthInfo;

public interface LoginApiV2 extends UnClearableApi {
    void init();

    void logout(SdkCallback<Void> callback);

    void login(AuthCodeAuthInfo info, SdkCallback<LoginPrivateResultInfo> callback);

    void login(UsgTokenAuthInfo info, SdkCallback<LoginPrivateResultInfo> callback);

    void login(AccountAuthInfo info, SdkCallback<LoginPrivateResultInfo> callback);

    void login(MiddleTokenAuthInfo info, SdkCallback<LoginPrivateResultInfo> callback);

    void login(RegisterAuthInfo info, SdkCallback<LoginPrivateResultInfo> callback);

    void login(VerifyCodeAuthInfo info, SdkCallback<LoginPrivateResultInfo> callback);

    void login(AppIdAuthInfo info, SdkCallback<LoginPrivateResultInfo> callback);

    /**
     * Unlike the callback-based methods, this returns its outcome synchronously as a boolean.
     */
    boolean refreshToken();
}
