/*
 * Receives thread-pool timeout warnings and writes all four fields as one error-level log line;
 * nothing else is done with them.
 */
package com.huawei.cloudlink.callbacks;

import com.huawei.cloudlink.sdk.threadpool.ICloudLinkThreadPoolTracker;
import com.huawei.hwmlogger.HCLog;

public class CloudLinkThreadPoolTracker implements ICloudLinkThreadPoolTracker{
    static final String TAG = "c";
    @Override
    public void threadTimeOutWarning(String module, String monitorPoint, String errorCode, String msg){
        HCLog.e(TAG,"module:" + module +
                ",monitorPoint:" + monitorPoint +
                ", errorCode:" + errorCode +
                ", msg: " + msg);
    }
}
