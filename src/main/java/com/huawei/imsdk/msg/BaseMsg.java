/*
 * Each subclass returns a fixed constant, so the command code depends only on the message type.
 */
package com.huawei.imsdk.msg;

/**
 * A message of the IM channel; travels as JSON under its command code.
 */
public abstract class BaseMsg {
    public abstract int getMsgCode();
}
