package com.huawei.hwmdemo.view;

import static com.huawei.hwmdemo.MeetingTestEnv.open;
import static com.huawei.hwmdemo.MeetingTestEnv.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Instrumentation;
import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;

import com.huawei.hwmcommonui.ui.popup.loading.GlobalLoading;
import com.huawei.hwmconf.presentation.view.activity.InMeetingActivity;
import com.huawei.hwmconf.presentation.view.floatwindow.AudioFloatWindowView;
import com.huawei.hwmdemo.MeetingTestEnv;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.SDK;
import com.taldedor.intelligentparty3.AppJobsTest;
import com.taldedor.intelligentparty3.AppStartTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The demo's 呼叫 form: empty fields fail; the engine stand-in's callee answers. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CallFragmentTest {
    @BeforeClass
    public static void startServer() throws Exception {
        AppStartTest.startServer();
    }

    @Test
    public void callOpensCallScreenWithCalleeAndHangsUp() throws Exception {
        DemoActivity demo = MeetingTestEnv.startToDemo();
        Dialog form = open(demo, "呼叫");
        // Empty fields: a message, and the spinner goes away.
        form.findViewById(com.huawei.hwmdemo.R.id.call_btn).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("呼叫失败"));
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof GlobalLoading && d.isShowing()));
        ((TextView) form.findViewById(com.huawei.hwmdemo.R.id.call_number)).setText("lisi");
        ((TextView) form.findViewById(com.huawei.hwmdemo.R.id.call_nick_name)).setText("李四");
        form.findViewById(com.huawei.hwmdemo.R.id.call_btn).performClick();
        InMeetingActivity call = (InMeetingActivity) AppStartTest.start(AppJobsTest.next(demo));
        TextView callee = call.findViewById(R.id.conf_audio_title);
        waitFor(() -> callee.isShown() && "李四".contentEquals(callee.getText()));
        assertEquals("lisi", SDK.getCallApi().getPeerInfo().getNumber());
        // The call screen shows its label and the call's time.
        TextView time = call.findViewById(R.id.conf_audio_desc);
        waitFor(() -> time.getText().toString().matches("In calling: \\d\\d:\\d\\d"));
        // Both read on the dark page: light text.
        assertTrue(Color.luminance(callee.getCurrentTextColor()) > 0.5f && Color.luminance(time.getCurrentTextColor()) > 0.5f);
        // Once the meeting's toolbar would have hidden itself (a voice call's page keeps its own controls): a finger
        // minimises the call to its voice float window, whose tap returns to the call, and there hangs up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(call).setIsTaskRoot(false);
        AppJobsTest.tap(call.findViewById(R.id.btn_audio_exit_layout));
        waitFor(call::isFinishing);
        new Instrumentation().callActivityOnDestroy(call);
        MeetingTestEnv.tapWindow(MeetingTestEnv.floatWindow(AudioFloatWindowView.class));
        InMeetingActivity back = (InMeetingActivity) AppStartTest.start(AppJobsTest.next(call));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        TextView hangUp = back.findViewById(R.id.conf_hang_up_btn);
        assertEquals(back.getString(R.string.hwmconf_hang_up), hangUp.getText().toString());
        AppJobsTest.tap(hangUp);
        waitFor(() -> !SDK.getCallApi().isInCall() && back.isFinishing());
    }
}
