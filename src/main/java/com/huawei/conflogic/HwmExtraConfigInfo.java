package com.huawei.conflogic;

/**
 * Extra settings of a listed conference.
 */
public class HwmExtraConfigInfo {
}
