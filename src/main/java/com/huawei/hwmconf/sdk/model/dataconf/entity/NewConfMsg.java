/*
 * Built around the join parameters passed to the constructor, then completed with setters for
 * component flags, options, paths, device type, levels and screen DPI. Only componentFlag, option,
 * annoPath and the join parameters can be read back; the other settings are write-only here. Once
 * clear() runs, getConfUriData returns null, so callers must check for it.
 */
package com.huawei.hwmconf.sdk.model.dataconf.entity;

/**
 * What DataConfService needs to create one data conference.
 */
public class NewConfMsg {
    /**
     * Not final because clear() resets it; all the other fields keep their values.
     */
    private DataconfParams confUriData;
    private int componentFlag;
    private int option;
    private String annoPath;
    private String confLogPath;
    private String confTempDir;
    private int deviceType;
    private int nHmeLevel;
    private int nSdkLevel;
    private int xDpi;
    private int yDpi;

    public NewConfMsg(DataconfParams confUriData) {
        this.confUriData = confUriData;
    }

    public DataconfParams getConfUriData() {
        return confUriData;
    }

    public int getComponentFlag() {
        return componentFlag;
    }

    public void setComponentFlag(int componentFlag) {
        this.componentFlag = componentFlag;
    }

    public int getOption() {
        return option;
    }

    public void setOption(int option) {
        this.option = option;
    }

    public String getAnnoPath() {
        return annoPath;
    }

    public void setAnnoPath(String annoPath) {
        this.annoPath = annoPath;
    }

    public void setConfLogPath(String confLogPath) {
        this.confLogPath = confLogPath;
    }

    public void setConfTempDir(String confTempDir) {
        this.confTempDir = confTempDir;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * The lowercase n, x and y after "set" follow the field names as they stand.
     */
    public void setnHmeLevel(int nHmeLevel) {
        this.nHmeLevel = nHmeLevel;
    }

    public void setnSdkLevel(int nSdkLevel) {
        this.nSdkLevel = nSdkLevel;
    }

    public void setxDpi(int xDpi) {
        this.xDpi = xDpi;
    }

    public void setyDpi(int yDpi) {
        this.yDpi = yDpi;
    }

    /**
     * Drops the join parameters once the conference is left.
     */
    public void clear() {
        // Only this reference is dropped. A reused instance keeps its old paths, flags and DPI
        // values.
        confUriData = null;
    }
}
