/*
 * Binds one output mode to a RouterChangeHelper; action asks the helper to switch the audio route
 * to that mode.
 */
package com.huawei.hwrouter.audiorouter.command;

import com.huawei.hwrouter.audiorouter.RouterChangeHelper;
import com.huawei.hwrouter.audiorouter.entity.DeviceReturnType;

/**
 * Switches the audio output to one mode.
 */
public class DeviceReceiver {
    private final int output;

    private final RouterChangeHelper routerChangeHelper;

    public DeviceReceiver(int output, RouterChangeHelper routerChangeHelper) {
        this.output = output;
        this.routerChangeHelper = routerChangeHelper;
    }

    public DeviceReturnType action() {
        routerChangeHelper.AudioRouteChangeWithMode(output);
        // Returns EXECUTE_OK from every call that does not throw; no outcome from the helper is
        // checked here.
        return DeviceReturnType.EXECUTE_OK;
    }
}
