/*
 * Shows a two-item popup list, built with PopupWindowBuilder and anchored at the bottom of the
 * activity's decor view. It taps the second item through the popup's content view, then checks
 * that the callback got that item with its position and that the popup is gone after a second of
 * looper time.
 */
package com.huawei.hwmcommonui.ui.popup.popupwindows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PopupWindowBuilderTest {
    @Test
    public void popupListsItemsAndReportsTheTappedOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> tapped = new ArrayList<>();
        PopupWindowBuilder builder = new PopupWindowBuilder(activity)
                .setItemList(Arrays.asList(new PopWindowItem(activity, "Mute"), new PopWindowItem(activity, "Rename")))
                .setPopupWindowItemCallBack((item, position) -> tapped.add(position + ":" + item.getItemName()));
        builder.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

        assertTrue(builder.isShow());
        ArrayList<View> found = new ArrayList<>();
        // The item views come from the popup Robolectric saw last. The found text view's
        // grandparent is the row that handles the click.
        shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView()
                .findViewsWithText(found, "Rename", View.FIND_VIEWS_WITH_TEXT);
        ((View) found.get(0).getParent().getParent()).performClick();
        // Positions are zero-based, so Rename, the second item, reports 1.
        assertEquals(Arrays.asList("1:Rename"), tapped);
        // The popup is not closed at once by the click, so the looper is moved on a second before
        // isShow is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(builder.isShow());
    }
}
