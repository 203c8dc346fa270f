/*
 * Receives both the previous and the new LargeViewDisplayMode, so a listener can compare layers to
 * see what changed.
 */
package com.huawei.hwmconf.presentation.interactor;

import com.huawei.hwmconf.presentation.model.LargeViewDisplayMode;

// Told when the layout of the large video screen changes.
public interface DisplayModeChangeCallBack {
    void onDisplayModeChanged(LargeViewDisplayMode oldMode, LargeViewDisplayMode newMode);
}
