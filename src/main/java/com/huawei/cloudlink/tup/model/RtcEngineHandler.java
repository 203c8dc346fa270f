package com.huawei.cloudlink.tup.model;

import com.huawei.rtc.IHRTCEngineEventHandler;

/**
 * rtc event handler
 */
public class RtcEngineHandler extends IHRTCEngineEventHandler {

}
