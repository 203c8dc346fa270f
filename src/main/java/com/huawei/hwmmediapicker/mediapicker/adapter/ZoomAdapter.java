/*
 * Maps a pager position to the SwitchPager shown there.
 */
package com.huawei.hwmmediapicker.mediapicker.adapter;

import com.huawei.hwmmediapicker.mediapicker.ui.SwitchPager;

/**
 * zoom adapter
 */
public interface ZoomAdapter {
    SwitchPager currentPager(int position);
}
