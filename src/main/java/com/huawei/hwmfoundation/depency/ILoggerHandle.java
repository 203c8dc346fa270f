/*
 * Lets the host choose the log directory and returns its path as a string.
 */
package com.huawei.hwmfoundation.depency;

/**
 * 日志目录，由宿主注入
 */
public interface ILoggerHandle {
    String getLogPath();
}
