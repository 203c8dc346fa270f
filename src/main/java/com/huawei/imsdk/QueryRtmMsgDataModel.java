/*
 * Carries one QueryChannelRtmMessage and copies its command code into msgCode, so the two stay
 * aligned.
 */
package com.huawei.imsdk;

import com.google.gson.Gson;
import com.huawei.imsdk.msg.rtm.QueryChannelRtmMessage;

/**
 * A query of a channel's RTM history, kept for resending.
 */
public class QueryRtmMsgDataModel extends MessageDatamodel {
    private QueryChannelRtmMessage queryChannelRtmMessage;

    public QueryChannelRtmMessage getQueryChannelRtmMessage() {
        return queryChannelRtmMessage;
    }

    public void setQueryChannelRtmMessage(QueryChannelRtmMessage queryChannelRtmMessage) {
        this.queryChannelRtmMessage = queryChannelRtmMessage;
        // The field is assigned before this call, so a null argument is stored and then throws
        // NullPointerException on this line.
        setMsgCode(queryChannelRtmMessage.getMsgCode());
    }

    @Override
    public String buildJson() {
        // Only the inner message is serialized, so this model's sno and clientMsgId are not part
        // of the JSON.
        return new Gson().toJson(queryChannelRtmMessage);
    }
}
