/*
 * A ViewPager for zoomable media pages that lets a swipe change pages only when the current page
 * cannot use it: the page is not zoomed or is at its left or right edge, annotation is off, and
 * the gesture is a one-finger drag. Both touch entry points go through interceptTouchEvent, which
 * re-reads the current page's state on every event.
 */
package com.huawei.hwmconf.presentation.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmmediapicker.mediapicker.adapter.ZoomAdapter;
import com.huawei.hwmmediapicker.mediapicker.ui.SwitchPager;
import com.huawei.hwmlogger.HCLog;

public class ZoomViewPager extends ViewPager {
    private static final String TAG = ZoomViewPager.class.getSimpleName();
    private SwitchPager pager = null;
    private boolean dragAction = false;
    private boolean notZoom = false;
    private boolean leftEdge = false;
    private boolean rightEdge = false;
    private boolean isAnnotStart = false;

    public ZoomViewPager(Context context) {
        super(context);
    }

    public ZoomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns true when the adapter is not a ZoomAdapter or has no current pager, so paging then
     * behaves like a plain ViewPager.
     */
    private boolean interceptTouchEvent(MotionEvent ev) {
        if (!(this.getAdapter() instanceof ZoomAdapter)) {
            return true;
        }

        SwitchPager currentPager = ((ZoomAdapter) getAdapter()).currentPager(getCurrentItem());
        if (currentPager == null) {
            return true;
        }
        pager = currentPager;

        notZoom = pager.notZoom();
        leftEdge = pager.leftEdge();
        rightEdge = pager.rightEdge();
        isAnnotStart = ConfUIConfig.getInstance().isAnnotationStart();
        // A second finger going down clears the drag flag, so pinch gestures are left to the page;
        // the next down, or a move with a single finger, sets it again.
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                dragAction = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getPointerCount() == 1) {
                    dragAction = true;
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                dragAction = false;
                break;
            default:
                break;
        }

        // For example, a zoomed page in mid-pan with one finger gives false, so the page pans; the
        // same page at its right edge gives true, so the pager swipes.
        return !isAnnotStart && (notZoom || leftEdge || rightEdge) && dragAction;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // With an exact height, the parent-given size is kept unchanged.
        if (heightMode == MeasureSpec.EXACTLY) {
            return;
        }

        // Unless the height is exact, make the height equal the measured width.
        final int widthSize = getMeasuredWidth();
        setMeasuredDimension(widthSize, widthSize);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            // Because of short-circuiting, the ViewPager handler runs only when
            // interceptTouchEvent allows it; an IllegalArgumentException from it is logged and the
            // event is treated as not intercepted.
            return interceptTouchEvent(ev) && super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            HCLog.e(TAG, e.toString());
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            // Same gating as interception: when interceptTouchEvent is false the event is reported
            // as unhandled, and an IllegalArgumentException is logged and returns false.
            return interceptTouchEvent(ev) && super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            HCLog.e(TAG, e.toString());
            return false;
        }
    }
}
