/*
 * Holds the outcome of a login in a chainable bean: each setter stores one value and returns this,
 * and each getter returns it untouched. It carries the uuid, gray-user, token and first-login
 * fields of LoginPrivateResultInfo, but types authType as AuthType instead of AuthTypePrivate and
 * has no account or status fields.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.AuthType;

public class LoginResultInfo {

    private String uuid;
    /**
     * Both booleans default to false, so a result on which setIsGrayUser or setIsFirstLogin was
     * never called reports false for them.
     */
    private boolean isGrayUser;
    private String bindToken;
    private String usgToken;
    private String refreshToken;
    /**
     * Starts as null, so a reader must handle null before switching on the enum.
     */
    private AuthType authType;
    private boolean isFirstLogin;

    public String getUuid() {
        return uuid;
    }

    public LoginResultInfo setUuid(String uuid) {
        this.uuid = uuid;
        return this;
    }

    public boolean getIsGrayUser() {
        return isGrayUser;
    }

    public LoginResultInfo setIsGrayUser(boolean isGrayUser) {
        this.isGrayUser = isGrayUser;
        return this;
    }

    public String getBindToken() {
        return bindToken;
    }

    public LoginResultInfo setBindToken(String bindToken) {
        this.bindToken = bindToken;
        return this;
    }

    public String getUsgToken() {
        return usgToken;
    }

    public LoginResultInfo setUsgToken(String usgToken) {
        this.usgToken = usgToken;
        return this;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public LoginResultInfo setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
        return this;
    }

    public AuthType getAuthType() {
        return authType;
    }

    public LoginResultInfo setAuthType(AuthType authType) {
        this.authType = authType;
        return this;
    }

    public boolean getIsFirstLogin() {
        return isFirstLogin;
    }

    public LoginResultInfo setIsFirstLogin(boolean isFirstLogin) {
        this.isFirstLogin = isFirstLogin;
        return this;
    }
}
