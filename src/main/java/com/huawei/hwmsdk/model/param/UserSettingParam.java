/*
 * Stores display and audio settings as pairs of flags, one saying a feature is present and one
 * saying it is on, for dual monitors and for device howling detection, plus a monitor count. Each
 * setter writes one field and returns this. The pairs are not linked, so an enable flag can be
 * true while its matching has flag is false, and a reader that needs both must read both.
 */
package com.huawei.hwmsdk.model.param;

/**
 * 用户配置参数
 */
public class UserSettingParam {

    /**
     * 是否有双屏
     */
    private boolean hasDualMonitorParam;
    /**
     * 双屏是否启用
     */
    private boolean enableDualMonitor;
    /**
     * the number of monitor
     */
    private int monitorNumber;
    /**
     * 是否有设备啸叫检测能力
     */
    private boolean hasDeviceHowlingDetection;
    /**
     * 设备啸叫检测是否启用
     */
    private boolean enableDeviceHowlingDetection;

    public boolean getHasDualMonitorParam() {
        return hasDualMonitorParam;
    }

    public UserSettingParam setHasDualMonitorParam(boolean hasDualMonitorParam) {
        this.hasDualMonitorParam = hasDualMonitorParam;
        return this;
    }

    public boolean getEnableDualMonitor() {
        return enableDualMonitor;
    }

    public UserSettingParam setEnableDualMonitor(boolean enableDualMonitor) {
        this.enableDualMonitor = enableDualMonitor;
        return this;
    }

    public int getMonitorNumber() {
        return monitorNumber;
    }

    /**
     * monitorNumber is not tied to enableDualMonitor, so any count, including 0 or 1, can be
     * stored while dual monitor is on.
     */
    public UserSettingParam setMonitorNumber(int monitorNumber) {
        this.monitorNumber = monitorNumber;
        return this;
    }

    public boolean getHasDeviceHowlingDetection() {
        return hasDeviceHowlingDetection;
    }

    public UserSettingParam setHasDeviceHowlingDetection(boolean hasDeviceHowlingDetection) {
        this.hasDeviceHowlingDetection = hasDeviceHowlingDetection;
        return this;
    }

    public boolean getEnableDeviceHowlingDetection() {
        return enableDeviceHowlingDetection;
    }

    public UserSettingParam setEnableDeviceHowlingDetection(boolean enableDeviceHowlingDetection) {
        this.enableDeviceHowlingDetection = enableDeviceHowlingDetection;
        return this;
    }
}
