/*
 * Adds a password to the join parameters inherited from JoinConfParam; setPassword returns this,
 * so the setters can be chained in one expression.
 */
package com.huawei.cloudlink.openapi.api.param;

import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;

/**
 * 会议号与密码入会参数
 */
@OpenSdkClass(name = "PasswordJoinConfParam")
public class PasswordJoinConfParam extends JoinConfParam {
    private String password;

    public String getPassword() {
        return password;
    }

    public PasswordJoinConfParam setPassword(String password) {
        this.password = password;
        return this;
    }
}
