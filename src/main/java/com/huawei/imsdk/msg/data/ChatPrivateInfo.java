/*
 * Wraps an account list in PrivateAccounts, a public field whose name starts with a capital
 * letter.
 */
package com.huawei.imsdk.msg.data;

import java.util.List;

public class ChatPrivateInfo {
    public List<String> PrivateAccounts;
}
