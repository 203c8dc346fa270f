/*
 * Event payload with one public, reassignable message string set by the constructor.
 */
package com.huawei.hwmbiz.eventbus;

import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;

@OpenSdkClass(name = "KickOutState")
public class KickOutState {
    public String msg;

    public KickOutState(String msg) {
        this.msg = msg;
    }
}
