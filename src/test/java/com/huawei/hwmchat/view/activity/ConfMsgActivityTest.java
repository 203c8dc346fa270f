/*
 * Drives the in-meeting chat under Robolectric. A meeting is created from the demo screen, and a
 * group message is pushed into the IM client by reflection on its private proxy. The chat screen
 * is then opened from the meeting, where messages are sent and read back. The helpers index and
 * item find messages in the chat list's adapter by their content, so the tests can check order and
 * fields without fixed positions. The server is started once for the class, and leaveConf runs
 * after every test because the SDK keeps its state from one test to the next.
 */
package com.huawei.hwmchat.view.activity;

import static com.huawei.hwmdemo.MeetingTestEnv.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.contact.InviteContactsTest;
import com.huawei.hwmchat.ImChatManager;
import com.huawei.hwmchat.model.ChatItemModel;
import com.huawei.hwmchat.view.fragment.ChatFragment;
import com.huawei.hwmconf.presentation.view.activity.InMeetingActivity;
import com.huawei.hwmdemo.MeetingTestEnv;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.SDK;
import com.huawei.imsdk.HwMClient;
import com.taldedor.intelligentparty3.AppJobsTest;
import com.taldedor.intelligentparty3.AppStartTest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;

/**
 * In-meeting chat from a meeting reached from the start: a message from another member while the chat is closed is
 * counted as unread; two messages sent from the chat screen, each by a tap on Send, show as sent, under the user's name,
 * with today's time, in order after the earlier one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ConfMsgActivityTest {
    /**
     * Runs once before any test, so the server both meetings are created against is already up.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        AppStartTest.startServer();
    }

    // The SDK and the engine stand-in keep their state through the run: a test leaves its meeting.
    @After
    public void leaveMeeting() throws Exception {
        MeetingTestEnv.leaveConf();
    }

    @Test
    public void incomingMessageIsCountedAndSentMessageShowsAsSentAfterIt() throws Exception {
        InMeetingActivity meeting = MeetingTestEnv.createMeeting(MeetingTestEnv.startToDemo(), "chat", false);
        // The push is injected only after the IM client's login status reaches 6.
        waitFor(() -> HwMClient.getInstance().currentLoginStatus() == 6);
        // The group id comes from the meeting the SDK is in, so the pushed message lands in this
        // meeting's chat.
        receive(SDK.getConfStateApi().getMeetingInfo().getImGroupId(), "lisi", "李四", "你好");
        // The chat is still closed, so this single push must count as exactly one unread message.
        waitFor(() -> ImChatManager.getInstance().getUnReadCount() == 1);

        ConfMsgActivity chat = (ConfMsgActivity) InviteContactsTest.fromMore(meeting,
                com.huawei.cloudlink.permission.R.string.hwmconf_chat, ConfMsgActivity.class);
        // Opening the chat screen brings the unread count back to zero.
        assertEquals(0, ImChatManager.getInstance().getUnReadCount());
        ListView list = chat.findViewById(R.id.lvChatHistory);
        // Each text is sent and its item confirmed before the next one is typed, which the order
        // check at the end depends on.
        for (String text : new String[] {"大家好", "开始吧"}) {
            // Typing takes a moment: the chat sends one message in 250 ms.
            Thread.sleep(300);
            ((TextView) chat.findViewById(R.id.et_txt_input)).setText(text);
            AppJobsTest.tap(chat.findViewById(R.id.hwmconf_confmsg_message_send));
            // item gives an empty model while the text is not yet listed, so the wait keeps
            // polling until the sent item shows up with status "0102".
            waitFor(() -> "0102".equals(item(list, text).getStatus()));
        }
        // The sent message carries the name of the user the demo logged in as.
        assertEquals("张三", item(list, "大家好").getName());
        // The timestamp is turned into a calendar day in the system time zone, so only the day is
        // compared, not the instant.
        assertEquals(LocalDate.now(), new Date(item(list, "大家好").getTimeStamp().getTime()).toInstant()
                .atZone(ZoneId.systemDefault()).toLocalDate());
        // The pushed message is a minute older, so it must list before both sent ones, and the two
        // sends must keep the order they were sent in.
        assertTrue(index(list, "你好") < index(list, "大家好") && index(list, "大家好") < index(list, "开始吧"));
    }

    @Test
    public void turnedChatScreenShowsOneChat() throws Exception {
        InMeetingActivity meeting = MeetingTestEnv.createMeeting(MeetingTestEnv.startToDemo(), "chat", false);
        ConfMsgActivity chat = (ConfMsgActivity) InviteContactsTest.fromMore(meeting,
                com.huawei.cloudlink.permission.R.string.hwmconf_chat, ConfMsgActivity.class);
        // The phone is turned: Android builds the screen again from its saved state.
        ActivityController<ConfMsgActivity> screen = ReflectionHelpers.getField(shadowOf(chat), "controller");
        // recreate saves the screen's state and builds it again, the same path a rotation takes.
        screen.recreate();
        // Runs the main looper's pending work so the fragment transactions posted by the rebuild
        // are applied before the count.
        shadowOf(Looper.getMainLooper()).idle();
        long chats = screen.get().getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof ChatFragment).count();
        // Closed, the chat screen has messages counted as unread again.
        screen.pause().stop().destroy();
        // The count is checked only after the screen is destroyed, so a wrong count still leaves
        // no chat screen open.
        assertEquals(1, chats);
    }

    /** The IM server pushing a group message of another member, a minute old (notify 4612), to the client. */
    private static void receive(String groupId, String account, String name, String text) throws Exception {
        // groupId must parse as a long. The send time is set a minute in the past so this message
        // sorts before anything sent during the test.
        JSONObject chatInfo = new JSONObject().put("msgId", 1000).put("userAccount", account).put("senderName", name)
                .put("groupId", Long.parseLong(groupId)).put("content", text)
                .put("serverSendTime", System.currentTimeMillis() - 60000);
        // mProxy is private, so reflection is used both to read it and to reach its private
        // onReceiveMsg, matched by the exact parameter types (long, int, String, long).
        Field proxy = HwMClient.class.getDeclaredField("mProxy");
        proxy.setAccessible(true);
        Object ecsProxy = proxy.get(HwMClient.getInstance());
        Method onReceiveMsg = ecsProxy.getClass().getDeclaredMethod("onReceiveMsg", long.class, int.class,
                String.class, long.class);
        onReceiveMsg.setAccessible(true);
        // The payload puts the sender's account beside the chat info, nested under imChat. The
        // first argument is 0 and the last is the current time.
        onReceiveMsg.invoke(ecsProxy, 0L, 4612, new JSONObject().put("sender", account).put("imChat", chatInfo)
                .toString(), System.currentTimeMillis());
    }

    /**
     * Scans the adapter in order and returns the position of the first ChatItemModel whose content
     * equals the text. It returns -1 when there is no adapter, no match, or only non-chat items.
     */
    private static int index(ListView list, String text) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof ChatItemModel && ((ChatItemModel) item).getContent() != null
                    && text.contentEquals(((ChatItemModel) item).getContent())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Never returns null: a missing text yields a fresh ChatItemModel, so its getters can be
     * called inside wait conditions.
     */
    private static ChatItemModel item(ListView list, String text) {
        int index = index(list, text);
        return index < 0 ? new ChatItemModel() : (ChatItemModel) list.getAdapter().getItem(index);
    }
}
