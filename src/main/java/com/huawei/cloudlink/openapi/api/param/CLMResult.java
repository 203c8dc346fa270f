/*
 * Mutable result holder with a numeric code and a message; both setters return the same instance
 * for chaining, and a fresh result has code 0 and a null message.
 */
package com.huawei.cloudlink.openapi.api.param;

import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;

/**
 * 开放接口通用结果
 */
@OpenSdkClass(name = "CLMResult")
public class CLMResult {
    private int code;

    private String message;

    public int getCode() {
        return code;
    }

    public CLMResult setCode(int code) {
        this.code = code;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public CLMResult setMessage(String message) {
        this.message = message;
        return this;
    }
}
