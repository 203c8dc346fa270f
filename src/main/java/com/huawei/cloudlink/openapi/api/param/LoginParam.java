/*
 * Holds an account, a password and the auth type to use with them, defaulting to account and
 * password; setters store values as given and chain.
 */
package com.huawei.cloudlink.openapi.api.param;

import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;

/**
 * 登录参数
 */
@OpenSdkClass(name = "LoginParam")
public class LoginParam {
    private String account;

    private String password;

    private LoginAuthType loginAuthType = LoginAuthType.Account_And_Password;

    public String getAccount() {
        return account;
    }

    public LoginParam setAccount(String account) {
        this.account = account;
        return this;
    }

    public String getPassword() {
        return password;
    }

    public LoginParam setPassword(String password) {
        this.password = password;
        return this;
    }

    public LoginAuthType getLoginAuthType() {
        return loginAuthType;
    }

    public LoginParam setLoginAuthType(LoginAuthType loginAuthType) {
        // Passing null overwrites the default with null; the initialiser applies only to a new
        // instance.
        this.loginAuthType = loginAuthType;
        return this;
    }
}
