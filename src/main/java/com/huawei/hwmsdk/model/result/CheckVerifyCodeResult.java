/*
 * Carries a token and its validity period after a text verification, in the same shape as
 * CheckSliderResult, with chaining setters and expire reading 0 until set.
 */
package com.huawei.hwmsdk.model.result;

public class CheckVerifyCodeResult {

    /**
     * token，文本校验结束时供APP传递或保存
     */
    private String token;

    /**
     * token的有效时长
     */
    private int expire;

    public String getToken() {
        return token;
    }

    public CheckVerifyCodeResult setToken(String token) {
        this.token = token;
        return this;
    }

    public int getExpire() {
        return expire;
    }

    public CheckVerifyCodeResult setExpire(int expire) {
        this.expire = expire;
        return this;
    }
}
