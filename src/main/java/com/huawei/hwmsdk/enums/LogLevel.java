/*
 * Log levels whose codes rise from 0 for errors to 3 for debug, plus LOG_LEVEL_BUTT at 4; enumOf
 * and getValue convert between code and constant.
 */
package com.huawei.hwmsdk.enums;

public enum LogLevel {
    LOG_ERROR(0, "Indicates the error level:错误级别"),
    LOG_WARNING(1, "Indicates the warning level:警告级别"),
    LOG_INFO(2, "Indicates the info level:信息(一般)级别"),
    LOG_DEBUG(3, "Indicates the debug level:调试级别"),
    LOG_LEVEL_BUTT(4, "TODO");

    private int value;

    private String description;

    private LogLevel(int value, String description) {
        this.value = value;
        this.description = description;
    }

    /**
     * Codes outside 0 to 4 return null; enumOf(3) returns LOG_DEBUG.
     */
    public static LogLevel enumOf(int value) {
        for (LogLevel e : values()) {
            if (e.getValue() == value)
                return e;
        }
        return null;
    }

    public int getValue() {
        return this.value;
    }

    public String getDescription() {
        return this.description;
    }
}
