/*
 * Two separate no-argument flags, one per device, so camera and mic can differ.
 */
package com.huawei.hwmconf.presentation.dependency;

// Whether the camera and the mic are on when an incoming conference is accepted.
public interface IDeviceStrategyWhenConfAccept {
    boolean isTurnOnCameraWhenConfAccept();

    boolean isTurnOnMicWhenConfAccept();
}
