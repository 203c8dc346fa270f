/*
 * Strategy given each raw chat message as bytes; BizSdkConfig carries the chosen one.
 */
package com.huawei.hwmbiz;

import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;

/**
 * 会中聊天策略：收到原始消息时回调
 */
@OpenSdkClass(name = "IInMeetingChatStrategy")
public interface IInMeetingChatStrategy {
    void onReceiveRawMessage(byte[] bytes);
}
