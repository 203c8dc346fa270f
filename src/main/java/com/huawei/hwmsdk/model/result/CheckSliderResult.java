/*
 * Carries a token and its validity period from a slider check; setters return this for chaining,
 * and expire reads 0 until set.
 */
package com.huawei.hwmsdk.model.result;

public class CheckSliderResult {

    /**
     * token，滑块验证结束时供APP传递或保存
     */
    private String token;

    /**
     * token的有效时长
     */
    private int expire;

    public String getToken() {
        return token;
    }

    public CheckSliderResult setToken(String token) {
        this.token = token;
        return this;
    }

    public int getExpire() {
        return expire;
    }

    public CheckSliderResult setExpire(int expire) {
        this.expire = expire;
        return this;
    }
}
