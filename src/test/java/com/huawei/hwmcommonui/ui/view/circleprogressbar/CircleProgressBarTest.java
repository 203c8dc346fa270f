/*
 * A single test attaches a TextView and a text-formatting listener to the bar, sets progress 30,
 * and checks the text once the main looper is idle.
 */
package com.huawei.hwmcommonui.ui.view.circleprogressbar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CircleProgressBarTest {
    @Test
    public void settingTheProgressUpdatesTheText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CircleProgressBar bar = new CircleProgressBar(activity, null);
        activity.setContentView(bar);
        TextView text = new TextView(activity);
        bar.setTextView(text);
        // The text is round(time*progress*100/max) followed by %; for example, time 1, progress 30
        // and max 100 give 30%.
        bar.setOnAnimationListener((time, progress, max) -> Math.round(time * progress * 100 / max) + "%");

        bar.setProgressNum(30);
        // Idling the looper runs the posted frames that call the listener.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("30%", text.getText().toString());
    }
}
