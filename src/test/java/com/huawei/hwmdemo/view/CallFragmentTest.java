package com.huawei.hwmdemo.view;

import static com.huawei.hwmdemo.MeetingTestEnv.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.huawei.hwmconf.presentation.view.activity.InMeetingActivity;
import com.huawei.hwmdemo.MeetingTestEnv;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.SDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The demo's 呼叫 form: the engine stand-in's callee answers. */
@RunWith(RobolectricTestRunner.class)
public class CallFragmentTest {
    @Test
    public void callOpensCallScreenWithCalleeAndHangsUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DemoActivity demo = startToDemo();
        Dialog form = DemoActivityTest.open(demo, demo.findViewById(com.huawei.hwmdemo.R.id.demo_api_list), "呼叫");
        ((TextView) form.findViewById(com.huawei.hwmdemo.R.id.call_number)).setText("lisi");
        ((TextView) form.findViewById(com.huawei.hwmdemo.R.id.call_nick_name)).setText("李四");
        form.findViewById(com.huawei.hwmdemo.R.id.call_btn).performClick();
        InMeetingActivity call = next(app);
        TextView callee = call.findViewById(R.id.conf_audio_title);
        waitFor(() -> callee.isShown() && "李四".contentEquals(callee.getText()));
        assertEquals("lisi", SDK.getCallApi().getPeerInfo().getNumber());
        call.findViewById(R.id.conf_hang_up_btn).performClick();
        waitFor(() -> !SDK.getCallApi().isInCall() && call.isFinishing());
    }

    static InMeetingActivity next(Application app) throws Exception {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null
                && InMeetingActivity.class.getName().equals(started[0].getComponent().getClassName()));
        return Robolectric.buildActivity(InMeetingActivity.class, started[0]).setup().get();
    }

    // TEMP until i17's MeetingTestEnv.startToDemo
    static DemoActivity startToDemo() throws Exception {
        MeetingTestEnv.initAndLogin();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content,
                new com.taldedor.intelligentparty3.main.fragment.MyFragment()).commitNow();
        host.findViewById(com.taldedor.intelligentparty3.R.id.ll_meet).performClick();
        return Robolectric.buildActivity(DemoActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }
}
