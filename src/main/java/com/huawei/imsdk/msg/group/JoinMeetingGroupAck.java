/*
 * Reply under code 4959 that adds the joined group's GroupInfo to the result fields.
 */
package com.huawei.imsdk.msg.group;

import com.huawei.imsdk.msg.BaseAckMsg;
import com.huawei.imsdk.msg.data.GroupInfo;

public class JoinMeetingGroupAck extends BaseAckMsg {
    public GroupInfo groupInfo;

    @Override
    public int getMsgCode() {
        return 4959;
    }
}
