/*
 * Drives the app from launch into the demo, where it opens the meeting list, books a meeting
 * through the booking form, and waits for the list's last row to show it. It then creates a video
 * meeting and checks that the title-bar details hold the demo's two tagged views. Finally it has
 * the Engine turn the watermark on and make another attendee join and share, then waits for the
 * watermark image to appear and saves a screenshot. Native graphics mode makes views draw real
 * pixels for that screenshot, and the server is started once per class before any test.
 */
package com.huawei.hwmdemo.dependency;

import static com.huawei.hwmdemo.MeetingTestEnv.open;
import static com.huawei.hwmdemo.MeetingTestEnv.waitFor;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.huawei.hwmconf.presentation.view.activity.InMeetingActivity;
import com.huawei.hwmdemo.MeetingTestEnv;
import com.huawei.hwmdemo.R;
import com.huawei.hwmdemo.view.DemoActivity;
import com.huawei.hwmdemo.view.sdk.BookMeetingFragment;
import com.taldedor.intelligentparty3.AppStartTest;

import enginestub.Engine;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The demo's handles as the app hands them to the meeting module, from the app's start: the open meeting list follows
 * the bookings, and a meeting shows the demo's title-bar items and watermark.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DemoHandlesTest {
    @BeforeClass
    public static void startServer() throws Exception {
        AppStartTest.startServer();
    }

    @Test
    public void bookingUpdatesOpenMeetingListAndMeetingShowsTitleBarItemsAndWatermark() throws Exception {
        DemoActivity demo = MeetingTestEnv.startToDemo();
        Dialog list = open(demo, "会议列表");
        ListView confs = list.findViewById(R.id.demo_conf_list);

        // The booking form opens over the list; once the meeting is booked the list shows it.
        open(demo, "预约会议");
        // The array lets the lambda record the fragment it finds; typing waits until the booking
        // fragment exists and its dialog is showing.
        BookMeetingFragment[] book = new BookMeetingFragment[1];
        waitFor(() -> (book[0] = (BookMeetingFragment) demo.getSupportFragmentManager().getFragments().stream()
                .filter(BookMeetingFragment.class::isInstance).findFirst().orElse(null)) != null
                && book[0].getDialog() != null && book[0].getDialog().isShowing());
        ((EditText) book[0].getDialog().findViewById(R.id.book_conf_subject)).setText("季度评审");
        book[0].getDialog().findViewById(R.id.book_conf_btn).performClick();
        // Only the last row is checked, and only by prefix: the subject followed by two spaces,
        // with the rest of the row text ignored. The booking must therefore appear at the end of
        // the list.
        waitFor(() -> confs.getCount() > 0 && String.valueOf(confs.getItemAtPosition(confs.getCount() - 1))
                .startsWith("季度评审  "));
        // The list is closed before the create form is opened, so open picks up the new dialog.
        list.dismiss();

        InMeetingActivity meeting = MeetingTestEnv.createMeeting(demo, "水印会", true);
        // The toolbar is looked up by the meeting UI module's id and appears only once the meeting
        // screen has inflated it.
        waitFor(() -> meeting.findViewById(com.huawei.hwmmobileconfui.R.id.conf_toolbar) != null);
        View toolbar = meeting.findViewById(com.huawei.hwmmobileconfui.R.id.conf_toolbar);

        // The conference title opens the details, with the demo's two items in them.
        toolbar.findViewById(com.huawei.hwmmobileconfui.R.id.hwmconf_inmeeting_conf_info).performClick();
        View details = toolbar.findViewById(com.huawei.hwmmobileconfui.R.id.conf_titlebar_popwindow_content);
        // The demo's items are recognised by their view tags, not by their text.
        waitFor(() -> details.isShown() && details.findViewWithTag("view1Tag") != null
                && details.findViewWithTag("view2Tag") != null);

        // In a conference with a watermark, another attendee's shared screen carries the demo's watermark.
        Engine.watermarkOn();
        // The attendee returned by otherJoins is passed straight to otherShares.
        Engine.otherShares(Engine.otherJoins("李四", "lisi"), true);
        ImageView[] mark = new ImageView[1];
        // The image view is looked up again on each poll, because it may be added after the share
        // starts; it must be shown and hold a drawable.
        waitFor(() -> (mark[0] = meeting.findViewById(com.huawei.hwmmobileconfui.R.id.watermark_img)) != null
                && mark[0].isShown() && mark[0].getDrawable() != null);
        AppStartTest.screenshot(meeting, "demo-watermark.png");
    }
}
