/*
 * Immutable event pairing the SDK error code with a text description; the constructor checks
 * neither, so either may be null.
 */
package com.huawei.hwmconf.presentation.eventbus;

import com.huawei.hwmsdk.enums.SDKERR;

// Posted when joining a conference fails.
public class JoinConfFailedState {
    private SDKERR result;
    private String desc;

    public JoinConfFailedState(SDKERR result, String desc) {
        this.result = result;
        this.desc = desc;
    }

    public SDKERR getResult() {
        return result;
    }

    public String getDesc() {
        return desc;
    }
}
