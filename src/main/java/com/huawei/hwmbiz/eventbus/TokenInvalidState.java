package com.huawei.hwmbiz.eventbus;

public class TokenInvalidState {

    public TokenInvalidState() {
    }
}
