/*
 * Wraps one DeviceReceiver; execute forwards to the receiver's action and returns whatever that
 * returns, adding no logic of its own.
 */
package com.huawei.hwrouter.audiorouter.command;

import com.huawei.hwrouter.audiorouter.entity.DeviceReturnType;

/**
 * Command that hands the work to its receiver.
 */
public class DeviceConcreteCommand implements DeviceCommand {
    private final DeviceReceiver receiver;

    public DeviceConcreteCommand(DeviceReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public DeviceReturnType execute() {
        return receiver.action();
    }
}
