/*
 * Holds the conference id, a nickname and camera and mic flags; on a new instance both flags are
 * false, unlike CreateConfParam where they start true.
 */
package com.huawei.cloudlink.openapi.api.param;

import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;

/**
 * 加入会议参数
 */
@OpenSdkClass(name = "JoinConfParam")
public class JoinConfParam {
    private String confId;

    private String nickname;

    private boolean isCameraOn;

    private boolean isMicOn;

    public String getConfId() {
        return confId;
    }

    public JoinConfParam setConfId(String confId) {
        this.confId = confId;
        return this;
    }

    public String getNickname() {
        return nickname;
    }

    public JoinConfParam setNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }

    public boolean isCameraOn() {
        return isCameraOn;
    }

    public JoinConfParam setCameraOn(boolean cameraOn) {
        isCameraOn = cameraOn;
        return this;
    }

    public boolean isMicOn() {
        return isMicOn;
    }

    public JoinConfParam setMicOn(boolean micOn) {
        isMicOn = micOn;
        return this;
    }

    @Override
    public String toString() {
        // The nickname is left out, so the output looks like JoinConfParam{confId=123,
        // isCameraOn=true, isMicOn=false} whatever nickname is set.
        return getClass().getSimpleName() + "{confId=" + confId + ", isCameraOn=" + isCameraOn + ", isMicOn=" + isMicOn
                + "}";
    }
}
