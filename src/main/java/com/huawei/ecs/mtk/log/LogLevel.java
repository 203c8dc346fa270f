/*
 * Ranks log records from VERBOSE, the lowest, up to OUT, the highest, and maps names to levels.
 */
package com.huawei.ecs.mtk.log;

/**
 * Level of a log record; the value is the logcat priority (JS and OUT have none of their own).
 */
public enum LogLevel {
    /**
     * The values 2 to 7 match android.util.Log's priorities VERBOSE through ASSERT.
     */
    VERBOSE(2),
    DEBUG(3),
    INFO(4),
    WARN(5),
    ERROR(6),
    ASSERT(7),
    JS(8),
    OUT(9);

    private final int value;

    LogLevel(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    /** The level named by the text (any case), or null. */
    public static LogLevel get(String name) {
        for (LogLevel level : values()) {
            // Example: "warn" gives WARN; a null name matches nothing, so null comes back.
            if (level.name().equalsIgnoreCase(name)) {
                return level;
            }
        }
        return null;
    }
}
