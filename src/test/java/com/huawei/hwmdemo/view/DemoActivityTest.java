package com.huawei.hwmdemo.view;

import static com.huawei.hwmdemo.MeetingTestEnv.open;
import static com.huawei.hwmdemo.MeetingTestEnv.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.hwmdemo.MeetingTestEnv;
import com.huawei.hwmdemo.R;
import com.huawei.hwmsdk.SDK;
import com.taldedor.intelligentparty3.AppStartTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The meeting module's entry from the app's "my" page: the list of SDK functions and their forms, from the app's
 * start against the app's server, the meeting service's stand-in and the engine stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DemoActivityTest {
    @BeforeClass
    public static void startServer() throws Exception {
        AppStartTest.startServer();
    }

    @Test
    public void joinWithWrongIdShowsErrorThenCreateOpensInMeetingScreen() throws Exception {
        DemoActivity demo = MeetingTestEnv.startToDemo();
        ListView list = demo.findViewById(R.id.demo_api_list);
        assertEquals(13, list.getAdapter().getCount());

        Dialog join = open(demo, "加入会议");
        ((EditText) join.findViewById(R.id.join_conf_id)).setText("999999999");
        join.findViewById(R.id.join_conf_btn).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().startsWith("加入会议失败"));
        assertTrue(join.isShowing());
        join.dismiss();

        MeetingTestEnv.createMeeting(demo, "周例会", true);
        assertTrue(SDK.getConfMgrApi().isInConf());
    }

    @Test
    public void serverSettingShowsTheConfiguredServer() throws Exception {
        Dialog setting = open(MeetingTestEnv.startToDemo(), "服务器设置");
        assertEquals("127.0.0.1", ((TextView) setting.findViewById(R.id.server_address_input)).getText().toString());
        assertEquals("443", ((TextView) setting.findViewById(R.id.server_port_input)).getText().toString());
    }
}
