/*
 * A RelativeLayout that lets one registered listener see each touch event before normal dispatch;
 * when the listener returns true the event is treated as handled and the children never receive
 * it.
 */
package com.huawei.hwmchat.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class ChatRelativeLayout extends RelativeLayout {
    private OnInterruptListener mOnInterruptListener;

    public ChatRelativeLayout(Context context) {
        super(context);
    }

    public ChatRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public ChatRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    public interface OnInterruptListener {
        boolean onInterceptTouch(View view, MotionEvent motionEvent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The short-circuit means super.dispatchTouchEvent runs only when no listener is set or
        // the listener returns false, so the listener can consume events one by one.
        return (null != mOnInterruptListener && mOnInterruptListener.onInterceptTouch(this, ev))
            || super.dispatchTouchEvent(ev);
    }

    public void setOnInterruptListener(OnInterruptListener onInterruptListener) {
        this.mOnInterruptListener = onInterruptListener;
    }
}
