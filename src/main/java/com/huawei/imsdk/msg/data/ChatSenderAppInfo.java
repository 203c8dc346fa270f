/*
 * Holds only the sending app's name and is used as ChatInfo.appServiceInfo.
 */
package com.huawei.imsdk.msg.data;

public class ChatSenderAppInfo {
    public String appName;
}
