/*
 * Wraps a LoginStateInfo together with extra login values: a USG enable flag, a USG environment
 * flag, a middle-ground token and a privacy version, all set through setters that return this. The
 * wrapped object is held by reference and stays null until setLoginStateInfo is called, so readers
 * must check it before calling through it.
 */
package com.huawei.hwmsdk.model.result;

public class LoginStateInfoExt {

    private LoginStateInfo loginStateInfo;
    /**
     * isUsgEnable and privacyVersion repeat field names of the wrapped LoginStateInfo, but the
     * copies are independent, so readers must choose which one they mean.
     */
    private boolean isUsgEnable;
    private boolean isUsgEvn;
    private String middleGroundToken;
    private String privacyVersion;

    public boolean getIsUsgEvn() {
        return isUsgEvn;
    }

    public LoginStateInfoExt setIsUsgEvn(boolean isUsgEvn) {
        this.isUsgEvn = isUsgEvn;
        return this;
    }

    public boolean getIsUsgEnable() {
        return isUsgEnable;
    }

    public LoginStateInfoExt setIsUsgEnable(boolean isUsgEnable) {
        this.isUsgEnable = isUsgEnable;
        return this;
    }

    public String getMiddleGroundToken() {
        return middleGroundToken;
    }

    public LoginStateInfoExt setMiddleGroundToken(String middleGroundToken) {
        this.middleGroundToken = middleGroundToken;
        return this;
    }

    public String getPrivacyVersion() {
        return privacyVersion;
    }

    public LoginStateInfoExt setPrivacyVersion(String privacyVersion) {
        this.privacyVersion = privacyVersion;
        return this;
    }

    public LoginStateInfo getLoginStateInfo() {
        return loginStateInfo;
    }

    public LoginStateInfoExt setLoginStateInfo(LoginStateInfo loginStateInfo) {
        this.loginStateInfo = loginStateInfo;
        return this;
    }
}
