/*
 * A ViewPager that leaves a gesture to the current page's image while that image is zoomed and
 * away from both side edges. onInterceptTouchEvent and onTouchEvent first ask interceptTouchEvent,
 * which reads the current page's SwitchPager from the ZoomAdapter, and pass the event to ViewPager
 * only when it agrees. An IllegalArgumentException from ViewPager is logged and the event is
 * refused.
 */
package com.huawei.hwmmediapicker.mediapicker.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.huawei.hwmmediapicker.logger.MPLog;
import com.huawei.hwmmediapicker.mediapicker.adapter.ZoomAdapter;

public class ZoomViewPager extends ViewPager {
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

    private boolean interceptTouchEvent(MotionEvent ev) {
        // With another adapter, or no page object for the current item, every event goes on to
        // ViewPager.
        if (!(getAdapter() instanceof ZoomAdapter)) {
            return true;
        }
        SwitchPager mSwitch = ((ZoomAdapter) getAdapter())
                .currentPager(getCurrentItem());
        if (mSwitch == null) {
            return true;
        }
        pager = mSwitch;
        // Page state is read anew on every event, so a zoom or pan made during the gesture takes
        // effect at once.
        notZoom = pager.notZoom();
        leftEdge = pager.leftEdge();
        rightEdge = pager.rightEdge();
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                dragAction = true;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                dragAction = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getPointerCount() == 1) {
                    dragAction = true;
                }
                break;
            default:
                break;
        }

        // The pager handles a gesture only when no annotation is in progress, the page is unzoomed
        // or at a side edge, and no second finger went down since the last down or one-finger move.
        if (isAnnotStart || (!notZoom && !leftEdge && !rightEdge)
                || !dragAction) {
            return false;
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Without an exact height, the pager is measured square, using its measured width for both
        // sides.
        if (View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.EXACTLY) {
            return;
        }

        int height = getMeasuredWidth();
        setMeasuredDimension(height, height);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            // Because of short-circuiting, ViewPager never sees an event that interceptTouchEvent
            // refuses.
            if (interceptTouchEvent(ev)
                    && super.onInterceptTouchEvent(ev)) {
                return true;
            } else {
                return false;
            }
        } catch (IllegalArgumentException IAE) {
            MPLog.e("", IAE.toString());
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            if (interceptTouchEvent(ev)
                    && super.onTouchEvent(ev)) {
                return true;
            } else {
                return false;
            }
        } catch (IllegalArgumentException IAE) {
            MPLog.e("", IAE.toString());
        }
        return false;
    }
}
