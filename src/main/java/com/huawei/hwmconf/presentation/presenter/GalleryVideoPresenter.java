/*
 * Presenter for the gallery video view whose lifecycle hooks and toolbar toggle all have empty
 * bodies, so every FragmentPresenter call made on it does nothing at all.
 */
package com.huawei.hwmconf.presentation.presenter;

import android.os.Bundle;

import com.huawei.hwmconf.presentation.view.GalleryVideoView;

public class GalleryVideoPresenter implements FragmentPresenter {

    public GalleryVideoPresenter(GalleryVideoView view) {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onCreateView() {
    }

    @Override
    public void showOrHideToolbar() {

    }
}
