package com.huawei.contact;

import static com.huawei.hwmdemo.MeetingTestEnv.waitFor;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.hwmclink.R;
import com.huawei.hwmdemo.MeetingTestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Contact search against the meeting service's REST stand-in: a search by name lists the matching
 * users of the enterprise's directory only.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactSearchActivityTest {
    @Test
    public void searchByNameListsMatchingUsers() throws Exception {
        MeetingTestEnv.initAndLogin();

        ContactSearchActivity search = Robolectric.buildActivity(ContactSearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.hwmconf_contact_search_edit)).setText("王五");
        View results = search.findViewById(R.id.hwmconf_contact_search_mine_contact_list);
        waitFor(() -> shows(results, "王五"));
        assertFalse(shows(results, "李四"));
    }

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
