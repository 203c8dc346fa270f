package com.taldedor.intelligentparty3;

import static com.huawei.hwmdemo.MeetingTestEnv.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import com.huawei.hwmconf.presentation.view.activity.InMeetingActivity;
import com.huawei.hwmconf.presentation.view.floatwindow.AudioFloatWindowView;
import com.huawei.hwmdemo.MeetingTestEnv;
import com.huawei.hwmdemo.view.DemoActivity;
import com.huawei.hwmsdk.SDK;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

/**
 * A voice meeting created from the start: its audio page tells that it is on and for how long; minimised, it
 * floats as a small window with its clock, and a tap on the window returns to it; there a finger leaves it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VoiceMeetingClockTest {
    @BeforeClass
    public static void startServer() throws Exception {
        AppStartTest.startServer();
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void audioPageShowsRunningMeetingTime() throws Exception {
        DemoActivity demo = MeetingTestEnv.startToDemo();
        InMeetingActivity meeting = MeetingTestEnv.createMeeting(demo, "语音例会", false);
        TextView desc = meeting.findViewById(com.huawei.hwmmobileconfui.R.id.conf_audio_conf_desc);
        waitFor(() -> desc.getText().toString().matches("Is on meeting 00:0[0-9]"));
        String first = desc.getText().toString();
        waitFor(() -> !first.equals(desc.getText().toString()));
        assertTrue(desc.getText().toString().matches("Is on meeting 00:0[1-9]"));
        AppStartTest.screenshot(meeting, "voice-meeting.png");
        // No recording runs: no Recording mark.
        assertFalse(meeting.findViewById(com.huawei.hwmmobileconfui.R.id.recording_tips_wrapper).isShown());

        // The float window lies on the screen with a size, its clock whole inside it: tapped, it returns to the meeting.
        AudioFloatWindowView floating = MeetingTestEnv.minimise(meeting, AudioFloatWindowView.class);
        TextView clock = floating.findViewById(com.huawei.hwmmobileconfui.R.id.audio_call_time);
        Rect shown = new Rect();
        assertTrue(clock.getGlobalVisibleRect(shown) && shown.width() == clock.getWidth()
                && shown.height() == clock.getHeight() && clock.getText().toString().matches("00:[0-9]{2}"));
        MeetingTestEnv.tapWindow(floating);
        Intent back = AppJobsTest.next(meeting);
        assertEquals(InMeetingActivity.class.getName(), back.getComponent().getClassName());

        // Back in the meeting, once its toolbar has hidden itself and come back, a finger leaves: the toolbar's Leave,
        // then the popup's leave item.
        InMeetingActivity returned = (InMeetingActivity) AppStartTest.start(back);
        MeetingTestEnv.bringBackToolbar(returned);
        AppJobsTest.tap(returned.findViewById(com.huawei.hwmmobileconfui.R.id.conf_toolbar)
                .findViewById(com.huawei.hwmmobileconfui.R.id.hwmconf_inmeeting_leave_btn));
        ArrayList<View> leave = new ArrayList<>();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewsWithText(leave,
                returned.getString(com.huawei.hwmmobileconfui.R.string.hwmconf_pop_item_leave_conf), View.FIND_VIEWS_WITH_TEXT);
        AppJobsTest.tap(leave.get(0));
        waitFor(() -> !SDK.getConfMgrApi().isInConf() && returned.isFinishing());
    }
}
