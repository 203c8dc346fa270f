/*
 * Extends LinkMovementMethod so that a press held at least the system long-press timeout does not
 * also fire a link click. The single instance from getMyInstance stores each down time in oldTime
 * and compares it on the next up, so this state is shared by every TextView that uses it.
 */
package com.huawei.hwmchat.util;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

/**
 * 长按Textview时，满足长按优先：按下时间超过长按时长后抬起，不再触发链接的单击
 */
public class MyLinkMovementMethod extends LinkMovementMethod {
    //单例
    private static LinkMovementMethod instance;
    /**
     * Read once, when the single instance is constructed.
     */
    private int timeout = ViewConfiguration.getLongPressTimeout();
    private long oldTime = 0L;

    public static synchronized LinkMovementMethod getMyInstance() {
        if (instance == null) {
            instance = new MyLinkMovementMethod();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            oldTime = System.currentTimeMillis();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            //长按事件触发时，将不会触发单击事件;
            if (System.currentTimeMillis() - oldTime >= timeout) {
                // Returning false skips super, so no link click fires. For example, with a 500 ms
                // timeout, a press of 600 ms is ignored.
                return false;
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
