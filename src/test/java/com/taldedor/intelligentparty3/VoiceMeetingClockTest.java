package com.taldedor.intelligentparty3;

import static com.huawei.hwmdemo.MeetingTestEnv.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.widget.TextView;

import com.huawei.hwmconf.presentation.view.activity.InMeetingActivity;
import com.huawei.hwmconf.presentation.view.floatwindow.AudioFloatWindowView;
import com.huawei.hwmdemo.MeetingTestEnv;
import com.huawei.hwmdemo.view.DemoActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * A voice meeting created from the start: its audio page tells that it is on and for how long; minimised, it
 * floats as a small window with its clock, and a tap on the window returns to it.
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
        assertEquals(InMeetingActivity.class.getName(), AppJobsTest.next(meeting).getComponent().getClassName());
    }
}
