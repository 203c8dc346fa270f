/*
 * Implements ILoggerHandle with a fixed path: getLogPath returns the constructor argument on every
 * call, unchecked, so a null path stays null.
 */
package com.huawei.hwmsdk.applicationdi;

import com.huawei.hwmfoundation.depency.ILoggerHandle;

/**
 * Default log folder: the one given at init.
 */
public class DefaultLoggerHandle implements ILoggerHandle {
    private final String logPath;

    public DefaultLoggerHandle(String logPath) {
        this.logPath = logPath;
    }

    @Override
    public String getLogPath() {
        return logPath;
    }
}
