package com.huawei.hwmdemo.view;

import static com.huawei.hwmdemo.MeetingTestEnv.open;
import static com.huawei.hwmdemo.MeetingTestEnv.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Color;
import android.widget.TextView;

import com.huawei.hwmcommonui.ui.popup.loading.GlobalLoading;
import com.huawei.hwmconf.presentation.view.activity.InMeetingActivity;
import com.huawei.hwmdemo.MeetingTestEnv;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.SDK;
import com.taldedor.intelligentparty3.AppJobsTest;
import com.taldedor.intelligentparty3.AppStartTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The demo's 呼叫 form: empty fields fail; the engine stand-in's callee answers. */
@RunWith(RobolectricTestRunner.class)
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
        call.findViewById(R.id.conf_hang_up_btn).performClick();
        waitFor(() -> !SDK.getCallApi().isInCall() && call.isFinishing());
    }
}
