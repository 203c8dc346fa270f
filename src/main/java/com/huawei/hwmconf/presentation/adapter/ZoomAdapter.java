package com.huawei.hwmconf.presentation.adapter;

import com.huawei.hwmconf.presentation.view.component.SwitchPager;

// A pager adapter that hands out its page at an index.
public interface ZoomAdapter {
    SwitchPager currentPager(int index);
}
