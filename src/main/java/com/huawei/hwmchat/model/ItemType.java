/*
 * Three row kinds: the date prompt, plus sent and received text as separate kinds.
 */
package com.huawei.hwmchat.model;

/**
 * The kinds of rows in the chat list.
 */
public enum ItemType {
    PromptDate,
    MsgSendText,
    MsgRecvText
}
