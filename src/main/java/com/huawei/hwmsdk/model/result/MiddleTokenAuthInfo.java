/*
 * Pairs a user name with a middle token in a two-field chainable bean. Both Strings stay null
 * until set and are returned as stored.
 */
package com.huawei.hwmsdk.model.result;

public class MiddleTokenAuthInfo {
    private String userName;
    private String middleToken;

    public String getUserName() {
        return userName;
    }

    public MiddleTokenAuthInfo setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public String getMiddleToken() {
        return middleToken;
    }

    public MiddleTokenAuthInfo setMiddleToken(String middleToken) {
        this.middleToken = middleToken;
        return this;
    }
}
