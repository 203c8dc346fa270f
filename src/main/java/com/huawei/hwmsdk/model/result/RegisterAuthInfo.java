/*
 * Wraps one registration token; the setter stores it unchecked and returns this, and the token is
 * null until set.
 */
package com.huawei.hwmsdk.model.result;

public class RegisterAuthInfo {
    /**
     * 注册token
     */
    private String registerToken;

    public String getRegisterToken() {
        return registerToken;
    }

    public RegisterAuthInfo setRegisterToken(String registerToken) {
        this.registerToken = registerToken;
        return this;
    }
}
