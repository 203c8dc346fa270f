/*
 * showAnnotationToolbar creates both views and links the tool bar's switch events to the drawing
 * view. It adds the drawing window before the tool bar, so the bar sits above it. destroy removes
 * them in reverse order and clears the fields, so the next show builds fresh views.
 */
package com.huawei.hwmconf.presentation.view.floatwindow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.huawei.hwmconf.presentation.view.component.AnnoToolBar;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmlogger.HCLog;

/**
 * While the own screen is shared, lays the annotation drawing surface over the whole screen and
 * the annotation tool bar on top of it, as floating windows; the tool bar's actions go to the
 * drawing surface.
 */
public class AnnotationWinManager {
    private static final String TAG = AnnotationWinManager.class.getSimpleName();
    // The overlay window type of Android 8.0 and later.
    private static final int TYPE_APPLICATION_OVERLAY = 2038;

    private final Context context;
    private final WindowManager windowManager;
    /**
     * Non-null from show until destroy; it marks the windows as shown.
     */
    private AnnotationDrawingView drawingView;
    private AnnoToolBar toolBar;

    public AnnotationWinManager() {
        context = Utils.getApp();
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public void showAnnotationToolbar() {
        // Repeat calls while the windows are shown return early instead of stacking more windows.
        if (windowManager == null || drawingView != null) {
            return;
        }
        drawingView = new AnnotationDrawingView(context);
        toolBar = new AnnoToolBar(context);
        toolBar.setAnnotSwitchListener(drawingView::handleAnnotSwitch);
        addWindow(drawingView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        addWindow(toolBar, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    private void addWindow(View view, int width, int height) {
        // FLAG_NOT_FOCUSABLE keeps key input with the app, and FLAG_NOT_TOUCH_MODAL sends touches
        // outside a window to whatever lies behind it.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(width, height, TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.START | Gravity.TOP;
        try {
            windowManager.addView(view, params);
        } catch (RuntimeException e) {
            HCLog.e(TAG, " addWindow failed: " + e.toString());
        }
    }

    public void destroy() {
        removeWindow(toolBar);
        if (drawingView != null) {
            // The drawing data is cleared before its window is removed.
            drawingView.clearData();
        }
        removeWindow(drawingView);
        toolBar = null;
        drawingView = null;
    }

    private void removeWindow(View view) {
        // Skips views that were never added or are already removed, so destroy can run twice or
        // after a failed add.
        if (view != null && view.isAttachedToWindow()) {
            windowManager.removeView(view);
        }
    }
}
