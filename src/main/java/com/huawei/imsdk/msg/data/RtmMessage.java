/*
 * One channel message that can carry both text content and raw byte content, plus a map of
 * options.
 */
package com.huawei.imsdk.msg.data;

import java.util.HashMap;
import java.util.Map;

public class RtmMessage {
    public long msgId;
    public int msgType;
    public long channelId;
    public int contentType;
    public String sender;
    public String receiver;
    public long serverSendTime;
    public String textContent;
    public byte[] rawContent;
    /**
     * Starts as an empty HashMap, so options can be added to a new instance without a null check.
     */
    public Map<String, String> messageOptions = new HashMap<>();
}
