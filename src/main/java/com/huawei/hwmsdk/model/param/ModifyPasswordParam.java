/*
 * Pairs an old and a new password as plain strings for a password change, with chained setters. No
 * comparison or format check is done here, so equal or null values are kept.
 */
package com.huawei.hwmsdk.model.param;

/**
 * 修改密码参数
 */
public class ModifyPasswordParam {

    /**
     * 旧密码
     */
    private String oldPassword;
    /**
     * 新密码
     */
    private String newPassword;

    public String getOldPassword() {
        return oldPassword;
    }

    public ModifyPasswordParam setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
        return this;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public ModifyPasswordParam setNewPassword(String newPassword) {
        this.newPassword = newPassword;
        return this;
    }
}
