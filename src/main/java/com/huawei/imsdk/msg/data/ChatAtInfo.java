/*
 * Holds the list of accounts mentioned in a chat; the list may be null.
 */
package com.huawei.imsdk.msg.data;

import java.util.List;

public class ChatAtInfo {
    public List<String> atAccounts;
}
