/*
 * All four life-cycle methods are empty, so calls in any order or number have no effect, and the
 * presenter holds no state.
 */
package com.huawei.hwmconf.presentation.presenter;

import com.huawei.hwmconf.presentation.view.NetworkDetectionView;

/**
 * Presenter of the network detection screen; the screen runs the detection itself, so the
 * life-cycle methods have nothing to do.
 */
public class NetworkDetectionPresenter implements Presenter {
    public NetworkDetectionPresenter(NetworkDetectionView view) {
        super();
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }
}
