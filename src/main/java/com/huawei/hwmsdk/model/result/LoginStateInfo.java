/*
 * Records the current login state, server endpoints, tokens, capability flags and account
 * attributes in one chainable bean. Each setter writes a single field and returns this, so a
 * producer can build the whole object in one expression, and no setter checks or normalises its
 * argument. LoginStateInfoExt can hold a reference to an instance of this class alongside a few
 * extra values. Fields that were never set stay null, 0 or false, so a reader cannot tell an unset
 * field from an explicit false or 0.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.LoginConfServerType;
import com.huawei.hwmsdk.enums.LoginCorpType;
import com.huawei.hwmsdk.enums.LoginState;

public class LoginStateInfo {

    /**
     * loginState, confServerType and corpType are enum references that start as null, so code
     * reading them must handle null before switching on them.
     */
    private LoginState loginState;
    /**
     * The capability booleans isUsgEnable, isConfImEnable, isCallEnable and isCanCreateWebinar are
     * independent: setting one never changes another.
     */
    private boolean isUsgEnable;
    private boolean isConfImEnable;
    private boolean isCallEnable;
    /**
     * Each address is stored apart from its port, with authServerAddr paired with authServerPort
     * and ctdServerUrl with ctdPort. A port left unset reads as 0.
     */
    private String authServerAddr;
    private int authServerPort;
    /**
     * Both tokens are kept as the String references passed in; replacing a token means calling its
     * setter again.
     */
    private String usgToken;
    private String refreshToken;
    private String corpId;
    private boolean isFreeUser;
    private String uuid;
    private String confServerAddr;
    private String pushServerUrl;
    private String sipNumber;
    private String ctdServerUrl;
    private int ctdPort;
    /**
     * A bare int with no range check here; its values mean only what the code that sets and reads
     * it gives them.
     */
    private int loginIntent;
    /**
     * Binding is a boolean here, whereas LoginPrivateResultInfo keeps its mobile-binding flag as
     * an int, so copying between them needs a conversion.
     */
    private boolean isBindPhone;
    private LoginConfServerType confServerType;
    /**
     * LoginStateInfoExt has a field with the same name; the two are separate, so setting one never
     * updates the other.
     */
    private String privacyVersion;
    private String maaUri;
    private boolean isGrayUser;
    private LoginCorpType corpType;
    private boolean isCanCreateWebinar;

    public LoginState getLoginState() {
        return loginState;
    }

    public LoginStateInfo setLoginState(LoginState loginState) {
        this.loginState = loginState;
        return this;
    }

    public boolean getIsUsgEnable() {
        return isUsgEnable;
    }

    public LoginStateInfo setIsUsgEnable(boolean isUsgEnable) {
        this.isUsgEnable = isUsgEnable;
        return this;
    }

    public boolean getIsConfImEnable() {
        return isConfImEnable;
    }

    public LoginStateInfo setIsConfImEnable(boolean isConfImEnable) {
        this.isConfImEnable = isConfImEnable;
        return this;
    }

    public boolean getIsCallEnable() {
        return isCallEnable;
    }

    public LoginStateInfo setIsCallEnable(boolean isCallEnable) {
        this.isCallEnable = isCallEnable;
        return this;
    }

    public String getAuthServerAddr() {
        return authServerAddr;
    }

    public LoginStateInfo setAuthServerAddr(String authServerAddr) {
        this.authServerAddr = authServerAddr;
        return this;
    }

    public int getAuthServerPort() {
        return authServerPort;
    }

    public LoginStateInfo setAuthServerPort(int authServerPort) {
        this.authServerPort = authServerPort;
        return this;
    }

    public String getUsgToken() {
        return usgToken;
    }

    public LoginStateInfo setUsgToken(String usgToken) {
        this.usgToken = usgToken;
        return this;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public LoginStateInfo setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
        return this;
    }

    public String getCorpId() {
        return corpId;
    }

    public LoginStateInfo setCorpId(String corpId) {
        this.corpId = corpId;
        return this;
    }

    public boolean getIsFreeUser() {
        return isFreeUser;
    }

    public LoginStateInfo setIsFreeUser(boolean isFreeUser) {
        this.isFreeUser = isFreeUser;
        return this;
    }

    public String getUuid() {
        return uuid;
    }

    public LoginStateInfo setUuid(String uuid) {
        this.uuid = uuid;
        return this;
    }

    public String getConfServerAddr() {
        return confServerAddr;
    }

    public LoginStateInfo setConfServerAddr(String confServerAddr) {
        this.confServerAddr = confServerAddr;
        return this;
    }

    public String getPushServerUrl() {
        return pushServerUrl;
    }

    public LoginStateInfo setPushServerUrl(String pushServerUrl) {
        this.pushServerUrl = pushServerUrl;
        return this;
    }

    public String getSipNumber() {
        return sipNumber;
    }

    public LoginStateInfo setSipNumber(String sipNumber) {
        this.sipNumber = sipNumber;
        return this;
    }

    public String getCtdServerUrl() {
        return ctdServerUrl;
    }

    public LoginStateInfo setCtdServerUrl(String ctdServerUrl) {
        this.ctdServerUrl = ctdServerUrl;
        return this;
    }

    public int getCtdPort() {
        return ctdPort;
    }

    public LoginStateInfo setCtdPort(int ctdPort) {
        this.ctdPort = ctdPort;
        return this;
    }

    public int getLoginIntent() {
        return loginIntent;
    }

    public LoginStateInfo setLoginIntent(int loginIntent) {
        this.loginIntent = loginIntent;
        return this;
    }

    public boolean getIsBindPhone() {
        return isBindPhone;
    }

    public LoginStateInfo setIsBindPhone(boolean isBindPhone) {
        this.isBindPhone = isBindPhone;
        return this;
    }

    public LoginConfServerType getConfServerType() {
        return confServerType;
    }

    public LoginStateInfo setConfServerType(LoginConfServerType confServerType) {
        this.confServerType = confServerType;
        return this;
    }

    public String getPrivacyVersion() {
        return privacyVersion;
    }

    public LoginStateInfo setPrivacyVersion(String privacyVersion) {
        this.privacyVersion = privacyVersion;
        return this;
    }

    public String getMaaUri() {
        return maaUri;
    }

    public LoginStateInfo setMaaUri(String maaUri) {
        this.maaUri = maaUri;
        return this;
    }

    public boolean getIsGrayUser() {
        return isGrayUser;
    }

    public LoginStateInfo setIsGrayUser(boolean isGrayUser) {
        this.isGrayUser = isGrayUser;
        return this;
    }

    public LoginCorpType getCorpType() {
        return corpType;
    }

    public LoginStateInfo setCorpType(LoginCorpType corpType) {
        this.corpType = corpType;
        return this;
    }

    public boolean getIsCanCreateWebinar() {
        return isCanCreateWebinar;
    }

    public LoginStateInfo setIsCanCreateWebinar(boolean isCanCreateWebinar) {
        this.isCanCreateWebinar = isCanCreateWebinar;
        return this;
    }
}
