/*
 * Robolectric tests of the demo's 呼叫 form and the call screen it starts. An empty form fails with
 * a toast and no lingering spinner; a voice call minimises to its float window and resumes from
 * it; a video call switches to voice and back; and a call of either kind becomes a meeting through
 * Invite with contacts picked by search. Each test starts from app launch via startToDemo. The
 * private call helper fills the form and waits for the connection, and find searches a view tree
 * for a shown TextView with a given text. Toolbar taps come after a 1.1 s sleep, because the
 * toolbar drops a click within a second of the previous one.
 */
package com.huawei.hwmdemo.view;

import static com.huawei.hwmdemo.MeetingTestEnv.open;
import static com.huawei.hwmdemo.MeetingTestEnv.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hwmcommonui.ui.popup.loading.GlobalLoading;
import com.huawei.hwmconf.presentation.view.activity.InMeetingActivity;
import com.huawei.hwmconf.presentation.view.floatwindow.AudioFloatWindowView;
import com.huawei.hwmconf.presentation.view.fragment.LargeVideoFragment;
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
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * The demo's 呼叫 form: empty fields fail; the engine stand-in's callee answers, switches between voice and video with
 * the caller, and a call turns into a meeting by Invite.
 */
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
        // No GlobalLoading dialog may still be showing once the failure toast has appeared.
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof GlobalLoading && d.isShowing()));
        ((TextView) form.findViewById(com.huawei.hwmdemo.R.id.call_number)).setText("lisi");
        ((TextView) form.findViewById(com.huawei.hwmdemo.R.id.call_nick_name)).setText("李四");
        form.findViewById(com.huawei.hwmdemo.R.id.call_btn).performClick();
        // The call screen is an InMeetingActivity started from the demo.
        InMeetingActivity call = (InMeetingActivity) AppStartTest.start(AppJobsTest.next(demo));
        TextView callee = call.findViewById(R.id.conf_audio_title);
        waitFor(() -> callee.isShown() && "李四".contentEquals(callee.getText()));
        // The number typed into the form reaches the SDK as the peer's number, while the nickname
        // only appears on screen.
        assertEquals("lisi", SDK.getCallApi().getPeerInfo().getNumber());
        // The call screen shows its label and the call's time.
        TextView time = call.findViewById(R.id.conf_audio_desc);
        // Minutes and seconds are two digits each, for example "In calling: 00:03".
        waitFor(() -> time.getText().toString().matches("In calling: \\d\\d:\\d\\d"));
        // Both read on the dark page: light text.
        assertTrue(Color.luminance(callee.getCurrentTextColor()) > 0.5f && Color.luminance(time.getCurrentTextColor()) > 0.5f);
        // Once the meeting's toolbar would have hidden itself (a voice call's page keeps its own controls): a finger
        // minimises the call to its voice float window, whose tap returns to the call, and there hangs up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(call).setIsTaskRoot(false);
        // The voice page's exit control minimises the call, leaving the activity finishing.
        AppJobsTest.tap(call.findViewById(R.id.btn_audio_exit_layout));
        waitFor(call::isFinishing);
        // Robolectric does not destroy the finishing activity by itself, so destroy is driven
        // here, as in MeetingTestEnv.minimise.
        new Instrumentation().callActivityOnDestroy(call);
        // tapWindow first checks that the window's control is shown, drawn and on the screen, then
        // taps its centre.
        MeetingTestEnv.tapWindow(MeetingTestEnv.floatWindow(AudioFloatWindowView.class));
        // The activity that the float window's tap starts is the resumed call screen.
        InMeetingActivity back = (InMeetingActivity) AppStartTest.start(AppJobsTest.next(call));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        TextView hangUp = back.findViewById(R.id.conf_hang_up_btn);
        // The button's label must be the hang-up string from resources.
        assertEquals(back.getString(R.string.hwmconf_hang_up), hangUp.getText().toString());
        AppJobsTest.tap(hangUp);
        // The call must have ended in the SDK and the screen must be finishing.
        waitFor(() -> !SDK.getCallApi().isInCall() && back.isFinishing());
    }

    @Test
    public void videoCallSwitchesToVoiceAndBack() throws Exception {
        InMeetingActivity call = call(MeetingTestEnv.startToDemo(), "+99101", "李四", true);
        // More -> Audio: the voice call's page, naming the callee; the engine's call is voice.
        MeetingTestEnv.bringBackToolbar(call);
        // This pause lets the toolbar accept the next click.
        Thread.sleep(1100);
        AppJobsTest.tap(call.findViewById(R.id.conf_toolbar).findViewById(R.id.hwmconf_inmeeting_more_btn));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The menu item is found by its visible text inside the latest dialog's window.
        AppJobsTest.tap(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                call.getString(com.huawei.cloudlink.permission.R.string.hwmconf_menu_switch_to_audio)));
        View voice = call.findViewById(R.id.conf_audio_call);
        TextView callee = voice.findViewById(R.id.conf_audio_title);
        waitFor(() -> callee.isShown() && "李四".contentEquals(callee.getText()));
        assertFalse(SDK.getCallApi().isVideoCall());
        // The voice page's Video: the video page again.
        AppJobsTest.tap(voice.findViewById(R.id.hwmconf_menu_trans_video));
        // Back on video, the voice page must be hidden and a LargeVideoFragment's view shown.
        waitFor(() -> SDK.getCallApi().isVideoCall() && !voice.isShown() && call.getCurrentFragment() instanceof LargeVideoFragment
                && call.getCurrentFragment().getView().isShown());
        Thread.sleep(1100);
        AppJobsTest.tap(call.findViewById(R.id.conf_toolbar).findViewById(R.id.hwmconf_inmeeting_leave_btn));
        waitFor(() -> !SDK.getCallApi().isInCall() && call.isFinishing());
    }

    @Test
    public void inviteTurnsVideoAndVoiceCallIntoMeetingWithPickedPeople() throws Exception {
        DemoActivity demo = MeetingTestEnv.startToDemo();
        // Runs twice on the same demo, first as a video call and then as a voice call to another
        // number, each time to a different callee. The contact that was not called, plus a third
        // contact, are the two who get picked.
        for (boolean video : new boolean[] {true, false}) {
            String callee = video ? "李四" : "陈静";
            InMeetingActivity call = call(demo, video ? "+99101" : "+99102", callee, video);
            // Invite: the video call's toolbar, or the voice call's page.
            if (video) {
                MeetingTestEnv.bringBackToolbar(call);
                Thread.sleep(1100);
                AppJobsTest.tap(call.findViewById(R.id.conf_toolbar).findViewById(R.id.hwmconf_menu_invite));
            } else {
                AppJobsTest.tap(call.findViewById(R.id.conf_audio_call).findViewById(R.id.hwmconf_menu_invite));
            }
            Activity picker = AppStartTest.start(AppJobsTest.next(call));
            String other = video ? "陈静" : "李四";
            // Two picked by the picker's search, then OK.
            AppJobsTest.tap(picker.findViewById(com.huawei.hwmclink.R.id.hwmconf_contact_main_search_edit));
            View search = picker.findViewById(com.huawei.hwmclink.R.id.hwmconf_contact_add_search_layout);
            for (String name : new String[] {other, "王五"}) {
                ((TextView) search.findViewById(com.huawei.hwmclink.R.id.hwmconf_contact_search_edit)).setText(name);
                View found = search.findViewById(com.huawei.hwmclink.R.id.hwmconf_contact_search_mine_contact_list);
                // Search results fill in asynchronously, so the row is waited for before it is
                // tapped.
                waitFor(() -> find(found, name) != null);
                // Picked by a tap on the row's check box: listed among the picked, the box shows checked.
                CheckBox box = ((View) find(found, name).getParent().getParent())
                        .findViewById(com.huawei.hwmclink.R.id.hwmconf_contact_add_search_item_check);
                AppJobsTest.tap(box);
                assertTrue(box.isChecked() && find(picker.findViewById(
                        com.huawei.hwmclink.R.id.hwmconf_contact_add_selected_contact_list), name) != null);
            }
            AppJobsTest.tap(search.findViewById(com.huawei.hwmclink.R.id.hwmconf_contact_search_back));
            AppJobsTest.tap(picker.findViewById(com.huawei.hwmclink.R.id.hwmconf_contact_add_selected_contact_confirm));
            // The call's page is now the meeting's: a video meeting's picture, or the voice meeting's page.
            waitFor(() -> !SDK.getCallApi().isInCall() && SDK.getConfStateApi().getConfIsConnected());
            waitFor(() -> video ? call.getCurrentFragment() instanceof LargeVideoFragment && call.getCurrentFragment().getView().isShown()
                    : call.findViewById(R.id.conf_audio_page).isShown() && !call.findViewById(R.id.conf_audio_call).isShown());
            // Its Participants list the caller, the callee and the two picked.
            if (video) {
                MeetingTestEnv.bringBackToolbar(call);
            }
            // The participants button is tapped in both modes, so the pause applies to each.
            Thread.sleep(1100);
            AppJobsTest.tap(call.findViewById(R.id.conf_toolbar).findViewById(R.id.hwmconf_inmeeting_participants_btn));
            Activity participants = AppStartTest.start(AppJobsTest.next(call));
            RecyclerView list = participants.findViewById(R.id.conf_participant_list);
            // Exactly four rows: the logged-in caller, the callee and the two picked.
            waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
            Set<String> names = new HashSet<>();
            // Scrolling to each position and idling the looper makes the RecyclerView lay out that
            // row. Names from every shown row go into a set, so duplicates merge, and the final
            // equality holds only if all four distinct names were seen.
            for (int i = 0; i < 4; i++) {
                list.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idle();
                for (int row = 0; row < list.getChildCount(); row++) {
                    TextView name = list.getChildAt(row).findViewById(R.id.participant_displayname);
                    if (name.isShown()) {
                        names.add(name.getText().toString());
                    }
                }
            }
            assertEquals(new HashSet<>(Arrays.asList("张三", callee, other, "王五")), names);
            participants.finish();
            // Leaving here makes the second iteration's call start outside any conference.
            MeetingTestEnv.leaveConf();
        }
    }

    /** A call through the demo's 呼叫 form, once the callee has answered. */
    private static InMeetingActivity call(DemoActivity demo, String number, String name, boolean video) throws Exception {
        // Returns once the SDK reports the call connected; the call screen's views may still be
        // settling.
        Dialog form = open(demo, "呼叫");
        ((TextView) form.findViewById(com.huawei.hwmdemo.R.id.call_number)).setText(number);
        ((TextView) form.findViewById(com.huawei.hwmdemo.R.id.call_nick_name)).setText(name);
        ((CheckBox) form.findViewById(com.huawei.hwmdemo.R.id.call_video)).setChecked(video);
        form.findViewById(com.huawei.hwmdemo.R.id.call_btn).performClick();
        InMeetingActivity call = (InMeetingActivity) AppStartTest.start(AppJobsTest.next(demo));
        waitFor(() -> SDK.getCallApi().isCallConnected());
        return call;
    }

    /**
     * Depth-first and pre-order: a view is tested before its children, and the first shown
     * TextView whose text equals the given text is returned, or null when none matches. A hidden
     * parent means its children are not shown either, so hidden subtrees never match.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // The instanceof check in the loop condition ends the loop at once for views that are not
        // groups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
