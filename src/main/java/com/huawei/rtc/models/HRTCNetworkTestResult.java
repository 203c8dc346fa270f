/*
 * Bundles a test state from HRTCEnums with separate uplink and downlink measurements, each an
 * HRTCNetworkTestResultParam. It has only setters, so a producer fills it and hands it on.
 */
package com.huawei.rtc.models;

import com.huawei.rtc.utils.HRTCEnums;

/**
 * Outcome of a network test.
 */
public class HRTCNetworkTestResult {
    private HRTCEnums.HRTCNetworkTestState networkTestState;
    /**
     * Either direction stays null if its setter is never called.
     */
    private HRTCNetworkTestResultParam upLinkResult;
    private HRTCNetworkTestResultParam downLinkResult;

    public void setNetworkTestState(HRTCEnums.HRTCNetworkTestState networkTestState) {
        this.networkTestState = networkTestState;
    }

    public void setUpLinkResult(HRTCNetworkTestResultParam upLinkResult) {
        this.upLinkResult = upLinkResult;
    }

    public void setDownLinkResult(HRTCNetworkTestResultParam downLinkResult) {
        this.downLinkResult = downLinkResult;
    }
}
