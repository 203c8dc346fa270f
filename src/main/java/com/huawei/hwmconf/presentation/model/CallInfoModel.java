/*
 * Plain holder for a call's display name and two flags, encryption and connected. Both flags are
 * false until set, and the name stays null until setCallName is called.
 */
package com.huawei.hwmconf.presentation.model;

public class CallInfoModel {
    private String callName;
    private boolean isEncryption = false;
    private boolean isCallConnected = false;

    public String getCallName() {
        return callName;
    }

    public void setCallName(String callName) {
        this.callName = callName;
    }

    public boolean isEncryption() {
        return isEncryption;
    }

    public void setEncryption(boolean encryption) {
        isEncryption = encryption;
    }

    public boolean isCallConnected() {
        return isCallConnected;
    }

    public void setCallConnected(boolean callConnected) {
        isCallConnected = callConnected;
    }
}
