/*
 * Runs the in-meeting invite flow end to end on real activities against the local meeting server,
 * reaching each screen by clicks as a user would. fromMore opens the toolbar's More dialog and
 * clicks an item, start picks up the activity that click launched and builds it, and findText,
 * scrolledTo and click locate and press views by their shown text. The tests share the server's
 * users: my department gives three rows on the enterprise page. The first test carries two picks
 * through to the participants screen, the second checks select-all against the SDK's attendee
 * list, and the third recreates the picker to check that it shows one main page.
 */
package com.huawei.contact;

import static com.huawei.hwmdemo.MeetingTestEnv.server;
import static com.huawei.hwmdemo.MeetingTestEnv.waitFor;
import static com.taldedor.intelligentparty3.AppJobsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.contact.util.ContactUtil;
import com.huawei.hwmbiz.contact.cache.model.CorporateContactInfoModel;
import com.huawei.hwmclink.R;
import com.huawei.hwmconf.presentation.view.activity.InMeetingActivity;
import com.huawei.hwmconf.presentation.view.activity.ParticipantActivity;
import com.huawei.hwmdemo.MeetingTestEnv;
import com.huawei.hwmdemo.view.DemoActivity;
import com.huawei.hwmsdk.SDK;
import com.taldedor.intelligentparty3.AppStartTest;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Invite from a meeting reached from the start, tapping where the controls show: the contacts page lists the
 * departments and people of the meeting service's directory, a search by name finds a person and a name no one has
 * says so, a person's detail shows company, department and number, the department tree opens at the company, my
 * department's page shows its people, its company's crumb goes up to the company's departments, and the two picked
 * there are invited and listed among the participants, whose title counts those in the meeting; the participants'
 * Invite opens the contact picker. Select all of the host's department invites its others, not the host again.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// A phone's screen: on the host's default 320x470dp the participant list is left no height.
@Config(qualifiers = "w411dp-h891dp")
public class InviteContactsTest {
    @BeforeClass
    public static void startServer() throws Exception {
        AppStartTest.startServer();
    }

    // The SDK and the engine stand-in keep their state through the run: a test leaves its meeting.
    @After
    public void leaveMeeting() throws Exception {
        MeetingTestEnv.leaveConf();
    }

