/*
 * Carries the fields of a private-deployment login result in a mutable bean whose setters each
 * return this, so a producer can fill it in one chained expression such as new
 * LoginPrivateResultInfo().setUuid(u).setUcStatus(s). No field is checked or derived. Every getter
 * returns exactly what the matching setter last stored, and a field that was never set keeps the
 * Java default of null, 0 or false. It has the token, gray-user, first-login and auth-type fields
 * found in LoginResultInfo, and adds status, binding and free/paid account fields.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.AuthTypePrivate;

public class LoginPrivateResultInfo {
    private String uuid;
    /**
     * ucStatus, isBindMobile and bindType are raw ints with no range check here, so only the code
     * that sets and reads them gives them meaning. An unset one reads as 0, which looks the same
     * as an explicit 0.
     */
    private int ucStatus;
    /**
     * Unlike the isFreeUser and isGrayUser booleans, this flag is an int, so callers compare it
     * against a number rather than test it as a boolean.
     */
    private int isBindMobile;
    private int bindType;
    private String freeAccount;
    /**
     * Both account/password pairs are plain Strings that the getters return as stored; nothing
     * here masks, copies or clears them.
     */
    private String freePassword;
    private boolean isFreeUser;
    private String paidAccount;
    private String paidPassword;
    private boolean isGrayUser;
    private String bindToken;
    private String usgToken;
    private String refreshToken;
    /**
     * AuthTypePrivate is a different enum from the AuthType held by LoginResultInfo, so moving a
     * value between the two classes needs an explicit mapping.
     */
    private AuthTypePrivate authType;
    private boolean isFirstLogin;

    public String getUuid() {
        return uuid;
    }

    public LoginPrivateResultInfo setUuid(String uuid) {
        this.uuid = uuid;
        return this;
    }

    public int getUcStatus() {
        return ucStatus;
    }

    public LoginPrivateResultInfo setUcStatus(int ucStatus) {
        this.ucStatus = ucStatus;
        return this;
    }

    public int getIsBindMobile() {
        return isBindMobile;
    }

    public LoginPrivateResultInfo setIsBindMobile(int isBindMobile) {
        this.isBindMobile = isBindMobile;
        return this;
    }

    public int getBindType() {
        return bindType;
    }

    public LoginPrivateResultInfo setBindType(int bindType) {
        this.bindType = bindType;
        return this;
    }

    public String getFreeAccount() {
        return freeAccount;
    }

    public LoginPrivateResultInfo setFreeAccount(String freeAccount) {
        this.freeAccount = freeAccount;
        return this;
    }

    public String getFreePassword() {
        return freePassword;
    }

    public LoginPrivateResultInfo setFreePassword(String freePassword) {
        this.freePassword = freePassword;
        return this;
    }

    public boolean getIsFreeUser() {
        return isFreeUser;
    }

    public LoginPrivateResultInfo setIsFreeUser(boolean isFreeUser) {
        this.isFreeUser = isFreeUser;
        return this;
    }

    public String getPaidAccount() {
        return paidAccount;
    }

    public LoginPrivateResultInfo setPaidAccount(String paidAccount) {
        this.paidAccount = paidAccount;
        return this;
    }

    public String getPaidPassword() {
        return paidPassword;
    }

    public LoginPrivateResultInfo setPaidPassword(String paidPassword) {
        this.paidPassword = paidPassword;
        return this;
    }

    public boolean getIsGrayUser() {
        return isGrayUser;
    }

    public LoginPrivateResultInfo setIsGrayUser(boolean isGrayUser) {
        this.isGrayUser = isGrayUser;
        return this;
    }

    public String getBindToken() {
        return bindToken;
    }

    public LoginPrivateResultInfo setBindToken(String bindToken) {
        this.bindToken = bindToken;
        return this;
    }

    public String getUsgToken() {
        return usgToken;
    }

    public LoginPrivateResultInfo setUsgToken(String usgToken) {
        this.usgToken = usgToken;
        return this;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public LoginPrivateResultInfo setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
        return this;
    }

    public AuthTypePrivate getAuthType() {
        return authType;
    }

    public LoginPrivateResultInfo setAuthType(AuthTypePrivate authType) {
        this.authType = authType;
        return this;
    }

    public boolean getIsFirstLogin() {
        return isFirstLogin;
    }

    public LoginPrivateResultInfo setIsFirstLogin(boolean isFirstLogin) {
        this.isFirstLogin = isFirstLogin;
        return this;
    }
}
