/*
 * Wraps every server reply as an int code, a message and a payload of type T. The fields are
 * public and each getter simply returns its field.
 */
package com.taldedor.intelligentparty3.base;

/**
 * The server's answer: {code, msg, data}; code 0 is success.
 */
public class BaseHttpResult<T> {
    public int code;
    public String msg;
    public T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
