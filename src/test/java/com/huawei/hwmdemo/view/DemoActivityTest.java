package com.huawei.hwmdemo.view;

import static com.huawei.hwmdemo.MeetingTestEnv.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.huawei.hwmconf.presentation.view.activity.InMeetingActivity;
import com.huawei.hwmdemo.MeetingTestEnv;
import com.huawei.hwmdemo.R;
import com.huawei.hwmsdk.SDK;
import com.taldedor.intelligentparty3.main.fragment.MyFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The meeting module's entry from the app's "my" page: the list of SDK functions and their forms, against the engine
 * stand-in. One test: the SDK keeps the first test's application for the whole run.
 */
@RunWith(RobolectricTestRunner.class)
public class DemoActivityTest {
    private DemoActivity demo;

    @Test
    public void joinWithWrongIdShowsErrorThenCreateOpensInMeetingScreen() throws Exception {
        MeetingTestEnv.initAndLogin();
        // The app's "my" page opens the meeting module from its meeting entry.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MyFragment()).commitNow();
        host.findViewById(com.taldedor.intelligentparty3.R.id.ll_meet).performClick();
        Intent entry = shadowOf(host).getNextStartedActivity();
        assertEquals(DemoActivity.class.getName(), entry.getComponent().getClassName());
        demo = Robolectric.buildActivity(DemoActivity.class, entry).setup().get();
        ListView list = demo.findViewById(R.id.demo_api_list);
        assertEquals(13, list.getAdapter().getCount());

        Dialog join = open(demo, list, "加入会议");
        ((EditText) join.findViewById(R.id.join_conf_id)).setText("999999999");
        join.findViewById(R.id.join_conf_btn).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().startsWith("加入会议失败"));
        assertTrue(join.isShowing());
        join.dismiss();

        Dialog create = open(demo, list, "创建会议");
        ((EditText) create.findViewById(R.id.create_conf_subject)).setText("周例会");
        ((CheckBox) create.findViewById(R.id.create_conf_video)).setChecked(true);
        create.findViewById(R.id.create_conf_btn).performClick();
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(demo).getNextStartedActivity()) != null);
        assertEquals(InMeetingActivity.class.getName(), started[0].getComponent().getClassName());
        assertTrue(SDK.getConfMgrApi().isInConf());
    }

    /** Clicks the function of that title and returns the dialog of the form it opens. */
    static Dialog open(DemoActivity demo, ListView list, String title) throws Exception {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (title.equals(list.getAdapter().getItem(i))) {
                shadowOf(list).performItemClick(i);
            }
        }
        Dialog[] form = new Dialog[1];
        waitFor(() -> {
            for (Fragment fragment : demo.getSupportFragmentManager().getFragments()) {
                Dialog dialog = fragment instanceof DialogFragment ? ((DialogFragment) fragment).getDialog() : null;
                if (dialog != null && dialog.isShowing()) {
                    form[0] = dialog;
                }
            }
            return form[0] != null;
        });
        return form[0];
    }
}
