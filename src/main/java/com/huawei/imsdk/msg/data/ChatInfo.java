/*
 * One chat message with its sender, receiver, group, timestamps, content and optional extras;
 * getSenderDeviceType reads a single number out of the msgExt text.
 */
package com.huawei.imsdk.msg.data;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatInfo {
    public long msgId;
    public String userAccount;
    public String receiverAccount;
    public short chatType;
    public long groupId;
    public String groupName;
    public short groupType;
    public short chatContentType;
    public String appId;
    public long clientSendTime;
    public long serverSendTime;
    public String content;
    public String solidContent;
    public String senderName;
    public String senderNativeName;
    public int isPrivateChat;
    public ChatPrivateInfo chatPrivateInfo;
    public int isAt;
    public ChatAtInfo chatAtInfo;
    public int isAppMsg;
    public ChatSenderAppInfo appServiceInfo;
    public int isAutoReply;
    public int isMeetingMsg;
    public String msgExt;
    public String pushExtData;

    /** The sender's device type from msgExt ({"senderDeviceType":n}), or 0. */
    public int getSenderDeviceType() {
        // A null or empty msgExt gives 0 without any attempt to parse it.
        if (msgExt == null || msgExt.isEmpty()) {
            return 0;
        }
        try {
            // Example: msgExt {"senderDeviceType":2} gives 2, while valid JSON without that key,
            // or with a non-numeric value, gives 0 through optInt's fallback.
            return new JSONObject(msgExt).optInt("senderDeviceType", 0);
        } catch (JSONException e) {
            // Text that is not a JSON object, such as an array, ends up here and also yields 0.
            return 0;
        }
    }
}
