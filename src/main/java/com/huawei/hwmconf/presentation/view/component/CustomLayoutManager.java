package com.huawei.hwmconf.presentation.view.component;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Linear layout manager that scales vertical scroll distance by a settable ratio (1 until set).
 */
public class CustomLayoutManager extends LinearLayoutManager {
    private double speedRatio = 1;

    public CustomLayoutManager(Context context) {
        super(context);
    }

    public void setSpeedRatio(double speedRatio) {
        this.speedRatio = speedRatio;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int realDy = (int) (this.speedRatio * dy);
        int ret = super.scrollVerticallyBy(realDy, recycler, state);
        // A fully consumed scaled scroll reports the raw distance as consumed.
        return ret == realDy ? dy : ret;
    }
}
