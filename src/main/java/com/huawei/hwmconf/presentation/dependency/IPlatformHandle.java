/*
 * One no-argument getter that returns the type as an int code.
 */
package com.huawei.hwmconf.presentation.dependency;

// The platform type the host reports.
public interface IPlatformHandle {
    int getPlatformType();
}
