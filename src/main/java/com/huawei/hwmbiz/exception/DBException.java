/*
 * Checked exception whose message is stored both as Exception's own message and in the
 * mErrorMessage field.
 */
package com.huawei.hwmbiz.exception;

public class DBException extends Exception {

    private static final long serialVersionUID = -4190284679090167425L;

    String mErrorMessage;

    public DBException(String message) {
        super(message);
        mErrorMessage = message;
    }
}
