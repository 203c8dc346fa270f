/*
 * Carries the outcome of a login. The constructor that takes a LoginPrivateResultInfo copies the
 * user id, free-user flag, status, the free and paid account/password pairs and the refresh token,
 * then logs each one. The String constructor records only a user id. Setters let callers overwrite
 * the account, passwords, free flag and refresh token afterwards, while uuid and status have no
 * setters.
 */
package com.huawei.hwmbiz.eventbus;

import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.model.result.LoginPrivateResultInfo;

@OpenSdkClass(name = "LoginResult")
public class LoginResult {

    private String userUuid;

    /**
     * Defaults to true, so an instance built from null info or from a uuid alone reports a free
     * user.
     */
    private boolean freeUser = true;

    private long status;

    private String ucloginAccount;

    private String ucPassword;

    private String paidAccount;

    private String paidPassword;

    private String refreshToken;

    private static final String TAG = "LoginResult";

    /**
     * On null input it logs an error and returns early, leaving every field at its default: null
     * strings, status 0 and freeUser true.
     */
    public LoginResult(LoginPrivateResultInfo loginResultInfo) {
        if (loginResultInfo == null) {
            HCLog.e(TAG, "loginResultInfo is null");
            return;
        }
        this.userUuid = loginResultInfo.getUuid();
        this.freeUser = loginResultInfo.getIsFreeUser();
        this.status = loginResultInfo.getUcStatus();
        this.ucloginAccount = loginResultInfo.getFreeAccount();
        this.ucPassword = loginResultInfo.getFreePassword();
        this.paidAccount = loginResultInfo.getPaidAccount();
        this.paidPassword = loginResultInfo.getPaidPassword();
        this.refreshToken = loginResultInfo.getRefreshToken();
        // Logging runs only after every field is copied. Strings pass through
        // StringUtil.formatString, while the boolean and the status are logged as they are.
        HCLog.i(TAG, "userUuid:" + StringUtil.formatString(userUuid));
        HCLog.i(TAG, "isFreeUserTV:" + freeUser);
        HCLog.i(TAG, "status:" + status);
        HCLog.i(TAG, "ucloginAccount:" + StringUtil.formatString(ucloginAccount));
        HCLog.i(TAG, "ucPassword:" + StringUtil.formatString(ucPassword));
        HCLog.i(TAG, "paidAccount:" + StringUtil.formatString(paidAccount));
        HCLog.i(TAG, "paidPassword:" + StringUtil.formatString(paidPassword));
        HCLog.i(TAG, "refreshToken:" + StringUtil.formatString(refreshToken));
    }

    /**
     * Sets only the uuid, so status stays 0, freeUser stays true and the accounts, passwords and
     * token stay null unless setters fill them.
     */
    public LoginResult(String userUuid) {
        this.userUuid = userUuid;
    }

    public String getUserUuid() {
        return userUuid;
    }

    public boolean isFreeUser() {
        return freeUser;
    }

    public long getStatus() {
        return status;
    }

    /**
     * Writes ucloginAccount, the value that getUcloginAccount returns.
     */
    public void setAccount(String account) {
        this.ucloginAccount = account;
    }

    public String getUcloginAccount() {
        return ucloginAccount;
    }

    public void setUcPassword(String ucPassword) {
        this.ucPassword = ucPassword;
    }

    public String getUcpassword() {
        return ucPassword;
    }

    public void setIsFreeUser(boolean isFreeUser) {
        this.freeUser = isFreeUser;
    }

    public String getPaidAccount() {
        return paidAccount;
    }

    public void setPaidAccount(String paidAccount) {
        this.paidAccount = paidAccount;
    }

    public String getPaidPassword() {
        return paidPassword;
    }

    public void setPaidPassword(String paidPassword) {
        this.paidPassword = paidPassword;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }
}
