/*
 * Holds a login account, an old and a new password, and a user number, all as strings, with
 * setters that chain by returning this. No check ties the old and new passwords together, so they
 * may match or be null.
 */
package com.huawei.hwmsdk.model.param;

/**
 * 注册密码参数
 */
public class RegisterPwdParam {
    /**
     * 登录账号
     */
    private String loginAccount;
    /**
     * 原密码
     */
    private String oldLoginPwd;
    /**
     * 新密码
     */
    private String newLoginPwd;
    /**
     * 用户ID
     */
    private String userNumber;

    public String getLoginAccount() {
        return loginAccount;
    }

    public RegisterPwdParam setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
        return this;
    }

    public String getOldLoginPwd() {
        return oldLoginPwd;
    }

    public RegisterPwdParam setOldLoginPwd(String oldLoginPwd) {
        this.oldLoginPwd = oldLoginPwd;
        return this;
    }

    public String getNewLoginPwd() {
        return newLoginPwd;
    }

    public RegisterPwdParam setNewLoginPwd(String newLoginPwd) {
        this.newLoginPwd = newLoginPwd;
        return this;
    }

    public String getUserNumber() {
        return userNumber;
    }

    /**
     * userNumber is a String despite its name, so it can hold non-digit characters or leading
     * zeros.
     */
    public RegisterPwdParam setUserNumber(String userNumber) {
        this.userNumber = userNumber;
        return this;
    }
}
