/*
 * Read-only holder of a token, an access_token and an access_uid from a login reply. It has no
 * setters or constructor, so values arrive by other means.
 */
package com.taldedor.intelligentparty3.login.bean;

public class LoginBean {
    private String token;
    private String access_token;
    private String access_uid;

    public String getToken() {
        return token;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getAccess_uid() {
        return access_uid;
    }
}
