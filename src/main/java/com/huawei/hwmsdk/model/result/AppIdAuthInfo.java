/*
 * Holds the inputs of an app-id based authentication: app id, signature, third-party user id, corp
 * id, expiry time, nonce, client type, and user name, email and phone. Each value is kept exactly
 * as set, and nothing here checks the signature against the other fields or compares the expiry
 * with the clock. Each setter returns this, so all fields can be filled in one chain; unset
 * strings are null.
 */
package com.huawei.hwmsdk.model.result;

public class AppIdAuthInfo {
    private String appId;

    private String signature;

    private String thirdUserId;

    private String corpId;

    /**
     * A long that defaults to 0; this class fixes no unit or range for it.
     */
    private long expireTime;

    private String nonce;

    /**
     * A plain int, 0 until set; no range is enforced here.
     */
    private int clientType;

    private String userName;

    private String userEmail;

    private String userPhone;

    public String getAppId() {
        return appId;
    }

    public AppIdAuthInfo setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public String getSignature() {
        return signature;
    }

    public AppIdAuthInfo setSignature(String signature) {
        this.signature = signature;
        return this;
    }

    public String getCorpId() {
        return corpId;
    }

    public AppIdAuthInfo setCorpId(String corpId) {
        this.corpId = corpId;
        return this;
    }

    public String getThirdUserId() {
        return thirdUserId;
    }

    public AppIdAuthInfo setThirdUserId(String thirdUserId) {
        this.thirdUserId = thirdUserId;
        return this;
    }

    public long getExpireTime() {
        return expireTime;
    }

    /**
     * Stored as given; a past or zero value is not rejected at this point.
     */
    public AppIdAuthInfo setExpireTime(long expireTime) {
        this.expireTime = expireTime;
        return this;
    }

    public String getNonce() {
        return nonce;
    }

    public AppIdAuthInfo setNonce(String nonce) {
        this.nonce = nonce;
        return this;
    }

    public int getClientType() {
        return clientType;
    }

    public AppIdAuthInfo setClientType(int clientType) {
        this.clientType = clientType;
        return this;
    }

    public String getUserName() {
        return userName;
    }

    public AppIdAuthInfo setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public AppIdAuthInfo setUserEmail(String userEmail) {
        this.userEmail = userEmail;
        return this;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public AppIdAuthInfo setUserPhone(String userPhone) {
        this.userPhone = userPhone;
        return this;
    }

}
