/*
 * Switch that also serves as an IConfMenu item, carrying a caller-set text resource id and
 * reporting 0 for checked text, unchecked text and image; textRes stays 0 until setTextRes is
 * called.
 */
package com.huawei.hwmconf.presentation.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;

/**
 * 会议会控switch自适应控件
 *
 */

public class ConfSettingSwitch extends Switch implements IConfMenu {
    public ConfSettingSwitch(Context context) {
        super(context);
    }

    public ConfSettingSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConfSettingSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private int textRes;

    public void setTextRes(int resId) {
        textRes = resId;
    }

    @Override
    public int getTextRes() {
        return textRes;
    }

    /**
     * Constant 0 whatever the checked state; getCheckedText and getImage below also return 0.
     */
    @Override
    public int getUnCheckedText() {
        return 0;
    }

    @Override
    public int getCheckedText() {
        return 0;
    }

    @Override
    public int getImage() {
        return 0;
    }
}
