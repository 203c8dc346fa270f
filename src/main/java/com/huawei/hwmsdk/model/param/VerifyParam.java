/*
 * Pairs a VerifyMode for certificate checking with a certificate path string, each set through a
 * chained setter. The path is stored as given and is not checked for existence here.
 */
package com.huawei.hwmsdk.model.param;

import com.huawei.hwmsdk.enums.VerifyMode;

/**
 * 校验参数
 */
public class VerifyParam {

    /**
     * 证书校验模式
     */
    private VerifyMode verifyMode;
    /**
     * 证书路径
     */
    private String certPath;

    public VerifyMode getVerifyMode() {
        return verifyMode;
    }

    public VerifyParam setVerifyMode(VerifyMode verifyMode) {
        this.verifyMode = verifyMode;
        return this;
    }

    public String getCertPath() {
        return certPath;
    }

    public VerifyParam setCertPath(String certPath) {
        this.certPath = certPath;
        return this;
    }
}
