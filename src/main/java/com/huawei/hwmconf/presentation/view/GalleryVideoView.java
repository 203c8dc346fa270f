package com.huawei.hwmconf.presentation.view;

// The gallery video page, as its presenter sees it.
public interface GalleryVideoView {
}
