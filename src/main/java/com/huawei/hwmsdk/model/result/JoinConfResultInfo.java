package com.huawei.hwmsdk.model.result;

/**
 * 参加会议的结果信息
 */
public class JoinConfResultInfo extends MeetingInfo {
    /**
     * Adds these flags to the fields inherited from MeetingInfo. The setters return
     * JoinConfResultInfo, so a chain that starts with them keeps this type.
     */
    private boolean isCamOn;
    private boolean isMicOn;
    /**
     * needMute is separate from isMicOn. This class does not make one follow the other.
     */
    private boolean needMute;

    /**
     * 获取是否打开摄像头
     *
     * @return 是否打开摄像头
     */
    public boolean getIsCamOn() {
        return isCamOn;
    }

    /**
     * 设置是否打开摄像头
     *
     * @param isCamOn 是否打开摄像头
     * @return 当前对象
     */
    public JoinConfResultInfo setIsCamOn(boolean isCamOn) {
        this.isCamOn = isCamOn;
        return this;
    }

    /**
     * 获取是否打开麦克风
     *
     * @return 是否打开麦克风
     */
    public boolean getIsMicOn() {
        return isMicOn;
    }

    /**
     * 设置是否打开麦克风
     *
     * @param isMicOn 是否打开麦克风
     * @return 当前对象
     */
    public JoinConfResultInfo setIsMicOn(boolean isMicOn) {
        this.isMicOn = isMicOn;
        return this;
    }

    /**
     * 获取是否需要静音
     *
     * @return 是否需要静音
     */
    public boolean getNeedMute() {
        return needMute;
    }

    /**
     * 设置是否需要静音
     *
     * @param needMute 是否需要静音
     * @return 当前对象
     */
    public JoinConfResultInfo setNeedMute(boolean needMute) {
        this.needMute = needMute;
        return this;
    }
}
