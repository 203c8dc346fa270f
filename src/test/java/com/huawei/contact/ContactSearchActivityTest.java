/*
 * Drives contact search and favourites through real activities against the local meeting server,
 * which AppStartTest starts once for the class. One test types a name and waits until the results
 * list holds a TextView with exactly that text. The other stars two people through the search
 * route's detail page, then opens the meeting's invite picker with InviteContactsTest's helpers,
 * picks both on the favourites page and taps a third person in the main list. The selection
 * counter must then read 3 of 500. Every wait and check finds names through the recursive shows
 * walk.
 */
package com.huawei.contact;

import static com.huawei.hwmdemo.MeetingTestEnv.waitFor;
import static com.taldedor.intelligentparty3.AppJobsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.hwmclink.R;
import com.huawei.hwmconf.presentation.view.activity.InMeetingActivity;
import com.huawei.hwmdemo.MeetingTestEnv;
import com.huawei.hwmdemo.view.DemoActivity;
import com.huawei.hwmfoundation.utils.route.Router;
import com.taldedor.intelligentparty3.AppStartTest;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Contact search against the meeting service's REST stand-in: a search by name lists the matching
 * users of the enterprise's directory only. Two contacts starred on the detail page that the contact
 * search route opens show starred there and on the invite picker's favourites page, where both are
 * picked on the host's default screen, after which a row above the picked ones' bar still takes a tap.
 */
@RunWith(RobolectricTestRunner.class)
// Texts are measured as drawn, so rows lie where a device lays them out.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContactSearchActivityTest {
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
    public void searchByNameListsMatchingUsers() throws Exception {
        MeetingTestEnv.initAndLogin();

        ContactSearchActivity search = Robolectric.buildActivity(ContactSearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.hwmconf_contact_search_edit)).setText("王五");
        View results = search.findViewById(R.id.hwmconf_contact_search_mine_contact_list);
        // waitFor polls until the server's reply fills the list; the assertFalse below relies on
        // this having completed.
        waitFor(() -> shows(results, "王五"));
        // 李四 is also a user of the directory, so his absence shows that the list is filtered by
        // the typed name.
        assertFalse(shows(results, "李四"));
    }

    @Test
    public void starredContactsArePickedOnTheFavouritesPage() throws Exception {
        DemoActivity demo = MeetingTestEnv.startToDemo();
        star("李四");
        star("王五");
        // Both stars are set before the meeting starts, so the favourites page already has them
        // when it first loads.
        InMeetingActivity meeting = MeetingTestEnv.createMeeting(demo, "收藏", false);
        AddContactActivity invite = (AddContactActivity) InviteContactsTest.fromMore(meeting,
                com.huawei.cloudlink.permission.R.string.hwmconf_toolbar_btn_invite_str, AddContactActivity.class);
        tap(invite.findViewById(R.id.hwmconf_contact_main_my_favourite));
        View favourites = invite.findViewById(R.id.hwmconf_contact_add_favourite_layout);
        waitFor(() -> shows(favourites, "李四") && shows(favourites, "王五"));
        tap(InviteContactsTest.findText(favourites, "李四"));
        tap(InviteContactsTest.findText(favourites, "王五"));
        // Going back returns to the picker's main page, where the looking list underneath can be
        // tapped.
        tap(favourites.findViewById(R.id.hwmconf_contact_my_favourite_title_back));
        // The page's slide-out ends without the draw that drops it from its parent.
        ((ViewGroup) invite.findViewById(R.id.hwmconf_contact_add_container)).clearDisappearingChildren();
        // A third pick, from the list below the picked people's bar; the tap only counts if that
        // row is not covered.
        tap(InviteContactsTest.findText(invite.findViewById(R.id.hwmconf_contact_looking_list), "陈静"));
        // Two favourites plus 陈静 make 3; the tips text is the string resource followed directly by
        // "3/500".
        assertEquals(invite.getString(R.string.hwmconf_contact_add_new) + "3/500",
                ((TextView) invite.findViewById(R.id.hwmconf_contact_add_selected_contact_tips)).getText().toString());
    }

    /** The contact search route: a search by name, the found person's detail page and its star, which then shows set. */
    private static void star(String name) throws Exception {
        // Opens the search as a route URL rather than by intent; start then builds whatever
        // activity that route launched.
        Router.openUrl("cloudlink://hwmeeting/ContactSearchActivity");
        Activity search = InviteContactsTest.start(ContactSearchActivity.class);
        ((EditText) search.findViewById(R.id.hwmconf_contact_search_edit)).setText(name);
        View results = search.findViewById(R.id.hwmconf_contact_search_mine_contact_list);
        waitFor(() -> shows(results, name));
        tap(InviteContactsTest.findText(results, name));
        Activity detail = InviteContactsTest.start(ContactDetailActivity.class);
        // The star button exists only once the detail page has loaded, so the tap waits for it.
        waitFor(() -> detail.findViewById(R.id.hwmconf_contact_detail_collect) != null);
        tap(detail.findViewById(R.id.hwmconf_contact_detail_collect));
        // The cancel-collect button appearing is taken as the sign that the star was stored.
        waitFor(() -> detail.findViewById(R.id.hwmconf_contact_detail_cancel_collect) != null);
        // Both screens are finished, so the next call starts again from a fresh search.
        detail.finish();
        search.finish();
    }

    /**
     * Depth-first search for a TextView whose text equals the string exactly; contentEquals also
     * compares styled text. A leaf that is neither kind just yields false.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
