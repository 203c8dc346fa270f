package com.huawei.hwmbiz.eventbus;

import com.huawei.hwmsdk.enums.SDKERR;

public class LoginFailState {
    private SDKERR errorCode;

    public LoginFailState(SDKERR errorCode) {
        this.errorCode = errorCode;
    }

    public SDKERR getErrorCode() {
        return errorCode;
    }
}
