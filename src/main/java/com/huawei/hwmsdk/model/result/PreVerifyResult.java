/*
 * Holds a pre-verification result as an int return code and a token String, each set through a
 * setter that returns this. The code reads 0 and the token null until they are set.
 */
package com.huawei.hwmsdk.model.result;

public class PreVerifyResult {
    private int returnCode;
    private String token;

    public int getReturnCode() {
        return returnCode;
    }

    public PreVerifyResult setReturnCode(int returnCode) {
        this.returnCode = returnCode;
        return this;
    }

    public String getToken() {
        return token;
    }

    public PreVerifyResult setToken(String token) {
        this.token = token;
        return this;
    }
}
