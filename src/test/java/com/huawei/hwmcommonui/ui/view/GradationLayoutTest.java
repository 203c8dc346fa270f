/*
 * Native-graphics tests draw the gradient layout to a bitmap to check its pixels, and run the main
 * looper task by task to interrupt its fade-out with a show.
 */
package com.huawei.hwmcommonui.ui.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GradationLayoutTest {
    /**
     * JUnit makes a new instance per test, so each test gets its own activity and layout.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final GradationLayout layout = new GradationLayout(activity);

    @Test
    public void gradientIsPaintedWithoutABackground() {
        layout.setAlpha(255);
        // Start and end are the same red, so every point of the gradient is red whatever its
        // direction; pixel (5,5) must read red.
        layout.setColorStart(Color.RED);
        layout.setColorEnd(Color.RED);
        activity.setContentView(layout);
        shadowOf(Looper.getMainLooper()).idle();
        View content = activity.findViewById(android.R.id.content);
        Bitmap bitmap = Bitmap.createBitmap(content.getWidth(), content.getHeight(), Bitmap.Config.ARGB_8888);
        content.draw(new Canvas(bitmap));
        assertEquals(Color.RED, bitmap.getPixel(5, 5));
    }

    @Test
    public void showDuringTheFadeOutKeepsTheLayoutShown() {
        activity.setContentView(layout);
        shadowOf(Looper.getMainLooper()).idle();
        layout.dismissAnimation();
        // Five posted tasks run, so the fade-out has begun but not finished when show is called.
        for (int frame = 0; frame < 5; frame++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        layout.showAnimation();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, layout.getVisibility());
    }
}
