/*
 * A global-layout listener that detects the soft keyboard from changes in the window's visible
 * bottom edge. It records the first bottom, ignores layouts where the bottom has not moved, and
 * otherwise compares the height hidden below the visible frame with a 300 px threshold. It then
 * reports hidden, or saves the measured keyboard height through SoftBoardUtil and reports shown
 * when that height is at least a quarter of the screen.
 */
package com.huawei.hwmchat.view.widget;

import android.app.Activity;
import android.graphics.Rect;
import android.view.ViewTreeObserver;

import com.huawei.hwmchat.util.SoftBoardUtil;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.DeviceUtil;
import com.huawei.hwmfoundation.utils.LayoutUtil;

public class OnSoftBoardGLListener implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Zero means no frame has been recorded yet; the first layout only stores its bottom.
     */
    private int lastBottom = 0;
    private Activity activity;
    /**
     * Replaced on every layout that gets past the early returns by a quarter of the screen height.
     */
    private int defEmotionViewHeight = 200;
    OnSoftBoardListener listener;

    public OnSoftBoardGLListener(Activity activity, OnSoftBoardListener listener) {
        super();
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int nowBottom = rect.bottom;
        // 首次添加监听器，保存屏幕显示的最底部坐标
        if (lastBottom == 0) {
            lastBottom = nowBottom;
            return;
        }
        // 两次高度相同，不做任何处理
        if (lastBottom == nowBottom) {
            return;
        }
        // 判断上次与这次操作，屏幕底部坐标变化
        int deltaBottom = lastBottom - nowBottom;
        int rootInvisibleHeight = activity.getWindow().getDecorView().getRootView().getHeight() - rect.bottom; //软件盘显示高度
        int navigationBarHeight = LayoutUtil.getNavigationBarHeight(Utils.getApp());
        // Hidden heights of 300 px or less, such as a navigation bar alone, count as the keyboard
        // being hidden.
        boolean isShown = Math.abs(rootInvisibleHeight) > 300;
        defEmotionViewHeight = DeviceUtil.getScreenHeight() >> 2;
        if (!isShown) {
            if (listener != null) {
                // 软件盘收起
                listener.onSoftBoardHidden();
            }
        } else {
            // A change exactly equal to the navigation bar height is not taken as the keyboard
            // height; the hidden height, or the stored height when nothing is hidden, is used
            // instead.
            if (Math.abs(deltaBottom) == navigationBarHeight) {
                if (rootInvisibleHeight != 0) {
                    deltaBottom = deltaBottom > 0 ? rootInvisibleHeight - navigationBarHeight : rootInvisibleHeight;
                } else {
                    deltaBottom = SoftBoardUtil.getSoftBoardHeight(activity);
                }
            }

            // 软件盘弹起
            SoftBoardUtil.saveSoftBoardHeight(deltaBottom, activity);
            // The height is saved even when it is too small to report as shown.
            if (listener != null && deltaBottom >= defEmotionViewHeight) {
                listener.onSoftBoardShown(deltaBottom);
            }
        }
        lastBottom = rect.bottom;
    }

    public interface OnSoftBoardListener {
        void onSoftBoardShown(int height);

        void onSoftBoardHidden();
    }
}