    @Test
    public void invitePageListsPeopleShowsDetailAndInvitesPickedPeople() throws Exception {
        DemoActivity demo = MeetingTestEnv.startToDemo();
        InMeetingActivity meeting = MeetingTestEnv.createMeeting(demo, "邀请", false);

        AddContactActivity invite = (AddContactActivity) fromMore(meeting,
                com.huawei.cloudlink.permission.R.string.hwmconf_toolbar_btn_invite_str, AddContactActivity.class);
        tap(invite.findViewById(R.id.hwmconf_contact_main_enterprise));
        View page = invite.findViewById(R.id.hwmconf_contact_add_enterprise_layout);
        // The enterprise page reuses the favourites list id; its three rows are what the next wait
        // expects.
        RecyclerView list = page.findViewById(R.id.hwmconf_contact_my_favourite_list);
        // The service's own directory: my department and its people.
        waitFor(() -> findText(page, "研发部") != null && list.getAdapter().getItemCount() == 3);

        // A search by name finds a person of the other department.
        tap(page.findViewById(R.id.hwmconf_contact_my_favourite_title_back_search));
        View search = invite.findViewById(R.id.hwmconf_contact_add_search_layout);
        ((TextView) search.findViewById(R.id.hwmconf_contact_search_edit)).setText("王五");
        // Typing starts the query; the wait lasts until the server's reply has drawn the name in
        // the result list.
        waitFor(() -> findText(search.findViewById(R.id.hwmconf_contact_search_mine_contact_list), "王五") != null);
        // A name no one has: the search says so.
        ((TextView) search.findViewById(R.id.hwmconf_contact_search_edit)).setText("赵六");
        TextView none = search.findViewById(R.id.hwmconf_contact_search_mine_contact_empty);
        // isShown is true only when the empty view and all its ancestors are visible, so this
        // waits for the search to report that nothing was found.
        waitFor(none::isShown);
        assertEquals(invite.getString(R.string.hwmconf_contact_list_empty), none.getText().toString());
        AppStartTest.screenshot(invite, "invite-search-empty.png");
        // Leaves the search so the enterprise page is in front again for the detail and tree
        // steps.
        tap(search.findViewById(R.id.hwmconf_contact_search_back));

        // The page's lists pick people; the detail opens through the page's own listener, for the listed person.
        invite.onOpenContactDetail(ContactUtil.transCorpContactToContactModel(true, false,
                Collections.singletonList(new CorporateContactInfoModel(server.users.get("uuid-u2"))), false).get(0));
        // The detail is launched by intent, so start builds it from the recorded intent.
        Activity detail = start(ContactDetailActivity.class);
        // Waiting on the company name gives the detail time to load before department and number
        // are read without a wait.
        waitFor(() -> "星光科技".contentEquals(text(detail, R.id.hwmconf_contact_detail_corp)));
        assertEquals("研发部", text(detail, R.id.hwmconf_contact_detail_dept));
        assertEquals("+99101", text(detail, R.id.hwmconf_contact_detail_sip_number));
        detail.finish();

        // The department tree opens at the company, with its departments.
        tap(page.findViewById(R.id.hwmconf_contact_my_favourite_title_dept_tree));
        waitFor(() -> findText(page.findViewById(R.id.hwmconf_contact_enterprise_list), "市场部") != null);
        // Closes the tree page so my department's entry underneath can take the next tap.
        tap(page.findViewById(R.id.hwmconf_contact_enterprise_title_back));
        // A device drops the closed page from its parent's drawing when its slide-out ends; Robolectric ends the
        // animation without that draw.
        ((ViewGroup) page).clearDisappearingChildren();

        // My department's page shows its people, who are picked there.
        tap(page.findViewById(R.id.hwmconf_contact_my_dept_name));
        RecyclerView dept = page.findViewById(R.id.hwmconf_contact_enterprise_list);
        // Besides the three rows, a height above zero is needed, because scrolledTo compares
        // visible rectangles that an unlaid list never gives.
        waitFor(() -> dept.getAdapter().getItemCount() == 3 && dept.getHeight() > 0);
        // Each person is scrolled fully into view first, so the tap lands on the row the way it
        // would on a device.
        tap(scrolledTo(dept, "李四"));
        tap(scrolledTo(dept, "陈静"));
        AppStartTest.screenshot(invite, "invite-dept.png");
        // The company's crumb above the list goes up a level: a page of the company's departments opens on top.
        View crumbs = page.findViewById(R.id.hwmconf_contact_enterprise_bread_crumbs);
        waitFor(() -> findText(crumbs, "星光科技") != null);
        tap(findText(crumbs, "星光科技"));
        // The company page is added last to the enterprise layout, so it is its final child.
        View company = ((ViewGroup) page).getChildAt(((ViewGroup) page).getChildCount() - 1);
        waitFor(() -> findText(company, "研发部") != null && findText(company, "市场部") != null);
        AppStartTest.screenshot(invite, "invite-crumb-up.png");
        // Confirm sends the invitations for 李四 and 陈静 and closes the picker.
        tap(invite.findViewById(R.id.hwmconf_contact_add_selected_contact_confirm));
        waitFor(invite::isFinishing);
        // The toolbar takes one click a second, and fromMore clicked More on it shortly before.
        Thread.sleep(1100);
        meeting.findViewById(com.huawei.hwmmobileconfui.R.id.conf_toolbar)
                .findViewById(com.huawei.hwmmobileconfui.R.id.hwmconf_inmeeting_participants_btn).performClick();
        Activity participants = start(ParticipantActivity.class);
        RecyclerView attendees = participants.findViewById(com.huawei.hwmmobileconfui.R.id.conf_participant_list);
        // Both invited people must be reachable in the participant list by scrolling; the wait
        // lasts until their rows exist.
        waitFor(() -> scrolledTo(attendees, "李四") != null && scrolledTo(attendees, "陈静") != null);
        AppStartTest.screenshot(participants, "participants.png");
        // The title counts those in the meeting; the two invited are being called until they answer.
        assertNotNull(findText(participants.getWindow().getDecorView(), "Participants (1)"));
        // Participants -> Invite shows its word and opens the contact picker.
        TextView add = participants.findViewById(com.huawei.hwmmobileconfui.R.id.hwmconf_participant_participants_add);
        // The add button's label is the same string resource as the toolbar's Invite item.
        assertEquals(participants.getString(com.huawei.cloudlink.permission.R.string.hwmconf_toolbar_btn_invite_str), add.getText().toString());
        tap(add);
        // start waits until AddContactActivity is the next started activity, which is the check
        // itself.
        start(AddContactActivity.class);
    }

