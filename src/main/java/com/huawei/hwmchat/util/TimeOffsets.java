/*
 * Holds one process-wide long offset behind a lazily created singleton; callers store it with
 * setOffsetByServer and read it back to adjust local clock times.
 */
package com.huawei.hwmchat.util;

/**
 * 记录与服务器时间同步时的偏移量如果服务器时间比本地时钟时间大则偏移量为正数，反之为负  也就是 本地时钟 + 服务器时钟偏移量 = 服务器时钟时间
 */
public class TimeOffsets {
    private static volatile TimeOffsets mInstance;

    public static synchronized TimeOffsets getInstance() {
        if (mInstance == null) {
            mInstance = new TimeOffsets();
        }
        return mInstance;
    }

    private long offsetByServer = 0;

    public long getOffsetByServer() {
        return offsetByServer;
    }

    public void setOffsetByServer(long offsetByServer) {
        this.offsetByServer = offsetByServer;
    }
}
