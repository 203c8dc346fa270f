/*
 * Enumerates two row views, one fewer than the three ItemType kinds.
 */
package com.huawei.hwmchat.model;

/**
 * The row views of the chat list, each with its own holder.
 */
public enum ChatViewType {
    DatePrompt,
    TextMsg
}
