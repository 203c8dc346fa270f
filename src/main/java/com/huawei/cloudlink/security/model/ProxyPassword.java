/*
 * Holds the three strings made by KmcManager.encryptPassword: the encrypted password, the random
 * used for key derivation and the KMC-encrypted IV. KmcManager.decryptPassword takes them back in
 * that order.
 */
package com.huawei.cloudlink.security.model;

/**
 * 类名： ProxyPassword
 */
public class ProxyPassword {
    private String mCiperPassword;
    private String mRandom;
    private String mIV;

    public static ProxyPassword newInstance(String szCiperPassword, String szRandom, String szIV) {
        ProxyPassword password = new ProxyPassword();
        password.mCiperPassword = szCiperPassword;
        password.mRandom = szRandom;
        password.mIV = szIV;
        return password;
    }

    /**
     * Marks a failed encryption with empty strings rather than nulls.
     */
    public static ProxyPassword emptyInstance() {
        ProxyPassword password = new ProxyPassword();
        password.mCiperPassword = "";
        password.mRandom = "";
        password.mIV = "";
        return password;
    }

    /**
     * Drops all three references, after which every getter returns null, unlike an emptyInstance.
     */
    public void destory() {
        mCiperPassword = null;
        mRandom = null;
        mIV = null;
    }

    public String getCiperPassword() {
        return mCiperPassword;
    }

    public void setCiperPassword(String mCiperPassword) {
        this.mCiperPassword = mCiperPassword;
    }

    public String getRandom() {
        return mRandom;
    }

    public void setRandom(String mRandom) {
        this.mRandom = mRandom;
    }

    public String getIV() {
        return mIV;
    }

    public void setIV(String mIV) {
        this.mIV = mIV;
    }
}
