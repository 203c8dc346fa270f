/*
 * Creates a video conference through the open API while the demo screen is up, then follows it
 * into InMeetingActivity. The created conference starts the meeting screen by intent, and the
 * toolbar must show its main buttons. The mic button mutes self in the SDK's state and swaps its
 * icon, and the leave popup ends the conference and finishes the screen. findText and
 * performItemClick walk the view tree to reach popup items whose click listener sits on an
 * ancestor of the text.
 */
package com.huawei.hwmconf.presentation.view.activity;

import static com.huawei.hwmdemo.MeetingTestEnv.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.cloudlink.openapi.HWMSdk;
import com.huawei.cloudlink.openapi.api.param.ConfType;
import com.huawei.cloudlink.openapi.api.param.CreateConfParam;
import com.huawei.cloudlink.tup.TupConfig;
import com.huawei.hwmconf.presentation.view.component.ConfToolbarButton;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;
import com.huawei.hwmdemo.MeetingTestEnv;
import com.huawei.hwmdemo.view.DemoActivity;
import com.huawei.hwmfoundation.callback.HwmCancelableCallBack;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.SDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InMeetingActivityTest {
    @Test
    public void createdConfShowsToolbarMutesMicAndLeaves() throws Exception {
        // Initialisation and login have to be done before the open API is asked to create a
        // conference.
        MeetingTestEnv.initAndLogin();
        Application app = RuntimeEnvironment.getApplication();
        // The toolbar offers sharing when the host asks for screen share.
        TupConfig.setNeedScreenShare(true);
        // The meeting is created from the demo screen, as in the app.
        Robolectric.buildActivity(DemoActivity.class).setup();
        // A one-element array lets the anonymous callback hand its result out of the callback. The
        // failure and cancel callbacks throw to fail the test instead.
        ConfInfo[] created = new ConfInfo[1];
        HWMSdk.getOpenApi(app).createConf(new CreateConfParam().setSubject("Weekly").setConfType(ConfType.CONF_VIDEO)
                .setMicOn(true).setCameraOn(false), new HwmCancelableCallBack<ConfInfo>() {
            @Override
            public void onSuccess(ConfInfo result) {
                created[0] = result;
            }

            @Override
            public void onFailed(int code, String message) {
                throw new AssertionError("create failed " + code + " " + message);
            }

            @Override
            public void onCancel() {
                throw new AssertionError("create cancelled");
            }
        });
        // createConf answers asynchronously, so the test polls until onSuccess has stored the
        // info.
        waitFor(() -> created[0] != null);
        // Robolectric does not launch started activities, so the next started intent is taken and
        // the meeting screen is built from it.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(InMeetingActivity.class.getName(), intent.getComponent().getClassName());
        InMeetingActivity activity = Robolectric.buildActivity(InMeetingActivity.class, intent).setup().get();
        // The toolbar's buttons are not there straight after setup, so the wait polls for the mic
        // button.
        waitFor(() -> activity.findViewById(R.id.hwmconf_inmeeting_mic_btn) != null);

        for (int id : new int[] {R.id.hwmconf_inmeeting_mic_btn, R.id.hwmconf_inmeeting_video_btn,
                R.id.hwmconf_inmeeting_participants_btn, R.id.hwmconf_inmeeting_share_screen,
                R.id.hwmconf_inmeeting_more_btn}) {
            // The resource entry name in the message tells which toolbar item is missing.
            assertNotNull("toolbar item " + activity.getResources().getResourceEntryName(id), activity.findViewById(id));
        }

        // The mic button mutes self through the engine, and the button shows the muted mic.
        ConfToolbarButton mic = activity.findViewById(R.id.conf_toolbar).findViewById(R.id.hwmconf_inmeeting_mic_btn);
        // The conference was created with the mic on, so self starts unmuted.
        assertFalse(SDK.getConfStateApi().getSelfIsMuted());
        mic.performClick();
        // The SDK's mute state is awaited first and the icon second, since the icon follows the
        // state.
        waitFor(() -> SDK.getConfStateApi().getSelfIsMuted());
        waitFor(() -> mic.getImage() == R.drawable.hwmconf_toolbar_btn_mic_mute);

        // Leave: the popup's "leave" item leaves the conference and closes the meeting screen. The
        // toolbar drops a click that comes within a second of the previous one.
        Thread.sleep(1100);
        activity.findViewById(R.id.conf_toolbar).findViewById(R.id.hwmconf_inmeeting_leave_btn).performClick();
        // The leave button opens a PopupWindow, which is read back through the application's
        // shadow.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertNotNull(popup);
        View leave = findText(popup.getContentView(), app.getString(R.string.hwmconf_pop_item_leave_conf));
        assertNotNull(leave);
        performItemClick(leave);
        // Leaving completes in two steps that are awaited in turn: the SDK is out of the
        // conference, then the activity is finishing.
        waitFor(() -> !SDK.getConfMgrApi().isInConf());
        waitFor(activity::isFinishing);
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the string, or null
     * when there is none.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // Clicks the text or the first ancestor that handles clicks.
    private static void performItemClick(View view) {
        View target = view;
        // Climbs from the text while the view has no click listener and its parent is a View,
        // stopping at the root. If no ancestor has a listener, the text view itself is clicked.
        while (target != null && !target.hasOnClickListeners() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        (target != null && target.hasOnClickListeners() ? target : view).performClick();
    }
}
