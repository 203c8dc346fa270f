/*
 * Holds what joining a conference by id needs: the id and password, camera and microphone flags,
 * and a nickname. Setters return this typed as JoinConfByIdParam, which AnonymousJoinConfParam
 * extends.
 */
package com.huawei.hwmsdk.model.param;

public class JoinConfByIdParam {
    /**
     * 会议接入码
     */
    private String confId;

    /**
     * 会议密码
     */
    private String confPassword;

    /**
     * 是否开启相机
     */
    private boolean isCamOn;

    /**
     * 是否开启麦克风
     */
    private boolean isMicOn;

    /**
     * 昵称(nickname)
     */
    private String nickname;

    public String getConfId() {
        return confId;
    }

    public JoinConfByIdParam setConfId(String confId) {
        this.confId = confId;
        return this;
    }

    public String getConfPassword() {
        return confPassword;
    }

    /**
     * Null or empty passwords are stored without any check.
     */
    public JoinConfByIdParam setConfPassword(String confPassword) {
        this.confPassword = confPassword;
        return this;
    }

    public boolean getIsCamOn() {
        return isCamOn;
    }

    /**
     * Camera and microphone flags read false until set.
     */
    public JoinConfByIdParam setIsCamOn(boolean camOn) {
        isCamOn = camOn;
        return this;
    }

    public boolean getIsMicOn() {
        return isMicOn;
    }

    public JoinConfByIdParam setIsMicOn(boolean micOn) {
        isMicOn = micOn;
        return this;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * In a chain on an AnonymousJoinConfParam this setter returns the parent type, so subclass
     * setters must come before it.
     */
    public JoinConfByIdParam setNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }
}
