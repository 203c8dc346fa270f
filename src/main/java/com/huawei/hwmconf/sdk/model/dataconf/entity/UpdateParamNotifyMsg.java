/*
 * Base for parsed update messages. It carries only the message type, which stays null until
 * setMsgType is called; subclasses such as ComponentStatusUpdateNotifyMsg add the payload.
 */
package com.huawei.hwmconf.sdk.model.dataconf.entity;

/**
 * A conference parameter update parsed from the engine's param message.
 */
public class UpdateParamNotifyMsg {
    private MeetingCommonParam.UpdateParamMsgType msgType;

    public MeetingCommonParam.UpdateParamMsgType getMsgType() {
        return msgType;
    }

    public void setMsgType(MeetingCommonParam.UpdateParamMsgType msgType) {
        this.msgType = msgType;
    }
}
