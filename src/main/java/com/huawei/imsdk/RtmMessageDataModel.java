/*
 * Wraps an RtmMessage and turns it into the JSON body sent for it, choosing the payload by the
 * message's contentType. Types 0, 21 and 22 become a channel message carrying deliverMode, type 20
 * becomes a channel control message, and any other type yields "". buildJson also copies the
 * payload's message code onto this model, so that code is set only after buildJson has run.
 */
package com.huawei.imsdk;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.huawei.imsdk.msg.data.RtmMessage;
import com.huawei.imsdk.msg.rtm.ChannelControlRTM;
import com.huawei.imsdk.msg.rtm.ChannelRTM;

/**
 * 实时消息
 * 
 */
public class RtmMessageDataModel extends MessageDatamodel {

    private RtmMessage rtmMessage;

    private byte deliverMode = 0;

    public RtmMessageDataModel() {

        rtmMessage = new RtmMessage();

    }

    /**
     * deliverMode stays 0 here, and rtmMessage must be non-null before buildJson, which reads its
     * contentType.
     */
    public RtmMessageDataModel(RtmMessage rtmMessage, String sno) {
        this.rtmMessage = rtmMessage;
        this.setSno(sno);
    }

    public RtmMessage getRtmMessage() {
        return rtmMessage;
    }

    public void setRtmMessage(RtmMessage rtmMessage) {
        this.rtmMessage = rtmMessage;
    }

    /**
     * 构造json Message，按消息内容类型选择频道消息或频道控制信令
     * @return json字符串，不支持的类型返回空串
     */
    @Override
    public String buildJson() {

        String resultJson = "";
        switch (rtmMessage.contentType) {
            case 0:
            case 21:
            case 22:
            {
                ChannelRTM channel = new ChannelRTM();
                channel.clientMsgId = this.getClientMsgId();
                channel.rtmMessage = this.rtmMessage;
                channel.deliverMode = this.getDeliverMode();
                this.setMsgCode(channel.getMsgCode());

                Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                resultJson = gson.toJson(channel);
                break;
            }

            case 20: // 频道控制信令
            {
                ChannelControlRTM controlRtmMessage = new ChannelControlRTM();
                controlRtmMessage.clientMsgId = this.getClientMsgId();
                controlRtmMessage.rtmControlMessage = this.rtmMessage;

                this.setMsgCode(controlRtmMessage.getMsgCode());

                // Only the control payload registers ByteArrayToBase64TypeAdapter for byte arrays,
                // and deliverMode is not sent for this type.
                Gson gson = new GsonBuilder().disableHtmlEscaping()
                        .registerTypeHierarchyAdapter(byte[].class, new ByteArrayToBase64TypeAdapter()).create();
                resultJson = gson.toJson(controlRtmMessage);
                break;
            }

            default:
                break;
        }

        return resultJson;
    }

    public byte getDeliverMode() {
        return deliverMode;
    }

    public void setDeliverMode(byte deliverMode) {
        this.deliverMode = deliverMode;
    }

}
