package com.huawei.media.data;

/**
 * Result of pinging a server of the data conference.
 */
public interface PingCallback {
    void pingMsgNotify(int pingId, String dstAddr, int type, int param1, int param2, int serverStatus);
}
