/*
 * Maps integer SDK result codes to enum constants, each paired with a description.
 */
package com.huawei.hwmconf.sdk;

/**
 * SDK 相关
 *
 */
public enum SDKError {
    /**
     * 成功
     */
    SDK_ERROR_SUCCESS(0, "成功"),
    /**
     * 未知错误
     */
    SDK_ERROR_UNKNOWN_ERROR(-1, "未知错误");

    private int errorCode;

    private String desc;

    SDKError(int code, String desc) {
        this.errorCode = code;
        this.desc = desc;
    }

    /**
     * Overloads the built-in valueOf(String). A linear scan returns the first constant with a
     * matching code and falls back to UNKNOWN_ERROR otherwise, for example valueOf(0) is SUCCESS
     * and valueOf(5) is UNKNOWN_ERROR.
     */
    public static SDKError valueOf(int value) {
        SDKError error = SDK_ERROR_UNKNOWN_ERROR;
        for (SDKError tmpError : SDKError.values()) {
            if (tmpError.errorCode == value) {
                error = tmpError;
                break;
            }
        }
        return error;
    }
}
