/*
 * Bundles several ways to name a call target, namely number, callee uuid, account and third-party
 * account id, plus a nickname and a video flag, filled by chained setters. Nothing here checks
 * which identifiers are set or that at least one is. All strings start null and isVideo starts
 * false, and every setter stores its argument as given.
 */
package com.huawei.cloudlink.openapi.api.param;

import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;

/**
 * 发起呼叫参数
 */
@OpenSdkClass(name = "CallParam")
public class CallParam {
    private String number;

    private String calleeUuid;

    private String account;

    private String nickName;

    private String thirdAccountId;

    private boolean isVideo;

    public String getNumber() {
        return number;
    }

    public CallParam setNumber(String number) {
        this.number = number;
        return this;
    }

    public String getCalleeUuid() {
        return calleeUuid;
    }

    public CallParam setCalleeUuid(String calleeUuid) {
        this.calleeUuid = calleeUuid;
        return this;
    }

    public String getAccount() {
        return account;
    }

    public CallParam setAccount(String account) {
        this.account = account;
        return this;
    }

    public String getNickName() {
        return nickName;
    }

    public CallParam setNickName(String nickName) {
        this.nickName = nickName;
        return this;
    }

    public String getThirdAccountId() {
        return thirdAccountId;
    }

    public CallParam setThirdAccountId(String thirdAccountId) {
        this.thirdAccountId = thirdAccountId;
        return this;
    }

    public boolean isVideo() {
        return isVideo;
    }

    /**
     * The setter is setVideo while the getter is isVideo, the bean convention for a boolean
     * property named video; a builder or mapper that goes by property names sees "video".
     */
    public CallParam setVideo(boolean video) {
        isVideo = video;
        return this;
    }
}