    @Test
    public void selectAllOfMyDepartmentInvitesTheOthersNotTheHost() throws Exception {
        DemoActivity demo = MeetingTestEnv.startToDemo();
        InMeetingActivity meeting = MeetingTestEnv.createMeeting(demo, "全选", false);
        AddContactActivity invite = (AddContactActivity) fromMore(meeting,
                com.huawei.cloudlink.permission.R.string.hwmconf_toolbar_btn_invite_str, AddContactActivity.class);
        tap(invite.findViewById(R.id.hwmconf_contact_main_enterprise));
        View page = invite.findViewById(R.id.hwmconf_contact_add_enterprise_layout);
        RecyclerView list = page.findViewById(R.id.hwmconf_contact_my_favourite_list);
        // Select all must wait for the three rows, or it would select from an empty list.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        tap(page.findViewById(R.id.hwmconf_contact_my_favourite_select_all));
        View confirm = invite.findViewById(R.id.hwmconf_contact_add_selected_contact_confirm);
        // Confirm becoming enabled shows that the selection took before it is tapped.
        waitFor(confirm::isEnabled);
        tap(confirm);
        waitFor(invite::isFinishing);
        // The host, 张三, is in the meeting already: the picker leaves him out by his number.
        List<String> names = new ArrayList<>();
        // Re-reads the attendee list on every poll, clearing first so names holds only the latest
        // snapshot, and stops once 陈静 is present.
        waitFor(() -> {
            names.clear();
            SDK.getConfStateApi().getAttendeeList().forEach(attendee -> names.add(attendee.getName()));
            return names.contains("陈静");
        });
        // Count and order both matter: the host once, then the two other people of the department.
        assertEquals(Arrays.asList("张三", "李四", "陈静"), names);
    }

    /** The invite page turned shows one contact page, whose entries still open their lists. */
    @Test
    public void invitePageTurnedShowsOnePage() throws Exception {
        DemoActivity demo = MeetingTestEnv.startToDemo();
        InMeetingActivity meeting = MeetingTestEnv.createMeeting(demo, "转屏", false);
        Activity invite = fromMore(meeting, com.huawei.cloudlink.permission.R.string.hwmconf_toolbar_btn_invite_str, AddContactActivity.class);
        // recreate() destroys and rebuilds the activity as a configuration change does, so main
        // pages restored from saved state could stack with new ones; the count below must stay 1.
        Activity turned = Robolectric.buildActivity(AddContactActivity.class, invite.getIntent()).setup().recreate().get();
        // Runs the work the rebuild posted before the children are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewGroup) turned.findViewById(R.id.hwmconf_contact_add_fragment_main)).getChildCount());
        tap(turned.findViewById(R.id.hwmconf_contact_main_enterprise));
        RecyclerView list = turned.findViewById(R.id.hwmconf_contact_add_enterprise_layout).findViewById(R.id.hwmconf_contact_my_favourite_list);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
    }

    /** The meeting's More panel, the item of that text, and the screen it starts. */
    public static Activity fromMore(InMeetingActivity meeting, int item, Class<? extends Activity> screen) throws Exception {
        // The toolbar takes one click a second.
        Thread.sleep(1100);
        // After the pause, More opens a dialog whose item is found by its text and clicked through
        // its nearest clickable ancestor.
        meeting.findViewById(com.huawei.hwmmobileconfui.R.id.conf_toolbar)
                .findViewById(com.huawei.hwmmobileconfui.R.id.hwmconf_inmeeting_more_btn).performClick();
        // The dialog is shown through the main looper, so the item is looked up only once it
        // exists.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        click(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), meeting.getString(item)));
        return start(screen);
    }

    /** Builds the next started activity of that class, as Android does. */
    static Activity start(Class<? extends Activity> screen) throws Exception {
        // A one-element array, so the polling lambda can keep the intent it took.
        Intent[] next = new Intent[1];
        // Each poll takes the next recorded intent and removes it, so intents for other screens
        // started earlier are skipped until one names the wanted class.
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && screen.getName().equals(next[0].getComponent().getClassName()));
        return AppStartTest.start(next[0]);
    }

    /**
     * Reads a view's text as a plain String; the view with that id must be a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Scrolls the list, as a user would, until a row shows the text whole. */
    private static View scrolledTo(RecyclerView list, String text) {
        // Reused for each visibility check of the row.
        Rect shown = new Rect();
        View row = findText(list, text);
        // Scrolls to at most one position per adapter item, from 0 upward, and stops once the row
        // exists and is shown at full height. getGlobalVisibleRect is false when nothing of the
        // row shows, and a visible height below the row's height means it is cut. Example: with 3
        // items and the row half hidden, positions 0, 1 and 2 are tried in turn. After the last
        // position, it can still return a cut row or null.
        for (int i = 0; i < list.getAdapter().getItemCount()
                && (row == null || !row.getGlobalVisibleRect(shown) || shown.height() < row.getHeight()); i++) {
            list.scrollToPosition(i);
            // Lets the layout that follows the scroll run, so the new rows exist before the
            // search.
            shadowOf(Looper.getMainLooper()).idle();
            row = findText(list, text);
        }
        return row;
    }

    /**
     * Depth-first, children in order: returns the first TextView whose text matches exactly, or
     * null. The instanceof test in the loop condition stops the walk at leaves.
     */
    static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Clicks the view or the first ancestor that handles clicks. */
    static void click(View view) {
        View target = view;
        // Climbs while the view has no click listener and its parent is still a View; if none has
        // a listener, the topmost view is clicked anyway.
        while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        target.performClick();
        // Runs whatever the click posted to the main looper before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
