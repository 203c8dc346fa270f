/*
 * Holds one usgToken string with a chaining setter; it stays null until setUsgToken is called.
 */
package com.huawei.hwmsdk.model.result;

public class UsgTokenAuthInfo {
    /* BodyField for key[usg token]  (String)*/
    private String usgToken;

    public String getUsgToken() {
        return usgToken;
    }

    public UsgTokenAuthInfo setUsgToken(String usgToken) {
        this.usgToken = usgToken;
        return this;
    }

}
