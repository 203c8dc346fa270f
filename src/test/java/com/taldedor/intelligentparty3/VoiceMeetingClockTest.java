package com.taldedor.intelligentparty3;

import static com.huawei.hwmdemo.MeetingTestEnv.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Context;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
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
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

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

        // As on a device, the meeting screen sits above the demo in the app's task; once finished, the system
        // destroys it. The user has let the app draw over others.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(meeting).setIsTaskRoot(false);
        meeting.findViewById(com.huawei.hwmmobileconfui.R.id.conf_toolbar)
                .findViewById(com.huawei.hwmmobileconfui.R.id.hwmconf_inmeeting_window_minimize).performClick();
        waitFor(meeting::isFinishing);
        new Instrumentation().callActivityOnDestroy(meeting);
        ShadowWindowManagerImpl windows = Shadow.extract(demo.getSystemService(Context.WINDOW_SERVICE));
        View[] floating = new View[1];
        waitFor(() -> {
            for (View view : windows.getViews()) {
                floating[0] = view instanceof AudioFloatWindowView && view.isLaidOut() ? view : floating[0];
            }
            return floating[0] != null;
        });
        // The window sits where its parameters place it (from the top left), with a size, on the screen, its clock
        // whole inside it: tapped in its middle.
        WindowManager.LayoutParams window = (WindowManager.LayoutParams) floating[0].getLayoutParams();
        DisplayMetrics screen = demo.getResources().getDisplayMetrics();
        assertTrue(window.width > 0 && window.height > 0 && window.x >= 0 && window.y >= 0
                && window.x + window.width <= screen.widthPixels && window.y + window.height <= screen.heightPixels);
        TextView clock = floating[0].findViewById(com.huawei.hwmmobileconfui.R.id.audio_call_time);
        Rect shown = new Rect();
        assertTrue(clock.getGlobalVisibleRect(shown) && shown.width() == clock.getWidth()
                && shown.height() == clock.getHeight() && clock.getText().toString().matches("00:[0-9]{2}"));
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent finger = MotionEvent.obtain(now, now += 50, action, window.x + window.width / 2f,
                    window.y + window.height / 2f, 0);
            finger.offsetLocation(-window.x, -window.y);
            floating[0].dispatchTouchEvent(finger);
        }
        assertEquals(InMeetingActivity.class.getName(), AppJobsTest.next(meeting).getComponent().getClassName());
    }
}
