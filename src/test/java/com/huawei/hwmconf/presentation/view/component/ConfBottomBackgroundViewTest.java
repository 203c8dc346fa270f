/*
 * Checks that ConfBottomBackgroundView repaints to the new screen size when the device turns to
 * landscape and it is laid out again. The drawn helper measures, lays out and draws the view into
 * a fresh bitmap at whatever size the display reports at that moment, so its two calls differ only
 * by the qualifier change between them.
 */
package com.huawei.hwmconf.presentation.view.component;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode makes the canvas really paint pixels, so the alpha read from the bitmap
 * reflects what the view drew.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConfBottomBackgroundViewTest {
    @Test
    public void gradientFillsTheTurnedScreenAfterARelayout() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConfBottomBackgroundView view = new ConfBottomBackgroundView(activity);
        drawn(activity, view);
        // The device turns and the page asks its background to lay out again.
        RuntimeEnvironment.setQualifiers("+land");
        view.requestLayout();
        // The display now reports the landscape size, so this bitmap is measured and drawn at the
        // turned width.
        Bitmap turned = drawn(activity, view);
        // A new bitmap starts fully transparent, so an alpha of 0xff at the top-right pixel shows
        // the background reached the new right edge rather than stopping at the old portrait
        // width.
        assertEquals(0xff, Color.alpha(turned.getPixel(turned.getWidth() - 1, 0)));
    }

    /** Lays the view out at the display's size and draws it. */
    private static Bitmap drawn(Activity activity, View view) {
        Point size = new Point();
        // The size is read anew on each call, which is how the second call picks up the landscape
        // dimensions.
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        view.measure(View.MeasureSpec.makeMeasureSpec(size.x, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(size.y, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, size.x, size.y);
        // ARGB_8888 keeps an alpha channel, which the test's assertion depends on.
        Bitmap bitmap = Bitmap.createBitmap(size.x, size.y, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
