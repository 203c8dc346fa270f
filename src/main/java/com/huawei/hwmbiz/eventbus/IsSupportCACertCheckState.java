/*
 * Event payload that holds a String, not a boolean, supplied at construction and returned
 * unchanged by isSupportCACertCheck.
 */
package com.huawei.hwmbiz.eventbus;

public class IsSupportCACertCheckState {
    String isSupportCACertCheck;

    public IsSupportCACertCheckState(String isSupportCACertCheck) {
        this.isSupportCACertCheck = isSupportCACertCheck;
    }

    public String isSupportCACertCheck() {
        return isSupportCACertCheck;
    }
}
