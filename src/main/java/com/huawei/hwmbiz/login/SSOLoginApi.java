/*
 * Declares one SSO login request that takes an email or phone number plus button configuration and
 * emits a String asynchronously.
 */
package com.huawei.hwmbiz.login;

import com.huawei.hwmbiz.login.model.SSOLoginType;
import com.huawei.hwmfoundation.hook.api.UnClearableApi;

import io.reactivex.Observable;

public interface SSOLoginApi extends UnClearableApi {

    /**
     * SSO登录
     *
     * @param id          邮箱或手机号
     * @param loginSSOBtn sso登录按钮配置
     */
    Observable<String> ssoLoginRequest(String id, SSOLoginType loginSSOBtn);
}
