/*
 * Tests incoming calls and meeting invitations raised through Engine.callFrom and
 * Engine.invitedBy, and answered on the screens they open. Notification choices are set first
 * through the demo's 来电通知 dialog. The call screen is obtained with AppJobsTest.next(demo) and
 * started with AppStartTest.start. Outcomes are polled with waitFor on the SDK's call and
 * conference state or on shown views. assertWord and find walk the whole view tree to check that a
 * button's label appears exactly once, uncut and inside the button.
 */
package com.huawei.hwmdemo.view;

import static com.huawei.hwmdemo.MeetingTestEnv.open;
import static com.huawei.hwmdemo.MeetingTestEnv.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.huawei.hwmconf.presentation.view.activity.InMeetingActivity;
import com.huawei.hwmconf.presentation.view.fragment.LargeVideoFragment;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmdemo.MeetingTestEnv;
import com.huawei.hwmsdk.SDK;
import com.taldedor.intelligentparty3.AppJobsTest;
import com.taldedor.intelligentparty3.AppStartTest;

import enginestub.Engine;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** Calls and invitations from other users, raised by the engine stand-in, answered from the screens they open. */
@RunWith(RobolectricTestRunner.class)
public class IncomingCallTest {
    /**
     * The server is started once for the class, before any test opens the demo.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        AppStartTest.startServer();
    }

    @Test
    public void callFromLisiVibratesAcceptsDeclinesThenInvitationJoins() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DemoActivity demo = MeetingTestEnv.startToDemo();
        // 来电通知: vibrate, no ring.
        Dialog notice = open(demo, "来电通知");
        ((CompoundButton) notice.findViewById(com.huawei.hwmdemo.R.id.notice_vibrate)).setChecked(true);
        ((CompoundButton) notice.findViewById(com.huawei.hwmdemo.R.id.notice_ring)).setChecked(false);
        notice.findViewById(com.huawei.hwmdemo.R.id.notice_save).performClick();
        // Waiting for the dialog to close makes sure the saved choices apply before the call
        // arrives.
        waitFor(() -> !notice.isShowing());

        // A video call, answered by voice: its accept, voice answer and reject show their words.
        Engine.callFrom("李四", "lisi", true);
        // The cast holds because the call screen is an InMeetingActivity; the other tests obtain
        // their call screens the same way.
        InMeetingActivity call = (InMeetingActivity) AppStartTest.start(AppJobsTest.next(demo));
        assertEquals("李四", ((TextView) call.findViewById(R.id.conf_incoming_title)).getText().toString());
        // The vibrator runs because vibrate was checked in the notice settings above.
        assertTrue(shadowOf(app.getSystemService(Vibrator.class)).isVibrating());
        assertWord(call.findViewById(R.id.conf_accept_btn), call.getString(R.string.hwmconf_accept));
        assertWord(call.findViewById(R.id.conf_reject_btn), call.getString(R.string.hwmconf_reject));
        assertWord(call.findViewById(R.id.conf_btn_call_access), call.getString(R.string.hwmconf_voice_answered));
        AppJobsTest.tap(call.findViewById(R.id.conf_btn_call_access));
        TextView talking = call.findViewById(R.id.conf_audio_title);
        waitFor(() -> talking.isShown() && "李四".contentEquals(talking.getText()));
        // Answering by voice has to stop the vibration started while the call was ringing.
        assertFalse(shadowOf(app.getSystemService(Vibrator.class)).isVibrating());
        // Moves the main looper's clock six seconds ahead so tasks posted with delays up to that
        // run before hanging up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        AppJobsTest.tap(call.findViewById(R.id.conf_hang_up_btn));
        // Both must hold: the SDK reports no call and the call screen is finishing.
        waitFor(() -> !SDK.getCallApi().isInCall() && call.isFinishing());

        // A call without video this time, rejected straight away.
        Engine.callFrom("李四", "lisi", false);
        InMeetingActivity declined = (InMeetingActivity) AppStartTest.start(AppJobsTest.next(demo));
        AppJobsTest.tap(declined.findViewById(R.id.conf_reject_btn));
        waitFor(() -> !SDK.getCallApi().isInCall() && declined.isFinishing());

        // An invitation into a voice meeting, answered by voice, then into a video meeting: each shows the meeting's
        // own page with no invitation page left, and its toolbar's mic button switches the microphone.
        for (boolean video : new boolean[] {false, true}) {
            Engine.invitedBy("李四", "lisi", "项目评审", video);
            InMeetingActivity invitation = (InMeetingActivity) AppStartTest.start(AppJobsTest.next(demo));
            assertEquals("项目评审", ((TextView) invitation.findViewById(R.id.conf_incoming_title)).getText().toString());
            // The voice-answer button is shown only for a video invitation.
            assertEquals(video, invitation.findViewById(R.id.conf_btn_call_access).isShown());
            if (video) {
                assertWord(invitation.findViewById(R.id.conf_btn_call_access), invitation.getString(R.string.hwmconf_voice_answer_conf));
            }
            assertWord(invitation.findViewById(R.id.conf_accept_btn), invitation.getString(R.string.hwmconf_accept));
            AppJobsTest.tap(invitation.findViewById(R.id.conf_accept_btn));
            waitFor(() -> SDK.getConfStateApi().getConfIsConnected());
            assertEquals("项目评审", SDK.getConfStateApi().getMeetingInfo().getConfSubject());
            assertFalse(invitation.findViewById(R.id.conf_incoming).isShown());
            // A video meeting must show a visible LargeVideoFragment; a voice meeting shows the
            // audio page instead.
            assertTrue(video ? invitation.getCurrentFragment() instanceof LargeVideoFragment
                    && invitation.getCurrentFragment().getView().isShown() : invitation.findViewById(R.id.conf_audio_page).isShown());
            // The mute state is read first, so the check passes whichever way the microphone
            // started.
            boolean muted = SDK.getConfStateApi().getSelfIsMuted();
            AppJobsTest.tap(invitation.findViewById(R.id.conf_toolbar).findViewById(R.id.hwmconf_inmeeting_mic_btn));
            waitFor(() -> SDK.getConfStateApi().getSelfIsMuted() != muted);
            MeetingTestEnv.leaveConf();
        }
    }

    @Test
    public void videoCallFromLisiNamesHimAndHangsUpByFinger() throws Exception {
        DemoActivity demo = MeetingTestEnv.startToDemo();
        Engine.callFrom("李四", "lisi", true);
        InMeetingActivity call = (InMeetingActivity) AppStartTest.start(AppJobsTest.next(demo));
        AppJobsTest.tap(call.findViewById(R.id.conf_accept_btn));
        // isCallConnected is awaited here, rather than just isInCall, so the toolbar check runs on
        // an answered call.
        waitFor(() -> SDK.getCallApi().isCallConnected());
        // The toolbar hides itself; a tap on the picture brings it back, naming the caller; a finger hangs up.
        MeetingTestEnv.bringBackToolbar(call);
        View toolbar = call.findViewById(R.id.conf_toolbar);
        assertEquals("李四", ((TextView) toolbar.findViewById(R.id.hwmconf_conf_subject)).getText().toString());
        AppJobsTest.tap(toolbar.findViewById(R.id.hwmconf_inmeeting_leave_btn));
        waitFor(() -> !SDK.getCallApi().isInCall() && call.isFinishing());
    }

    @Test
    public void callRingPlaysOnTheRingStream() throws Exception {
        DemoActivity demo = MeetingTestEnv.startToDemo();
        Dialog notice = open(demo, "来电通知");
        ((CompoundButton) notice.findViewById(com.huawei.hwmdemo.R.id.notice_ring)).setChecked(true);
        notice.findViewById(com.huawei.hwmdemo.R.id.notice_save).performClick();
        waitFor(() -> !notice.isShowing());
        // The lambda below needs an effectively final holder for the player it captures.
        AtomicReference<MediaPlayer> player = new AtomicReference<>();
        // Captures each MediaPlayer the app creates so its stream type can be inspected.
        ShadowMediaPlayer.setCreateListener((created, shadow) -> player.set(created));
        // Gives every data source default media info, so the shadow accepts whatever ring source
        // the app sets.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());

        Engine.callFrom("李四", "lisi", false);
        InMeetingActivity call = (InMeetingActivity) AppStartTest.start(AppJobsTest.next(demo));
        // A data source on the player shows the ring has been set up.
        waitFor(() -> player.get() != null && shadowOf(player.get()).getDataSource() != null);
        // The stream is read before rejecting but asserted only after, so the call is ended before
        // any assertion can fail.
        int stream = shadowOf(player.get()).getTheAudioStreamType();
        AppJobsTest.tap(call.findViewById(R.id.conf_reject_btn));
        waitFor(() -> !SDK.getCallApi().isInCall() && call.isFinishing());
        assertEquals(AudioManager.STREAM_RING, stream);
    }

    /** The button's word shows once on the page, whole and within the button. */
    private static void assertWord(View button, String word) {
        // Collects every shown TextView in the button's whole window whose text equals the word;
        // more than one match fails.
        List<View> shown = new ArrayList<>();
        find(button.getRootView(), word, shown);
        Rect box = new Rect();
        Rect text = new Rect();
        // The label's visible height must equal its full height, so it is not cut vertically, and
        // the button's visible rectangle must contain the label's. For example, a 40-pixel-high
        // label showing only 30 visible pixels fails.
        assertTrue(word, shown.size() == 1 && button.getGlobalVisibleRect(box) && shown.get(0).getGlobalVisibleRect(text)
                && text.height() == shown.get(0).getHeight() && box.contains(text));
    }

    private static void find(View view, String word, List<View> shown) {
        // Only shown views count, so a hidden copy of the same word does not add a match.
        if (view instanceof TextView && view.isShown() && word.contentEquals(((TextView) view).getText())) {
            shown.add(view);
        }
        // The instanceof test in the loop condition ends the recursion at views that are not
        // groups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            find(((ViewGroup) view).getChildAt(i), word, shown);
        }
    }
}
