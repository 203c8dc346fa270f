package com.huawei.hwmchat.view.activity;

import static com.huawei.hwmdemo.MeetingTestEnv.waitFor;
import static org.junit.Assert.assertEquals;

import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.hwmchat.ImChatManager;
import com.huawei.hwmchat.model.ChatItemModel;
import com.huawei.hwmdemo.MeetingTestEnv;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.SDK;
import com.huawei.imsdk.HwMClient;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * In-meeting chat in a conference of the engine stand-in: a message from another member while the
 * chat is closed is counted as unread; a message sent from the chat screen shows in its list, and
 * messages arriving while it is shown are listed without being counted.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfMsgActivityTest {
    private static long lastMsgId = 1000;

    @Test
    public void incomingMessageRaisesUnreadCountAndSentMessageIsListed() throws Exception {
        MeetingTestEnv.initAndLogin();
        MeetingTestEnv.createConf("chat");
        waitFor(() -> HwMClient.getInstance().currentLoginStatus() == 6);

        receive(SDK.getConfStateApi().getMeetingInfo().getImGroupId(), "lisi", "李四", "你好");
        waitFor(() -> ImChatManager.getInstance().getUnReadCount() == 1);

        ConfMsgActivity chat = Robolectric.buildActivity(ConfMsgActivity.class).setup().get();
        assertEquals(0, ImChatManager.getInstance().getUnReadCount());
        ((TextView) chat.findViewById(R.id.et_txt_input)).setText("大家好");
        chat.findViewById(R.id.hwmconf_confmsg_message_send).performClick();
        ListView list = chat.findViewById(R.id.lvChatHistory);
        waitFor(() -> listed(list, "你好") && listed(list, "大家好"));

        // While the chat is shown, a new message is listed but not counted as unread.
        receive(SDK.getConfStateApi().getMeetingInfo().getImGroupId(), "lisi", "李四", "收到");
        waitFor(() -> listed(list, "收到"));
        assertEquals(0, ImChatManager.getInstance().getUnReadCount());
    }

    /** The IM server pushing a group message of another member (notify 4612) to the client. */
    private static void receive(String groupId, String account, String name, String text) throws Exception {
        JSONObject chatInfo = new JSONObject().put("msgId", ++lastMsgId).put("userAccount", account).put("senderName", name)
                .put("groupId", Long.parseLong(groupId)).put("content", text)
                .put("serverSendTime", System.currentTimeMillis());
        Field proxy = HwMClient.class.getDeclaredField("mProxy");
        proxy.setAccessible(true);
        Object ecsProxy = proxy.get(HwMClient.getInstance());
        Method onReceiveMsg = ecsProxy.getClass().getDeclaredMethod("onReceiveMsg", long.class, int.class,
                String.class, long.class);
        onReceiveMsg.setAccessible(true);
        onReceiveMsg.invoke(ecsProxy, 0L, 4612, new JSONObject().put("sender", account).put("imChat", chatInfo)
                .toString(), System.currentTimeMillis());
    }

    private static boolean listed(ListView list, String text) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof ChatItemModel && ((ChatItemModel) item).getContent() != null
                    && text.contentEquals(((ChatItemModel) item).getContent())) {
                return true;
            }
        }
        return false;
    }
}
