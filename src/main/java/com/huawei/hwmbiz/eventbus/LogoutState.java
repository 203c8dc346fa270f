package com.huawei.hwmbiz.eventbus;

public class LogoutState {

    public LogoutState() {
    }
}
