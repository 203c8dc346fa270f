/*
 * Scales each vertical scroll delta by a configurable ratio before LinearLayoutManager performs
 * it.
 */
package com.huawei.hwmdemo.view.sdk;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class CustomLayoutManager extends LinearLayoutManager {
    /**
     * Vertical scroll multiplier; it is 0.0 until setSpeedRatio is called, so nothing scrolls
     * before then.
     */
    private double speedRatio;

    public CustomLayoutManager(Context context) {
        super(context);
    }

    public CustomLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public CustomLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setSpeedRatio(double speedRatio) {
        this.speedRatio = speedRatio;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int realDy = (int) (this.speedRatio * dy);
        int ret = super.scrollVerticallyBy(realDy, recycler, state);
        // If the whole scaled delta was consumed, report the caller's dy as consumed: ratio 0.5
        // and dy 40 scroll 20 and return 40; a partial scroll returns the scaled count.
        if (ret == (int) (this.speedRatio * dy)) {
            ret = dy;
        }
        return ret;
    }
}
