package com.huawei.hwmdemo.scratch;

import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.huawei.hwmdemo.MeetingTestEnv;
import com.huawei.hwmdemo.R;
import com.huawei.hwmdemo.view.DemoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
    @Test
    public void openAll() throws Exception {
        MeetingTestEnv.initAndLogin();
        DemoActivity demo = Robolectric.buildActivity(DemoActivity.class).setup().get();
        ListView list = demo.findViewById(R.id.demo_api_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (i != 10) continue;
            try {
                shadowOf(list).performItemClick(i);
                for (int k = 0; k < 20; k++) { MeetingTestEnv.waitFor(() -> true); Thread.sleep(20); }
                System.out.println("SCR st=" + com.huawei.cloudlink.openapi.HWMSdk.getOpenApi(demo.getApplication()).getHWMUserState() + " shown=" + ShadowToast.shownToastCount()); System.out.println("SCR ok " + list.getAdapter().getItem(i) + " toast=" + ShadowToast.getTextOfLatestToast());
            } catch (Throwable t) {
                System.out.println("SCR fail " + list.getAdapter().getItem(i) + " " + t);
                t.printStackTrace(System.out);
            }
        }
    }
}
