/*
 * Resizes the first child of the activity's content frame to the visible window area whenever the
 * soft keyboard covers part of it. A global-layout listener calls possiblyResizeChildOfContent on
 * every layout pass. When the visible bottom has changed and more than a quarter of the root
 * height is hidden, the child's height is pinned to the visible part; otherwise it goes back to
 * MATCH_PARENT. The listener holds the only reference to the instance, which keeps it alive.
 */
package com.huawei.hwmfoundation.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Resizes the activity's content view when the soft keyboard is shown or hidden
 */

public class AndroidBug5497Workaround {
    private View mContextChildView;
    private int previousUseAbleHeight;
    private FrameLayout.LayoutParams frameLayoutParams;

    /**
     * call after the content view has been set
     *
     * @param activity activity whose content view is adjusted
     */
    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        mContextChildView = content.getChildAt(0);
        if (mContextChildView != null) {
            mContextChildView.getViewTreeObserver().addOnGlobalLayoutListener(() -> possiblyResizeChildOfContent());
            // The content view is a FrameLayout, so its child carries FrameLayout.LayoutParams.
            frameLayoutParams = (FrameLayout.LayoutParams) mContextChildView.getLayoutParams();
        }

    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        // previousUseAbleHeight starts at 0, so the first layout pass always applies a height.
        if (usableHeightNow != previousUseAbleHeight) {
            int usableHeightSansKeyBoard = mContextChildView.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyBoard - usableHeightNow;
            // Example: with root height 2000 and visible bottom 1200, the difference of 800
            // exceeds 500, so the height becomes 1200. With bottom 1900 the difference is only
            // 100, so MATCH_PARENT is restored.
            if (heightDifference > (usableHeightSansKeyBoard / 4)) {
                frameLayoutParams.height = usableHeightSansKeyBoard - heightDifference;
            } else {
                frameLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            mContextChildView.requestLayout();
            previousUseAbleHeight = usableHeightNow;
        }

    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mContextChildView.getWindowVisibleDisplayFrame(r);
        // The bottom edge is used rather than the frame height, so the area above the frame's top
        // still counts as usable.
        return r.bottom;
    }
}
