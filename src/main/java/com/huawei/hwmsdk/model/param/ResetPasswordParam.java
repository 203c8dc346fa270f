/*
 * Gathers a user name, a new password, a PasswordType and an auth token for a password reset, all
 * behind setters that return this. Unlike ModifyPasswordParam it has no old-password field, and
 * nothing here checks that the token or the password is present.
 */
package com.huawei.hwmsdk.model.param;

import com.huawei.hwmsdk.enums.PasswordType;

/**
 * 重置密码参数
 */
public class ResetPasswordParam {
    /**
     * 用户名
     */
    private String userName;
    /**
     * 新密码
     */
    private String newPassword;
    /**
     * 密码类型
     */
    private PasswordType passWordType;
    /**
     * 安全令牌串
     */
    private String authToken;

    public String getUserName() {
        return userName;
    }

    public ResetPasswordParam setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public ResetPasswordParam setNewPassword(String newPassword) {
        this.newPassword = newPassword;
        return this;
    }

    public PasswordType getPassWordType() {
        return passWordType;
    }

    /**
     * The accessor names are spelled PassWordType, and callers must use that exact casing.
     */
    public ResetPasswordParam setPassWordType(PasswordType passWordType) {
        this.passWordType = passWordType;
        return this;
    }

    public String getAuthToken() {
        return authToken;
    }

    public ResetPasswordParam setAuthToken(String authToken) {
        this.authToken = authToken;
        return this;
    }
}
