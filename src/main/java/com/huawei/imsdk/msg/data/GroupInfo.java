/*
 * Identifies a group by its numeric id alone and is returned inside JoinMeetingGroupAck.
 */
package com.huawei.imsdk.msg.data;

public class GroupInfo {
    public long groupId;
}
