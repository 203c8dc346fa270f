/*
 * Immutable bundle of chat login data: the constructor fixes all four values and only getters read
 * them, so a new login needs a new instance. isGrayUser is a primitive boolean and therefore never
 * null.
 */
package com.huawei.hwmconf.sdk.model.im;

/**
 * What the chat service logs in with: token, account, MAA address and the gray-user flag.
 */
public class IMLoginInfo {
    private String token;
    private String account;
    private String maaUri;
    private boolean isGrayUser;

    public IMLoginInfo(String token, String account, String maaUri, boolean isGrayUser) {
        this.token = token;
        this.account = account;
        this.maaUri = maaUri;
        this.isGrayUser = isGrayUser;
    }

    public String getToken() {
        return token;
    }

    public String getAccount() {
        return account;
    }

    public String getMaaUri() {
        return maaUri;
    }

    public boolean isGrayUser() {
        return isGrayUser;
    }
}
