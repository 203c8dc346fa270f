/*
 * Watches the activity's decor view for layout changes and infers soft keyboard show and hide from
 * jumps in the visible window height. The first layout only records a baseline. Later layouts
 * compare the current visible height with that baseline, and a drop or rise of more than 200 px is
 * reported to the callback in dp and then becomes the new baseline. setListener builds the watcher
 * and attaches the callback, and the global layout listener keeps the instance reachable after
 * setListener returns.
 */
package com.huawei.hwmcommonui.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.Window;

/**
 * 键盘监听处理类
 */
public class KeyboardListener {
    private View keyboardRootView;

    /**
     * Visible height in px at the last reported change, where 0 means no layout has been seen yet.
     * Changes of 200 px or less leave it untouched, so small shifts keep being measured against
     * the older baseline.
     */
    private int rootViewVisibleHeight;

    private OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener;

    public KeyboardListener(final Activity activity) {
        // With no activity or no window nothing is registered, and a callback attached later never
        // fires.
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        keyboardRootView = window.getDecorView();
        keyboardRootView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect rect = new Rect();
            //获取屏幕窗口可见区域大小
            keyboardRootView.getWindowVisibleDisplayFrame(rect);
            int visibleRootViewHeight = rect.height();
            int heightDifference = 0;
            // 第一次初始化高度
            if (rootViewVisibleHeight == 0) {
                rootViewVisibleHeight = visibleRootViewHeight;
                return;
            }

            // 根视图显示高度没有变化，可以不看
            if (rootViewVisibleHeight == visibleRootViewHeight) {
                return;
            }

            // 根视图上一次显示高度大于本次可见高度，说明键盘弹出了，并且此高度为键盘高度
            float density = activity.getResources().getDisplayMetrics().density;
            // The pixel difference is converted to dp and rounded: a 900 px drop at density 3.0
            // gives 900 / 3 + 0.5 = 300.5, cast to 300.
            if (rootViewVisibleHeight - visibleRootViewHeight > 200) {
                heightDifference = (int) ((rootViewVisibleHeight - visibleRootViewHeight) / density + 0.5f);
                if (onSoftKeyBoardChangeListener != null) {
                    onSoftKeyBoardChangeListener.keyBoardShow(heightDifference);
                }
                rootViewVisibleHeight = visibleRootViewHeight;
                return;
            }
            //根视图显示高度大于上次高度，说明键盘收起，并且此高度为键盘高度
            if (visibleRootViewHeight - rootViewVisibleHeight > 200) {
                heightDifference = (int) ((visibleRootViewHeight - rootViewVisibleHeight) / density + 0.5f);
                if (onSoftKeyBoardChangeListener != null) {
                    onSoftKeyBoardChangeListener.keyBoardHide(heightDifference);
                }
                rootViewVisibleHeight = visibleRootViewHeight;
            }
        });
    }

    /**
     * Private, so callers attach the callback only through setListener.
     */
    private void setOnSoftKeyBoardChangeListener(OnSoftKeyBoardChangeListener listener) {
        onSoftKeyBoardChangeListener = listener;
    }

    /**
     * 设置键盘显示监听
     * @param activity activity
     * @param listener listener
     */
    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        KeyboardListener keyboardListener = new KeyboardListener(activity);
        keyboardListener.setOnSoftKeyBoardChangeListener(listener);
    }

    /**
     * KeyboardListener
     */
    public interface OnSoftKeyBoardChangeListener {
        /**
         * keyBoardShow
         * @param height height
         */
        void keyBoardShow(int height);

        /**
         * keyBoardHide
         * @param height height
         */
        void keyBoardHide(int height);
    }
}
