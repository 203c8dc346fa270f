package com.huawei.hwmconf.presentation.view;

// The network detection screen, as its presenter sees it.
public interface NetworkDetectionView {
}
