/*
 * Pairs a log level with a log folder path for the engine. Both are plain settable fields that
 * stay null until set.
 */
package com.huawei.rtc.models;

/**
 * Log level and folder of the RTC engine.
 */
public class HRTCLogInfo {
    /**
     * Log levels, most severe first.
     */
    public enum HRTCLevel {
        /**
         * Declaration order gives ERROR ordinal 0 and DEBUG ordinal 3, so comparing ordinals ranks
         * the levels.
         */
        ERROR, WARNING, INFO, DEBUG
    }

    private HRTCLevel level;
    private String path;

    public HRTCLevel getLevel() {
        return level;
    }

    public void setLevel(HRTCLevel level) {
        this.level = level;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
