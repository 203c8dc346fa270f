package com.huawei.hwmconf.presentation.view.activity;

import static com.huawei.hwmdemo.MeetingTestEnv.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.huawei.hwmconf.presentation.view.component.ConfToolbarButton;
import com.huawei.hwmconf.presentation.view.fragment.GuestFragment;
import com.huawei.hwmconf.presentation.view.fragment.LargeVideoFragment;
import com.huawei.hwmconf.presentation.view.floatwindow.ScreenShareFloatWindowView;
import com.huawei.hwmconf.presentation.view.floatwindow.VideoFloatWindowView;
import com.huawei.hwmconf.sdk.ScreenRecorderService;
import com.huawei.hwmconf.sdk.model.dataconf.DataConfManager;
import com.huawei.hwmbiz.login.cache.LoginStatusCache;
import com.huawei.hwmcommonui.ui.view.edittext.ClearEditTextLayout;
import com.huawei.hwmdemo.MeetingTestEnv;
import com.huawei.hwmdemo.view.DemoActivity;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.ConfAttendeeState;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.enums.ConfSupportLanguageType;
import com.huawei.hwmsdk.enums.DeviceOrient;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.enums.VirtualBackgroundMode;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.huawei.hwmsdk.model.result.ConfDetail;
import com.huawei.hwmsdk.model.result.MeetingInfo;
import com.taldedor.intelligentparty3.AppJobsTest;
import com.taldedor.intelligentparty3.AppStartTest;
import com.taldedor.intelligentparty3.main.activity.SuggestionFeedbackActivity;

import enginestub.Engine;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipInputStream;

