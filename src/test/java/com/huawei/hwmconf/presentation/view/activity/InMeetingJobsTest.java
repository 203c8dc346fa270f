package com.huawei.hwmconf.presentation.view.activity;

import static com.huawei.hwmdemo.MeetingTestEnv.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.hwmconf.presentation.view.component.ConfToolbarButton;
import com.huawei.hwmconf.presentation.view.floatwindow.VideoFloatWindowView;
import com.huawei.hwmconf.sdk.ScreenRecorderService;
import com.huawei.hwmconf.sdk.model.dataconf.DataConfManager;
import com.huawei.hwmdemo.MeetingTestEnv;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.enums.VirtualBackgroundMode;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.taldedor.intelligentparty3.AppJobsTest;
import com.taldedor.intelligentparty3.AppStartTest;

import enginestub.Engine;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * The meeting screen's share, checks, device pages and float window, from a meeting created from the app's start.
 */
@RunWith(RobolectricTestRunner.class)
public class InMeetingJobsTest {
    @BeforeClass
    public static void startServer() throws Exception {
        AppStartTest.startServer();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void ownShareStartsAndStopsAndAnothersShareShows() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        InMeetingActivity meeting = MeetingTestEnv.createMeeting(MeetingTestEnv.startToDemo(), "共享", false);
        // The user has let the app draw over others; the device's system UI asks for screen capture.
        ShadowSettings.setCanDrawOverlays(true);
        Intent capture = ((MediaProjectionManager) app.getSystemService(Context.MEDIA_PROJECTION_SERVICE))
                .createScreenCaptureIntent();
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(capture.getComponent());

        ConfToolbarButton share = meeting.findViewById(R.id.conf_toolbar).findViewById(R.id.hwmconf_inmeeting_share_screen);
        waitFor(() -> DataConfManager.getIns().isDataConfJoined());
        tap(share);
        ShadowActivity.IntentForResult ask = shadowOf(meeting).getNextStartedActivityForResult();
        assertEquals(capture.getComponent(), ask.intent.getComponent());
        shadowOf(meeting).receiveResult(ask.intent, Activity.RESULT_OK, new Intent());
        waitFor(() -> SDK.getScreenShareApi().isScreenSharing() && share.getImage() == R.drawable.hwmconf_toolbar_btn_sharing);
        List<String> services = new ArrayList<>();
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            services.add(started.getComponent().getClassName());
        }
        assertTrue(services.contains(ScreenRecorderService.class.getName()));
        AppStartTest.screenshot(meeting, "sharing.png");

        tap(share);
        waitFor(() -> !SDK.getScreenShareApi().isScreenSharing() && share.getImage() == R.drawable.hwmconf_toolbar_btn_share);

        // Another attendee shares: the share view shows who shares.
        AttendeeInfo other = Engine.otherJoins("李四", "lisi");
        Engine.otherShares(other, true);
        waitFor(() -> {
            TextView sharer = meeting.findViewById(R.id.data_conf_share_tip);
            return sharer != null && sharer.isShown() && "李四".contentEquals(sharer.getText());
        });
    }

    private static void tap(View view) throws InterruptedException {
        // The toolbar drops a click that comes within a second of the previous one.
        Thread.sleep(1100);
        view.performClick();
    }
}
