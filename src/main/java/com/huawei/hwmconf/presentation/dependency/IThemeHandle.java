/*
 * Takes one TextView per call and changes it in place.
 */
package com.huawei.hwmconf.presentation.dependency;

import android.widget.TextView;

// Applies the host's font to the meeting screens' texts.
public interface IThemeHandle {
    void setThemeFont(TextView tv);
}
