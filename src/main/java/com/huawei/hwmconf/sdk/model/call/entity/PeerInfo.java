/*
 * Mutable holder for the remote party of a call, with every field null until it is set. Name and
 * number can be read back. Account, third-party account id and uuid have setters only, so this
 * class stores them but never hands them out again.
 */
package com.huawei.hwmconf.sdk.model.call.entity;

/**
 * The other party of a call.
 */
public class PeerInfo {
    private String peerName;
    private String peerNumber;
    private String peerAccount;
    private String peerThirdAccountId;
    private String peerUuid;

    public String getPeerName() {
        return peerName;
    }

    public void setPeerName(String peerName) {
        this.peerName = peerName;
    }

    public String getPeerNumber() {
        return peerNumber;
    }

    public void setPeerNumber(String peerNumber) {
        this.peerNumber = peerNumber;
    }

    public void setPeerAccount(String peerAccount) {
        this.peerAccount = peerAccount;
    }

    public void setPeerThirdAccountId(String peerThirdAccountId) {
        this.peerThirdAccountId = peerThirdAccountId;
    }

    public void setPeerUuid(String peerUuid) {
        this.peerUuid = peerUuid;
    }
}
