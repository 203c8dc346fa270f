/*
 * Computes the top-left position that puts a view in the bottom-end corner of its parent, inset by
 * margins; needChangeMargin swaps in a different bottom-margin dimension.
 */
package com.huawei.hwmconf.presentation.util;

import android.view.View;
import android.view.ViewGroup;

import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;

public class MathUtil {

    private static final String TAG = MathUtil.class.getSimpleName();

    public static int[] calculateSmallViewPosition(View viewGroup,
            boolean needChangeMargin) {
        int[] newPosition = new int[2];
        // The view's parent must be a ViewGroup, or this cast throws.
        ViewGroup baseFrame = (ViewGroup) viewGroup.getParent();

        // 下边距
        int marginBottom = Utils.getApp().getResources().getDimensionPixelSize(
                needChangeMargin ? R.dimen.hwmconf_dp_58 : R.dimen.hwmconf_dp_8);
        // 右边距
        int marginEnd = Utils.getApp().getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_8);
        // For example, a 1080 by 1920 parent, a 300 by 400 view and margins resolving to 24 px end
        // and 174 px bottom give x = 756 and y = 1346.
        newPosition[0] = baseFrame.getWidth() - viewGroup.getWidth() - marginEnd;
        newPosition[1] = baseFrame.getHeight() - viewGroup.getHeight() - marginBottom;

        HCLog.i(TAG, "calculateSmallViewPosition "
                + " marginBottom : " + marginBottom + " marginEnd : " + marginEnd
                + " newX : " + newPosition[0]
                + " newY : " + newPosition[1]);

        return newPosition;
    }
}
