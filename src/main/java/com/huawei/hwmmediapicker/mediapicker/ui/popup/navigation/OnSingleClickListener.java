/*
 * Forwards a click to onSingleClick only when more than delaySecond milliseconds have passed since
 * the last click that went through.
 */
package com.huawei.hwmmediapicker.mediapicker.ui.popup.navigation;

import android.view.View;

public abstract class OnSingleClickListener implements View.OnClickListener {

    /**
     * Starts at 0, so the first click always passes because the current time is far above 1000.
     */
    private long preTime;

    private int delaySecond = 1000;

    @Override
    public void onClick(View v) {
        long nowTime = System.currentTimeMillis();
        // 两次点击间隔不能少于delaySecond，否则不执行
        if (nowTime - preTime > delaySecond) {
            onSingleClick(v);
            preTime = nowTime;
        }
    }

    protected abstract void onSingleClick(View v);
}
