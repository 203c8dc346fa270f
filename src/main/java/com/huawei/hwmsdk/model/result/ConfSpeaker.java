/*
 * Describes one participant as a speaker: user ID, client device type, number, name, whether they
 * are speaking now, and their speaking volume. Values are stored unchanged through chainable
 * setters. Nothing links isSpeaking to speakingVolume, so a volume can be set while the flag is
 * false.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.ClientDeviceType;

public class ConfSpeaker {
    private int userId;
    private ClientDeviceType clientDeviceType;
    private String number;
    private String name;
    private boolean isSpeaking;
    /**
     * Plain int with no range enforced, so the setter accepts any value, including negatives.
     */
    private int speakingVolume;

    /**
     * 与会者ID
     */
    public int getUserId() {
        return userId;
    }

    public ConfSpeaker setUserId(int userId) {
        this.userId = userId;
        return this;
    }

    /**
     * 客户端设备
     */
    public ClientDeviceType getClientDeviceType() {
        return clientDeviceType;
    }

    public ConfSpeaker setClientDeviceType(ClientDeviceType clientDeviceType) {
        this.clientDeviceType = clientDeviceType;
        return this;
    }

    /**
     * 与会者号码
     */
    public String getNumber() {
        return number;
    }

    public ConfSpeaker setNumber(String number) {
        this.number = number;
        return this;
    }

    /**
     * 与会者昵称
     */
    public String getName() {
        return name;
    }

    public ConfSpeaker setName(String name) {
        this.name = name;
        return this;
    }

    /**
     * 是否正在说话
     */
    public boolean getIsSpeaking() {
        return isSpeaking;
    }

    /**
     * The parameter is named speaking, so it can assign the isSpeaking field directly without a
     * this.
     */
    public ConfSpeaker setIsSpeaking(boolean speaking) {
        isSpeaking = speaking;
        return this;
    }

    /**
     * 说话时音量
     */
    public int getSpeakingVolume() {
        return speakingVolume;
    }

    public ConfSpeaker setSpeakingVolume(int speakingVolume) {
        this.speakingVolume = speakingVolume;
        return this;
    }
}
