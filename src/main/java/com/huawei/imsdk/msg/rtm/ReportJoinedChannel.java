/*
 * Report under code 12296 that carries a joined channel id and an int action.
 */
package com.huawei.imsdk.msg.rtm;

import com.huawei.imsdk.msg.BaseMsg;

public class ReportJoinedChannel extends BaseMsg {
    public long joinedChannelId;
    public int action;

    @Override
    public int getMsgCode() {
        return 12296;
    }
}
