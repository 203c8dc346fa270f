/*
 * Holds the outcome of a verification code request: the bound email, the bound phone and an expiry
 * value, each set through a setter that returns this.
 */
package com.huawei.hwmsdk.model.result;

public class ReqVerifyCodeResultInfo {

    /**
     * 绑定邮箱
     */
    private String bindEmail;

    /**
     * 绑定手机号
     */
    private String bindPhone;

    /**
     * 过期时间
     */
    private int expire;

    public String getBindEmail() {
        return bindEmail;
    }

    public ReqVerifyCodeResultInfo setBindEmail(String bindEmail) {
        this.bindEmail = bindEmail;
        return this;
    }

    public String getBindPhone() {
        return bindPhone;
    }

    public ReqVerifyCodeResultInfo setBindPhone(String bindPhone) {
        this.bindPhone = bindPhone;
        return this;
    }

    public int getExpire() {
        return expire;
    }

    /**
     * The expiry is stored as a raw int with no unit fixed in this class, and 0 is also its unset
     * value.
     */
    public ReqVerifyCodeResultInfo setExpire(int expire) {
        this.expire = expire;
        return this;
    }
}
