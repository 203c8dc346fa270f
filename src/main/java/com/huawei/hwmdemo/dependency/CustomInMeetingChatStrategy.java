/*
 * Shows each raw in-meeting chat message as a toast, decoding its bytes with the platform default
 * charset.
 */
package com.huawei.hwmdemo.dependency;

import com.huawei.hwmbiz.IInMeetingChatStrategy;
import com.huawei.hwmdemo.utils.DemoUtil;

public class CustomInMeetingChatStrategy implements IInMeetingChatStrategy {
    @Override
    public void onReceiveRawMessage(byte[] bytes) {
        String msg = "收到消息：" + new String(bytes);
        DemoUtil.showToast(msg);
    }
}
