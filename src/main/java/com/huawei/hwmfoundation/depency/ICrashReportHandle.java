/*
 * Host-supplied crash reporting: initialise it, set the user id, and add header key-value pairs.
 */
package com.huawei.hwmfoundation.depency;

import android.content.Context;

/**
 * 崩溃上报，由宿主注入
 */
public interface ICrashReportHandle {
    void initCrashReport();

    void setUserId(String userId);

    void putHeaderData(Context context, String key, String value);
}
