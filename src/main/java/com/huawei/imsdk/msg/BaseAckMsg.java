/*
 * Adds a result code and its text to every reply type.
 */
package com.huawei.imsdk.msg;

/**
 * A reply to a request; result 0 is success.
 */
public abstract class BaseAckMsg extends BaseMsg {
    public int result;
    public String resultDesc;
}
