package com.huawei.hwmconf.presentation.view;

// The virtual background screen, as its presenter sees it.
public interface VirtualBackgroundView extends InMeetingBaseView {
}
