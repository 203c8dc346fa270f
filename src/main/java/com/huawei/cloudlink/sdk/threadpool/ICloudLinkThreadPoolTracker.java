/*
 * Receives thread-timeout warnings, together with constant module-name and monitor-point labels
 * sent with each one.
 */
package com.huawei.cloudlink.sdk.threadpool;

public interface ICloudLinkThreadPoolTracker {

    String MONITOR_POINT = "线程超时警告";

    String MODULE_NAME = "CloudLink.ThreadPool";

    void threadTimeOutWarning(String moduleName, String monitorPoint, String threadName, String threadErrorInfo);
}
