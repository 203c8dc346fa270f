/*
 * Drives the demo screen's list of SDK functions through the dialogs its items open, with one
 * server started for the whole class. Each test reaches the demo screen through
 * MeetingTestEnv.startToDemo and opens a dialog by its list label. It then fills fields, clicks,
 * and uses waitFor on toasts, dialog visibility or SDK state, because results come back
 * asynchronously. The tests check join failures followed by a successful create, a booked meeting
 * appearing in the meeting list, a changed room password surviving a reopen, and the server
 * settings form.
 */
package com.huawei.hwmdemo.view;

import static com.huawei.hwmdemo.MeetingTestEnv.open;
import static com.huawei.hwmdemo.MeetingTestEnv.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hwmcommonui.ui.popup.loading.GlobalLoading;
import com.huawei.hwmdemo.MeetingTestEnv;
import com.huawei.hwmdemo.R;
import com.huawei.hwmsdk.SDK;
import com.taldedor.intelligentparty3.AppStartTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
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
    public void joinWithEmptyOrWrongIdShowsErrorThenCreateOpensInMeetingScreen() throws Exception {
        DemoActivity demo = MeetingTestEnv.startToDemo();
        ListView list = demo.findViewById(R.id.demo_api_list);
        // This count pins the number of function entries in the list, so adding or removing an
        // entry fails this assertion.
        assertEquals(13, list.getAdapter().getCount());

        // open finds the item by its visible label, so renaming a label breaks every test that
        // opens that item.
        Dialog join = open(demo, "加入会议");
        // The first click leaves the ID field empty, and the wait only ends once the latest toast
        // starts with the join-failure text.
        join.findViewById(R.id.join_conf_btn).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().startsWith("加入会议失败"));
        // After a failed join, no GlobalLoading dialog may still be showing, so the failure path
        // must dismiss its spinner.
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof GlobalLoading && d.isShowing()));
        // The second wait matches the same prefix, so without this reset the toast from the first
        // failure would satisfy it at once.
        ShadowToast.reset();
        ((EditText) join.findViewById(R.id.join_conf_id)).setText("999999999");
        join.findViewById(R.id.join_conf_btn).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().startsWith("加入会议失败"));
        assertTrue(join.isShowing());
        join.dismiss();

        // After createMeeting is given a subject and true, the SDK itself must report being in a
        // conference.
        MeetingTestEnv.createMeeting(demo, "周例会", true);
        assertTrue(SDK.getConfMgrApi().isInConf());
    }

    @Test
    public void bookedMeetingIsListed() throws Exception {
        DemoActivity demo = MeetingTestEnv.startToDemo();
        Dialog book = open(demo, "预约会议");
        ((EditText) book.findViewById(R.id.book_conf_subject)).setText("季度总结");
        book.findViewById(R.id.book_conf_btn).performClick();
        // A successful booking closes its dialog, so waiting for it to hide means the booking is
        // done before the list is opened.
        waitFor(() -> !book.isShowing());
        ListView meetings = open(demo, "会议列表").findViewById(R.id.demo_conf_list);
        // The list fills asynchronously, and exactly one entry is expected: the meeting just
        // booked.
        waitFor(() -> meetings.getAdapter().getCount() == 1);
        // List items are plain strings that begin with the subject, so only the prefix is checked.
        assertTrue(((String) meetings.getAdapter().getItem(0)).startsWith("季度总结"));
    }

    @Test
    public void changedVmrPasswordShowsWhenTheListIsReopened() throws Exception {
        DemoActivity demo = MeetingTestEnv.startToDemo();
        Dialog vmrs = open(demo, "云会议室列表");
        RecyclerView rows = vmrs.findViewById(R.id.demo_vmr_list_recyclerview);
        // The room list is a RecyclerView that fills asynchronously, so the test waits for its
        // single row before touching it.
        waitFor(() -> rows.getChildCount() == 1);
        ((EditText) rows.getChildAt(0).findViewById(R.id.modify_pwd_edit)).setText("654321");
        rows.getChildAt(0).findViewById(R.id.demo_conf_item_vmr_edit_btn).performClick();
        // Here the whole success toast text is matched, not just a prefix.
        waitFor(() -> "修改Vmr来宾密码成功。".equals(ShadowToast.getTextOfLatestToast()));
        vmrs.dismiss();
        // Reopening builds a new dialog and RecyclerView, so the password must come back from the
        // saved change, not from the old edit field.
        RecyclerView reopened = open(demo, "云会议室列表").findViewById(R.id.demo_vmr_list_recyclerview);
        waitFor(() -> reopened.getChildCount() == 1);
        assertEquals("654321", ((TextView) reopened.getChildAt(0).findViewById(R.id.modify_pwd_edit)).getText().toString());
    }

    @Test
    public void serverSettingShowsTheConfiguredServer() throws Exception {
        Dialog setting = open(MeetingTestEnv.startToDemo(), "服务器设置");
        assertEquals("127.0.0.1", ((TextView) setting.findViewById(R.id.server_address_input)).getText().toString());
        assertEquals("443", ((TextView) setting.findViewById(R.id.server_port_input)).getText().toString());
    }
}