/**
 * The meeting screen's share, checks, device pages and float window, from a meeting created from the app's start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InMeetingJobsTest {
    @BeforeClass
    public static void startServer() throws Exception {
        AppStartTest.startServer();
    }

    private InMeetingActivity meeting;

    private InMeetingActivity meeting(DemoActivity demo, String subject, boolean video) throws Exception {
        meeting = MeetingTestEnv.createMeeting(demo, subject, video);
        return meeting;
    }

    // The SDK and the engine stand-in keep their state through the run: each test leaves its meeting, and the
    // meeting screen goes away as when the system destroys it.
    @After
    public void leaveMeeting() throws Exception {
        MeetingTestEnv.leaveConf();
        if (meeting != null && !meeting.isDestroyed()) {
            new Instrumentation().callActivityOnDestroy(meeting);
        }
    }

    @Test
    public void ownShareStartsAndStopsAndAnothersShareShows() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        InMeetingActivity meeting = meeting(MeetingTestEnv.startToDemo(), "共享", false);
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
        // The float bar of the share lies on the screen with a size; its stop button, tapped where it shows, stops it.
        ScreenShareFloatWindowView bar = MeetingTestEnv.floatWindow(ScreenShareFloatWindowView.class);
        assertEquals(meeting.getString(com.huawei.cloudlink.permission.R.string.hwmconf_toolbar_btn_stop_share_str),
                ((TextView) bar.findViewById(R.id.hwmconf_screen_share)).getText().toString());
        MeetingTestEnv.tapWindow(bar.findViewById(R.id.hwmconf_inmeeting_share_screen_stop));
        waitFor(() -> !SDK.getScreenShareApi().isScreenSharing() && share.getImage() == R.drawable.hwmconf_toolbar_btn_share);

        // Another attendee shares: the share view shows who shares.
        AttendeeInfo other = Engine.otherJoins("李四", "lisi");
        Engine.otherShares(other, true);
        waitFor(() -> {
            TextView sharer = meeting.findViewById(R.id.data_conf_share_tip);
            return sharer != null && sharer.isShown() && "李四".contentEquals(sharer.getText());
        });
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void qosPanelAndNetworkCheckShowFigures() throws Exception {
        InMeetingActivity meeting = meeting(MeetingTestEnv.startToDemo(), "网络", true);
        Engine.otherJoins("李四", "lisi");
        // Once the toolbar has hidden itself a tap on the page brings it back; the signal icon, tapped where it shows,
        // opens the QoS panel: our sent and 李四's received audio, at the microphones' bit rate, light on the dark panel.
        MeetingTestEnv.bringBackToolbar(meeting);
        Thread.sleep(1100);
        AppJobsTest.tap(meeting.findViewById(R.id.conf_toolbar).findViewById(R.id.hwmconf_inmeeting_check_network));
        View qos = meeting.findViewById(R.id.conf_qos);
        ViewGroup audio = qos.findViewById(R.id.audio_list);
        waitFor(() -> audio.getChildCount() == 2
                && "32".contentEquals(((TextView) audio.getChildAt(1).findViewById(R.id.audio_bandwidth)).getText()));
        View close = qos.findViewById(R.id.close_signal_btn);
        int panel = ((ColorDrawable) ((View) close.getParent()).getBackground()).getColor() | Color.BLACK;
        assertTrue(ColorUtils.calculateContrast(
                ((TextView) audio.getChildAt(1).findViewById(R.id.audio_bandwidth)).getCurrentTextColor(), panel) >= 4.5);
        // Close, tapped where it shows, takes the panel away.
        AppJobsTest.tap(close);
        waitFor(() -> qos.getVisibility() == View.GONE);

        // More, Settings, Network check, detect: the page shows the delay measured to the meeting service.
        Activity settings = moreMenuItem(meeting, com.huawei.cloudlink.permission.R.string.hwmconf_menu_conf_setting_str);
        Activity check = openRow(settings, com.huawei.cloudlink.permission.R.string.hwmconf_network_check);
        AppJobsTest.tap(check.findViewById(R.id.hwmconf_networkdetection_detect_start));
        TextView delay = check.findViewById(R.id.network_time_consuming_status);
        waitFor(() -> delay.getText().toString().matches("\\d+ ms"));
        TextView server = check.findViewById(R.id.network_server_connection_status);
        String normal = check.getString(com.huawei.cloudlink.permission.R.string.hwmconf_network_normal);
        assertEquals(normal, server.getText().toString());
        // The status words read on the light page.
        assertTrue(ColorUtils.calculateContrast(server.getCurrentTextColor(), Color.WHITE) >= 4.5);
        // The result page shows no detecting words, and each row's name beside its status.
        List<String> shown = shownTexts(check.findViewById(android.R.id.content));
        assertFalse(shown.contains(check.getString(com.huawei.cloudlink.permission.R.string.hwmconf_network_detecting)));
        assertFalse(shown.contains(check.getString(com.huawei.cloudlink.permission.R.string.hwmconf_checking_network_environment)));
        int[] rows = {com.huawei.cloudlink.permission.R.string.hwmconf_network_internet_connection,
                com.huawei.cloudlink.permission.R.string.hwmconf_network_connection_address,
                com.huawei.cloudlink.permission.R.string.hwmconf_network_server_connection};
        for (int row : rows) {
            assertEquals(normal, shown.get(shown.indexOf(check.getString(row)) + 1));
        }
        assertEquals(delay.getText().toString(), shown.get(shown.indexOf(
                check.getString(com.huawei.cloudlink.permission.R.string.hwmconf_network_delay)) + 1));
        // With the meeting service stopped, a check again gets no answer: the server row is abnormal, the delay "--".
        MeetingTestEnv.server.stop();
        try {
            AppJobsTest.tap(check.findViewById(R.id.hwmconf_networkdetection_detect_restart));
            waitFor(() -> "--".contentEquals(delay.getText()));
            assertEquals(check.getString(com.huawei.cloudlink.permission.R.string.hwmconf_net_abnormal),
                    server.getText().toString());
        } finally {
            MeetingTestEnv.server = null;
            MeetingTestEnv.startServer();
        }
        // The feedback link opens the app's feedback screen.
        AppJobsTest.tap(check.findViewById(R.id.network_feedback_problem_container));
        assertEquals(SuggestionFeedbackActivity.class.getName(), AppJobsTest.next(check).getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void galleryPageShowsAttendeesInTilesAndATapBringsBackTheToolbar() throws Exception {
        InMeetingActivity meeting = meeting(MeetingTestEnv.startToDemo(), "画廊", true);
        Engine.otherJoins("李四", "lisi");
        Engine.otherJoins("王五", "wangwu");
        ViewPager pager = meeting.findViewById(R.id.view_pager);
        waitFor(() -> pager.getAdapter().getCount() == 2);
        // A finger swipes the page from right to left: the gallery follows the large video.
        int w = pager.getWidth();
        float y = pager.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, w * 0.9f, y, 0));
        for (float x = w * 0.8f; x > w * 0.1f; x -= w * 0.1f) {
            pager.dispatchTouchEvent(MotionEvent.obtain(now, now += 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, w * 0.1f, y, 0));
        // The screen draws its frames as the page slides in: the gallery shows the attendees' names.
        TextView[] names = new TextView[4];
        int[] frames = {R.id.frame0, R.id.frame1, R.id.frame2, R.id.frame3};
        for (int i = 0; i < 4; i++) {
            names[i] = meeting.findViewById(frames[i]).findViewById(R.id.name_tv);
        }
        View screen = meeting.getWindow().getDecorView();
        Bitmap frame = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        waitFor(() -> {
            screen.draw(new Canvas(frame));
            return pager.getScrollX() == w && names[1].isShown() && "李四".contentEquals(names[1].getText());
        });
        // Self, 李四 and 王五 are named in the grid's first three tiles; the fourth stays empty.
        assertTrue(names[0].isShown() && names[0].getText().toString()
                .startsWith(meeting.getString(com.huawei.cloudlink.permission.R.string.hwmconf_me_fixed)));
        assertTrue(names[2].isShown() && "王五".contentEquals(names[2].getText()));
        assertEquals("", names[3].getText().toString());
        // Once the toolbar has hidden itself a tap on a tile brings it back.
        MeetingTestEnv.bringBackToolbar(meeting);
    }

    @Test
    public void virtualBackgroundBlursTheCamerasBackground() throws Exception {
        InMeetingActivity meeting = meeting(MeetingTestEnv.startToDemo(), "背景", true);
        Activity background = moreMenuItem(meeting,
                com.huawei.cloudlink.permission.R.string.hwmconf_menu_virtual_background_str);
        ViewGroup choices = background.findViewById(R.id.hwmconf_virtual_recycle_view);
        waitFor(() -> choices.getChildCount() > 1);
        choices.getChildAt(1).performClick();
        waitFor(() -> Engine.virtualBackground != null
                && Engine.virtualBackground.getMode() == VirtualBackgroundMode.VIRTUAL_BACKGROUND_MODE_OPEN);
    }

    @Test
    public void ownBackgroundPictureThePickerGivesNoRowForIsToldGone() throws Exception {
        InMeetingActivity meeting = meeting(MeetingTestEnv.startToDemo(), "自选背景", true);
        shadowOf(meeting.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity background = moreMenuItem(meeting,
                com.huawei.cloudlink.permission.R.string.hwmconf_menu_virtual_background_str);
        RecyclerView choices = background.findViewById(R.id.hwmconf_virtual_recycle_view);
        waitFor(() -> choices.getAdapter() != null && choices.getAdapter().getItemCount() > 1);
        choices.scrollToPosition(choices.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        clickText(choices, background.getString(R.string.hwmconf_mine_calling_setting_selfdefine));
        // The user picks a picture in a gallery app whose provider answers the query with no cursor.
        ShadowActivity.IntentForResult pick = shadowOf(background).getNextStartedActivityForResult();
        shadowOf(background).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.example.gallery/images/7")));
        String told = background.getString(R.string.hwmconf_virtual_image_deleted_str);
        waitFor(() -> ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() != null
                && told.contentEquals(((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText()));
        assertFalse(background.isFinishing());
    }

    @Test
    public void cameraDirectionTurnsTheOpenCamera() throws Exception {
        InMeetingActivity meeting = meeting(MeetingTestEnv.startToDemo(), "方向", true);
        tap(meeting.findViewById(R.id.conf_toolbar).findViewById(R.id.hwmconf_inmeeting_video_btn));
        waitFor(() -> SDK.getDeviceMgrApi().getCameraState());
        // Switch camera, shown over the video with the toolbar, turns to the other camera.
        int camera = Engine.cameraIndex;
        View switchCamera = meeting.findViewById(R.id.hwmconf_switch_camera_component_wrapper);
        waitFor(() -> switchCamera.isShown() && switchCamera.getHeight() > 0);
        AppJobsTest.tap(switchCamera);
        assertEquals(1 - camera, Engine.cameraIndex);
        // Settings: the camera direction row reads its title beside its value.
        Activity settings = moreMenuItem(meeting, com.huawei.cloudlink.permission.R.string.hwmconf_menu_conf_setting_str);
        String auto = settings.getString(com.huawei.cloudlink.permission.R.string.hwmconf_auto);
        assertEquals(auto, ((TextView) settings.findViewById(R.id.conf_setting_route_with_text_tv)).getText().toString());
        Activity direction = openRow(settings, com.huawei.cloudlink.permission.R.string.hwmconf_camera_direction);
        // Below the preview, rotation turns the camera a quarter and Auto follows the screen again.
        View rotation = direction.findViewById(R.id.camera_direction_rotation);
        int autoColour = centre(rotation);
        AppJobsTest.tap(rotation);
        assertEquals(DeviceOrient.DEVICE_ORIENT_SCREEN_LANDSCAPE, Engine.cameraOrient);
        // The button shows each of the four directions, and Auto, in its own colour.
        Set<Integer> colours = new HashSet<>(Collections.singleton(autoColour));
        for (int quarter = 0; quarter < 4; quarter++) {
            colours.add(centre(rotation));
            AppJobsTest.tap(rotation);
        }
        assertEquals(5, colours.size());
        TextView autoButton = direction.findViewById(R.id.camera_direction_auto);
        assertEquals(auto, autoButton.getText().toString());
        AppJobsTest.tap(autoButton);
        assertEquals(DeviceOrient.DEVICE_ORIENT_SCREEN_PORTRAIT, Engine.cameraOrient);
        assertEquals(autoColour, centre(rotation));
    }

    @Test
    public void hostsPermissionPicksAreKeptWhenSettingsReopen() throws Exception {
        InMeetingActivity meeting = meeting(MeetingTestEnv.startToDemo(), "许可", true);
        Activity settings = moreMenuItem(meeting, com.huawei.cloudlink.permission.R.string.hwmconf_menu_conf_setting_str);
        // The participants' permissions lie below the page's first screenful: a finger scrolls to them.
        AppJobsTest.tap(scrolledTo(settings.findViewById(R.id.hwmconf_confsetting_allow_chat)));
        waitFor(() -> SDK.getConfStateApi().getConfIsForbiddenChat());
        AppJobsTest.tap(scrolledTo(settings.findViewById(R.id.conf_setting_record_permission_text)));
        String everyone = settings.getString(com.huawei.cloudlink.permission.R.string.hwmconf_record_everyone);
        clickText(shadowOf(settings.getApplication()).getLatestPopupWindow().getContentView(), everyone);
        TextView shown = settings.findViewById(R.id.conf_setting_local_record_tv);
        waitFor(() -> everyone.contentEquals(shown.getText()));
        // Allow incoming call, tapped where it shows, offers who may join: invited users only.
        AppJobsTest.tap(find(settings.getWindow().getDecorView(),
                settings.getString(com.huawei.cloudlink.permission.R.string.hwmconf_allow_incoming_call)));
        String invited = settings.getString(com.huawei.cloudlink.permission.R.string.hwmconf_invited_user);
        clickText(shadowOf(settings.getApplication()).getLatestPopupWindow().getContentView(), invited);
        waitFor(() -> find(settings.getWindow().getDecorView(), invited) != null);
        // Back leaves Settings for the meeting's page, which opened it again shows both picks.
        settings.onBackPressed();
        InMeetingActivity back = (InMeetingActivity) AppStartTest.start(AppJobsTest.next(settings));
        new Instrumentation().callActivityOnDestroy(meeting);
        this.meeting = back;
        Activity reopened = moreMenuItem(back, com.huawei.cloudlink.permission.R.string.hwmconf_menu_conf_setting_str);
        assertTrue(everyone.contentEquals(((TextView) reopened.findViewById(R.id.conf_setting_local_record_tv)).getText()));
        assertTrue(find(reopened.getWindow().getDecorView(), invited).isShown());
    }

    @Test
    public void settingsOpenWhenTheHostGivesUpTheRoleLoseTheHostsRows() throws Exception {
        InMeetingActivity meeting = meeting(MeetingTestEnv.startToDemo(), "交还", true);
        Activity settings = moreMenuItem(meeting, com.huawei.cloudlink.permission.R.string.hwmconf_menu_conf_setting_str);
        assertNotNull(settings.findViewById(R.id.hwmconf_confsetting_lock_meeting));
        SDK.getConfCtrlApi().releaseHostRole(new SdkCallback<Void>() {
            @Override
            public void onSuccess(Void result) { }
            @Override
            public void onFailed(SDKERR error) { }
        });
        waitFor(() -> SDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_ATTENDEE);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(settings.findViewById(R.id.hwmconf_confsetting_lock_meeting));
        new Instrumentation().callActivityOnDestroy(settings);
    }

    @Test
    public void attendeeRequestsChairmanWithTheHostPassword() throws Exception {
        DemoActivity demo = MeetingTestEnv.startToDemo();
        // 李四's invitation is rejected; his meeting is joined later from 加入会议 with its guest password.
        ConfDetail conf = Engine.invitedBy("李四", "lisi", "评审", false);
        InMeetingActivity invitation = (InMeetingActivity) AppStartTest.start(AppJobsTest.next(demo));
        AppJobsTest.tap(invitation.findViewById(R.id.conf_reject_btn));
        waitFor(invitation::isFinishing);
        InMeetingActivity meeting = join(demo, conf.getConfId(), conf.getGuestPwd());
        tap(meeting.findViewById(R.id.conf_toolbar).findViewById(R.id.hwmconf_inmeeting_participants_btn));
        Activity participants = AppStartTest.start(AppJobsTest.next(meeting));
        View request = participants.findViewById(R.id.hwmconf_participant_apply_chair);
        waitFor(() -> request != null && request.isShown());
        // A wrong password is told; a second try with the host password makes the attendee host, with no toast
        // that the meeting has one already.
        String failed = participants.getString(com.huawei.cloudlink.permission.R.string.hwmconf_request_chairman_fail_tip);
        String hasOne = participants.getString(
                com.huawei.cloudlink.permission.R.string.hwmconf_request_chairman_fail_already_has_one);
        AppJobsTest.tap(request);
        enterPassword(participants, "000000");
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), failed) != null);
        AppJobsTest.tap(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                participants.getString(com.huawei.cloudlink.permission.R.string.hwmconf_dialog_confirm_btn_str)));
        enterPassword(participants, conf.getHostPwd());
        waitFor(() -> SDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_HOST);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(participants.getApplication()).getShownToasts().stream().noneMatch(toast ->
                toast.getView() != null && hasOne.contentEquals(((TextView) toast.getView().findViewById(R.id.toast_text)).getText())));
        new Instrumentation().callActivityOnDestroy(participants);
    }

    @Test
    public void joinedVideoMeetingKeepsItsPageAsTwoOthersComeIn() throws Exception {
        DemoActivity demo = MeetingTestEnv.startToDemo();
        meeting(demo, "入会", true);
        String confId = SDK.getConfStateApi().getMeetingInfo().getConfId();
        leaveMeeting();
        InMeetingActivity meeting = join(demo, confId, "");
        Engine.otherJoins("李四", "lisi");
        Engine.otherJoins("王五", "wangwu");
        // The large video page stays, and with three attendees the gallery follows it.
        ViewPager pager = meeting.findViewById(R.id.view_pager);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, SDK.getConfStateApi().getAttendeeList().size());
        assertTrue(!meeting.isFinishing() && meeting.getCurrentFragment() instanceof LargeVideoFragment
                && meeting.getCurrentFragment().getView().isShown());
    }

    /** 加入会议 of the meeting with that id and password, its button tapped where it shows; returns the meeting's page. */
    private InMeetingActivity join(DemoActivity demo, String confId, String password) throws Exception {
        Dialog join = MeetingTestEnv.open(demo, "加入会议");
        ((EditText) join.findViewById(com.huawei.hwmdemo.R.id.join_conf_id)).setText(confId);
        ((EditText) join.findViewById(com.huawei.hwmdemo.R.id.join_conf_password)).setText(password);
        AppJobsTest.tap(join.findViewById(com.huawei.hwmdemo.R.id.join_conf_btn));
        meeting = (InMeetingActivity) AppStartTest.start(AppJobsTest.next(demo));
        waitFor(() -> SDK.getConfStateApi().getConfIsConnected());
        return meeting;
    }

    /** Types the password into the dialog that asks for it and taps its OK where it shows. */
    private static void enterPassword(Activity page, String password) throws Exception {
        String title = page.getString(com.huawei.cloudlink.permission.R.string.hwmconf_request_chairman_pwd_title);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), title) != null);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((ClearEditTextLayout) dialog.findViewById(com.mapp.hccommonui.R.id.edit_dialog_input_layout)).getEditText()
                .setText(password);
        AppJobsTest.tap(find(dialog, page.getString(com.huawei.cloudlink.permission.R.string.hwmconf_dialog_confirm_btn_str)));
    }

    @Test
    public void feedbackFromSettingsReachesTheAppServer() throws Exception {
        InMeetingActivity meeting = meeting(MeetingTestEnv.startToDemo(), "反馈", true);
        Activity settings = moreMenuItem(meeting, com.huawei.cloudlink.permission.R.string.hwmconf_menu_conf_setting_str);
        // Feedback, at the foot of the page, opens the app's feedback screen; what is sent there reaches the app's server.
        Activity feedback = openRow(settings, com.huawei.cloudlink.permission.R.string.hwmconf_feedback);
        ((TextView) feedback.findViewById(com.taldedor.intelligentparty3.R.id.et_advice)).setText("会中听不到声音");
        AppJobsTest.tap(feedback.findViewById(com.taldedor.intelligentparty3.R.id.tv_commit));
        waitFor(() -> AppStartTest.server.feedback.size() == 1 && feedback.isFinishing());
        assertEquals("会中听不到声音", AppStartTest.server.feedback.get(0).get("advice"));
    }

    @Test
    public void participantsBarMutesAllAndAnAttendeeRaisesAHand() throws Exception {
        InMeetingActivity meeting = meeting(MeetingTestEnv.startToDemo(), "全体", true);
        List<AttendeeInfo> others = new ArrayList<>();
        others.add(Engine.otherJoins("李四", "lisi"));
        others.add(Engine.otherJoins("王五", "wangwu"));
        Thread.sleep(1100);
        AppJobsTest.tap(meeting.findViewById(R.id.conf_toolbar).findViewById(R.id.hwmconf_inmeeting_participants_btn));
        Activity participants = AppStartTest.start(AppJobsTest.next(meeting));
        // The host's Mute all and Unmute all lie in one bar below the list: the others are muted, then not.
        String ok = participants.getString(R.string.hwmconf_dialog_confirm_btn_str);
        AppJobsTest.tap(participants.findViewById(R.id.hwmconf_participant_mute_all));
        answer(ok);
        waitFor(() -> others.stream().allMatch(AttendeeInfo::getIsMute));
        AppJobsTest.tap(participants.findViewById(R.id.hwmconf_participant_unmute_all));
        answer(ok);
        waitFor(() -> others.stream().noneMatch(AttendeeInfo::getIsMute));
        // More gives up the host role; the attendee's bar then holds Handup, which raises the hand.
        AppJobsTest.tap(participants.findViewById(R.id.hwmconf_participant_more_btn));
        View sheet = shadowOf(participants.getApplication()).getLatestPopupWindow().getContentView();
        AppJobsTest.tap(find(sheet, participants.getString(R.string.hwmconf_release_chairman)));
        answer(ok);
        View handup = participants.findViewById(R.id.hwmconf_participant_bottom_hands_up);
        waitFor(handup::isShown);
        AppJobsTest.tap(handup);
        waitFor(() -> SDK.getConfStateApi().getSelfHandup());
        // The page goes away as when the system destroys it: while it is open, a minimised meeting waits for it.
        new Instrumentation().callActivityOnDestroy(participants);
    }

    @Test
    public void participantsPageTurnedShowsOneList() throws Exception {
        InMeetingActivity meeting = meeting(MeetingTestEnv.startToDemo(), "转屏", false);
        Engine.otherJoins("李四", "lisi");
        Thread.sleep(1100);
        AppJobsTest.tap(meeting.findViewById(R.id.conf_toolbar).findViewById(R.id.hwmconf_inmeeting_participants_btn));
        ActivityController<ParticipantActivity> page =
                Robolectric.buildActivity(ParticipantActivity.class, AppJobsTest.next(meeting)).setup();
        // The device turns: the system builds the page again from its saved state.
        page.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup lists = page.get().findViewById(R.id.participant_container);
        assertEquals(1, lists.getChildCount());
        new Instrumentation().callActivityOnDestroy(page.get());
    }

    @Test
    public void panelistsListWithSearchTurnedKeepsItsSearchBar() throws Exception {
        meeting(MeetingTestEnv.startToDemo(), "嘉宾", false);
        ActivityController<FragmentActivity> page = Robolectric.buildActivity(FragmentActivity.class).setup();
        page.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, GuestFragment.newInstance(true)).commitNow();
        // The device turns: the system builds the page again from its saved state.
        page.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.get().findViewById(R.id.conf_participant_search_layout).isShown());
        new Instrumentation().callActivityOnDestroy(page.get());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void hostOpensParticipantsFromRaisedHandAndAdmitsAllWaiting() throws Exception {
        InMeetingActivity meeting = meeting(MeetingTestEnv.startToDemo(), "等候", false);
        // 李四 raises a hand (told with the next change of the list) and two are put in the waiting room; the tip
        // saying a hand is up opens the participants.
        Engine.otherJoins("李四", "lisi").setIsHandup(true);
        List<AttendeeInfo> waiting = new ArrayList<>();
        for (String name : new String[] {"王五", "赵六"}) {
            waiting.add(Engine.otherJoins(name, name));
            SDK.getConfCtrlApi().moveToWaitingRoom(waiting.get(waiting.size() - 1).getUserId(), new SdkCallback<Void>() {
                public void onSuccess(Void result) { }

                public void onFailed(SDKERR error) { }
            });
        }
        View tip = meeting.findViewById(R.id.conf_tips_view);
        waitFor(tip::isShown);
        AppJobsTest.tap(tip);
        Activity participants = AppStartTest.start(AppJobsTest.next(meeting));
        // Two are waiting: Admit asks whether to let them all in, and yes lets them in.
        waitFor(() -> participants.findViewById(R.id.attendee_list_right_text) != null
                && participants.findViewById(R.id.attendee_list_right_text).isShown());
        AppJobsTest.tap(participants.findViewById(R.id.attendee_list_right_text));
        String asked = participants.getString(R.string.hwmconf_waiting_room_admit_all_guests_in_waiting_room_to_meeting);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), asked) != null);
        AppJobsTest.tap(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                participants.getString(R.string.hwmconf_waiting_room_admit_dialog_yes)));
        waitFor(() -> waiting.stream().allMatch(attendee -> attendee.getRole() == ConfRole.ROLE_ATTENDEE));
        // The page goes away as when the system destroys it: while it is open, a minimised meeting waits for it.
        new Instrumentation().callActivityOnDestroy(participants);
    }

    @Test
    public void hostRecallsAnAttendeeWhoWasHungUp() throws Exception {
        InMeetingActivity meeting = meeting(MeetingTestEnv.startToDemo(), "重呼", true);
        // The host hangs up 李四, who stays in the list as left.
        AttendeeInfo other = Engine.otherJoins("李四", "lisi");
        SDK.getConfCtrlApi().hangupAttendee(other.getUserId(), new SdkCallback<Void>() {
            public void onSuccess(Void result) { }

            public void onFailed(SDKERR error) { }
        });
        waitFor(() -> other.getState() == ConfAttendeeState.CONF_ATTENDEE_STATE_LEAVED);
        Thread.sleep(1100);
        AppJobsTest.tap(meeting.findViewById(R.id.conf_toolbar).findViewById(R.id.hwmconf_inmeeting_participants_btn));
        Activity participants = AppStartTest.start(AppJobsTest.next(meeting));
        // His row's sheet offers Recall, which calls him into the meeting again.
        waitFor(() -> find(participants.getWindow().getDecorView(), "李四") != null);
        clickText(participants.getWindow().getDecorView(), "李四");
        String recall = participants.getString(com.huawei.cloudlink.permission.R.string.hwmconf_recall);
        waitFor(() -> shadowOf(participants.getApplication()).getLatestPopupWindow() != null
                && find(shadowOf(participants.getApplication()).getLatestPopupWindow().getContentView(), recall) != null);
        clickText(shadowOf(participants.getApplication()).getLatestPopupWindow().getContentView(), recall);
        waitFor(() -> SDK.getConfStateApi().getAttendeeList().stream().anyMatch(attendee -> "lisi".equals(attendee.getNumber())
                && attendee.getState() == ConfAttendeeState.CONF_ATTENDEE_STATE_CALLING));
        // The page goes away as when the system destroys it: while it is open, a minimised meeting waits for it.
        new Instrumentation().callActivityOnDestroy(participants);
    }

    @Test
    public void languageChannelListensToTheChosenInterpretation() throws Exception {
        InMeetingActivity meeting = meeting(MeetingTestEnv.startToDemo(), "同传", true);
        Engine.interpretationOpens(ConfSupportLanguageType.SUPPORT_LANGUAGE_TYPE_CN,
                ConfSupportLanguageType.SUPPORT_LANGUAGE_TYPE_EN);
        Activity channels = moreMenuItem(meeting, com.huawei.cloudlink.permission.R.string.hwmconf_menu_interpretation_str);
        String english = channels.getString(R.string.hwmconf_english);
        waitFor(() -> find(channels.findViewById(R.id.language_channel_list), english) != null);
        clickText(channels.findViewById(R.id.language_channel_list), english);
        waitFor(() -> Engine.listenChannel() == ConfSupportLanguageType.SUPPORT_LANGUAGE_TYPE_EN);
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void anonymousGuestVerifiesPhoneToJoin() throws Exception {
        DemoActivity demo = MeetingTestEnv.startToDemo();
        meeting(demo, "验证", false);
        MeetingInfo created = SDK.getConfStateApi().getMeetingInfo();
        Engine.guestsMustVerifyPhone(created.getConfId());
        leaveMeeting();
        ListView functions = demo.findViewById(com.huawei.hwmdemo.R.id.demo_api_list);
        shadowOf(functions).performItemClick(functions.getCount() - 1);
        waitFor(() -> !LoginStatusCache.isLogin() && !LoginStatusCache.hasAccountInfo());

        // A guest joins; the service asks for a verified phone number.
        Dialog join = MeetingTestEnv.open(demo, "加入会议");
        ((EditText) join.findViewById(com.huawei.hwmdemo.R.id.join_conf_id)).setText(created.getConfId());
        ((EditText) join.findViewById(com.huawei.hwmdemo.R.id.join_conf_password)).setText(created.getGuestPwd());
        ((EditText) join.findViewById(com.huawei.hwmdemo.R.id.join_conf_nickname)).setText("王五");
        join.findViewById(com.huawei.hwmdemo.R.id.join_conf_btn).performClick();
        Activity phone = AppStartTest.start(AppJobsTest.next(demo));
        // The country code opens the list of countries; China's is taken.
        AppJobsTest.tap(phone.findViewById(R.id.conf_select_country_code));
        View countries = phone.findViewById(R.id.conf_country_list);
        waitFor(() -> find(countries, "China") != null && find(countries, "China").isShown());
        AppJobsTest.tap((View) find(countries, "China").getParent());
        assertFalse(countries.isShown());
        assertEquals("+86", ((TextView) phone.findViewById(R.id.conf_country_code)).getText().toString());
        ((EditText) phone.findViewById(R.id.conf_phone_number)).setText("13800000000");
        phone.findViewById(R.id.conf_btn_one).performClick();
        // The slider: the finger takes the piece at the picture's left edge to the gap where the picture shows it.
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(com.mapp.hccommonui.R.id.conf_verifyView) != null);
        View picture = ShadowDialog.getLatestDialog().findViewById(com.mapp.hccommonui.R.id.conf_verifyView);
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap shown = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
        picture.draw(new Canvas(shown));
        int[] gap = darkSquare(shown);
        long now = SystemClock.uptimeMillis();
        picture.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 2, gap[1] + 4, 0));
        for (int x = 2; x < gap[0] + 2; x = Math.min(x + 5, gap[0] + 2)) {
            picture.dispatchTouchEvent(MotionEvent.obtain(now, now += 10, MotionEvent.ACTION_MOVE, x, gap[1] + 4, 0));
        }
        picture.dispatchTouchEvent(MotionEvent.obtain(now, now += 10, MotionEvent.ACTION_MOVE, gap[0] + 2, gap[1] + 4, 0));
        picture.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, gap[0] + 2, gap[1] + 4, 0));
        // The SMS code the service sent: a wrong one is told, the right one lets the guest in under the typed name.
        Activity code = AppStartTest.start(AppJobsTest.next(phone));
        String right = Engine.lastVerifyCode();
        ((EditText) code.findViewById(R.id.verify_code_input)).setText((right.charAt(0) == '1' ? "2" : "1") + right.substring(1));
        String told = code.getString(R.string.hwmconf_verification_code_error);
        waitFor(() -> ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() != null
                && told.contentEquals(((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText()));
        ((EditText) code.findViewById(R.id.verify_code_input)).setText(right);
        Intent meeting = AppJobsTest.next(code);
        assertEquals(InMeetingActivity.class.getName(), meeting.getComponent().getClassName());
        assertEquals("王五", SDK.getConfStateApi().getAttendeeList().get(0).getName());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void guestWhoTypedTheNumberFirstGoesOnAfterTakingChinasCode() throws Exception {
        DemoActivity demo = MeetingTestEnv.startToDemo();
        Activity phone = AppStartTest.start(new Intent(demo, PhoneVerificationActivity.class));
        TextView countryCode = phone.findViewById(R.id.conf_country_code);
        waitFor(() -> countryCode.length() > 0);
        ((EditText) phone.findViewById(R.id.conf_phone_number)).setText("13800000000");
        // The country code opens the list of countries; China's is taken, and Next still goes on.
        AppJobsTest.tap(phone.findViewById(R.id.conf_select_country_code));
        View countries = phone.findViewById(R.id.conf_country_list);
        waitFor(() -> find(countries, "China") != null && find(countries, "China").isShown());
        AppJobsTest.tap((View) find(countries, "China").getParent());
        assertEquals("+86", countryCode.getText().toString());
        assertTrue(phone.findViewById(R.id.conf_btn_one).isEnabled());
    }

    /** Where the picture shows a dark filled square (its gap): the top left corner. */
    private static int[] darkSquare(Bitmap picture) {
        for (int y = 0; y + 8 < picture.getHeight(); y++) {
            for (int x = 0; x + 8 < picture.getWidth(); x++) {
                if (dark(picture.getPixel(x, y)) && dark(picture.getPixel(x + 8, y)) && dark(picture.getPixel(x, y + 8))
                        && dark(picture.getPixel(x + 8, y + 8))) {
                    return new int[] {x, y};
                }
            }
        }
        throw new AssertionError("no gap shown");
    }

    private static boolean dark(int color) {
        return Color.red(color) < 0x60 && Color.green(color) < 0x60 && Color.blue(color) < 0x60;
    }

    @Test
    public void keyLogTheServiceCollectsIsUploaded() throws Exception {
        meeting(MeetingTestEnv.startToDemo(), "日志", false);
        List<byte[]> uploads = MeetingTestEnv.server.feedbacks;
        int before = uploads.size();
        Engine.serviceCollectsKeyLog();
        waitFor(() -> uploads.size() > before);
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(uploads.get(uploads.size() - 1)))) {
            assertNotNull(zip.getNextEntry());
        }
    }

    @Test
    public void minimisedMeetingShowsFloatWindowThatReturnsToIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        InMeetingActivity meeting = meeting(MeetingTestEnv.startToDemo(), "小窗", true);
        MeetingTestEnv.tapWindow(MeetingTestEnv.minimise(meeting, VideoFloatWindowView.class).findViewById(R.id.video_flow_window_layout));
        Intent back = AppJobsTest.next(meeting);
        assertEquals(InMeetingActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(SDK.getConfMgrApi().isInConf());
    }

    @Test
    public void recordingMarkShowsOnceRecordingStarts() throws Exception {
        InMeetingActivity meeting = meeting(MeetingTestEnv.startToDemo(), "录制", true);
        View mark = meeting.findViewById(R.id.recording_tips_wrapper);
        assertFalse(mark.isShown() || meeting.findViewById(R.id.recording_status_text).isShown());
        // The host starts a recording from the More menu: the mark shows.
        tap(meeting.findViewById(R.id.conf_toolbar).findViewById(R.id.hwmconf_inmeeting_more_btn));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                meeting.getString(com.huawei.cloudlink.permission.R.string.hwmconf_start_recording));
        waitFor(mark::isShown);
    }

    /** Taps an item of the toolbar's More menu and returns the screen it opens. */
    private static Activity moreMenuItem(InMeetingActivity meeting, int text) throws Exception {
        tap(meeting.findViewById(R.id.conf_toolbar).findViewById(R.id.hwmconf_inmeeting_more_btn));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), meeting.getString(text));
        return AppStartTest.start(AppJobsTest.next(meeting));
    }

    /** The latest dialog, once shown, is answered by a tap on its button of that word. */
    private static void answer(String word) throws InterruptedException {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), word) != null);
        AppJobsTest.tap(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), word));
    }

    /** Taps a row of a page by its text where it shows, the page scrolled to it, and returns the screen it opens. */
    private static Activity openRow(Activity page, int text) throws Exception {
        View row = find(page.getWindow().getDecorView(), page.getString(text));
        assertNotNull(page.getString(text), row);
        while (!row.hasOnClickListeners() && row.getParent() instanceof View) {
            row = (View) row.getParent();
        }
        AppJobsTest.tap(scrolledTo(row));
        return AppStartTest.start(AppJobsTest.next(page));
    }

    /** A finger swipes the screen up until the view shows whole, and returns it. */
    private static View scrolledTo(View view) {
        View screen = view.getRootView();
        float x = screen.getWidth() / 2f;
        Rect shown = new Rect();
        for (int i = 0; i < 10 && !(view.getGlobalVisibleRect(shown) && shown.height() == view.getHeight()); i++) {
            long now = SystemClock.uptimeMillis();
            screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, screen.getHeight() * 0.8f, 0));
            for (float y = screen.getHeight() * 0.8f; y > screen.getHeight() * 0.4f; y -= 10) {
                screen.dispatchTouchEvent(MotionEvent.obtain(now, now += 10, MotionEvent.ACTION_MOVE, x, y, 0));
            }
            // The finger rests before it lifts, so the page does not fling on.
            for (int rest = 0; rest < 10; rest++) {
                screen.dispatchTouchEvent(MotionEvent.obtain(now, now += 20, MotionEvent.ACTION_MOVE, x, screen.getHeight() * 0.4f, 0));
            }
            screen.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, screen.getHeight() * 0.4f, 0));
            shadowOf(Looper.getMainLooper()).idle();
        }
        return view;
    }

    // Clicks the view showing the text, or its first ancestor that handles clicks.
    private static void clickText(View root, String text) {
        View view = find(root, text);
        assertNotNull(text, view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The colour the view draws at its centre. */
    private static int centre(View view) {
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        return drawn.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    /** The texts of the shown text views under the view, in the order they lie. */
    private static List<String> shownTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(shownTexts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void tap(View view) throws InterruptedException {
        // The toolbar drops a click that comes within a second of the previous one.
        Thread.sleep(1100);
        view.performClick();
    }
}
