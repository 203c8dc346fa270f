/*
 * Command interface: execute carries out the operation and reports a DeviceReturnType.
 */
package com.huawei.hwrouter.audiorouter.command;

import com.huawei.hwrouter.audiorouter.entity.DeviceReturnType;

/**
 * A device operation run by DeviceInvoker.
 */
public interface DeviceCommand {
    DeviceReturnType execute();
}
