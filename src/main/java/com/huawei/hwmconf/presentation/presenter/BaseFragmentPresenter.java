/*
 * Base presenter for conference fragments that owns a large-view display strategy and registers
 * itself as that strategy's display-mode callback. onResume, and setUserVisibleHint when the page
 * is really visible, create the strategy and attach the callback. onStop, onDestroy and a hidden
 * hint detach it and drop it. Share-view zoom and edge checks read straight from the
 * data-conference SDK.
 */
package com.huawei.hwmconf.presentation.presenter;

import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.interactor.DisplayModeChangeCallBack;
import com.huawei.hwmconf.presentation.interactor.LargeViewDisplayStrategy;
import com.huawei.hwmconf.presentation.interactor.LargeViewDisplayStrategyImpl;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.SDK;

public abstract class BaseFragmentPresenter implements FragmentPresenter, DisplayModeChangeCallBack {

    private static final String TAG = "BaseFragmentPresenter";

    boolean isCreateViewFinished = false;
    //可见性，页面选中时置true
    volatile boolean mUserVisibleHint = false;
    LargeViewDisplayStrategy mDisplayStrategy;
    boolean isViewInitFinished = false;

    /**
     * True only when the page is selected and the app reports foreground; either being false
     * counts as hidden.
     */
    boolean isRealVisibleToUser() {
        boolean foreground = ConfUIConfig.getInstance().isForeground();
        return mUserVisibleHint && foreground;
    }

    /**
     * Returns true only when a new instance is made, letting callers tell a fresh strategy from a
     * kept one.
     */
    private boolean initDisplayStrategy() {
        if (mDisplayStrategy == null) {
            mDisplayStrategy = new LargeViewDisplayStrategyImpl();
            HCLog.i(TAG, "initDisplayStrategy new instance : " + mDisplayStrategy);
            return true;
        } else {
            HCLog.i(TAG, "initDisplayStrategy, has inited");
            return false;
        }
    }

    /**
     * Does nothing while no strategy exists, so clearing before creation is harmless.
     */
    private void setDisplayModeChangeCallback(DisplayModeChangeCallBack callBack) {
        if (mDisplayStrategy != null) {
            HCLog.i(TAG, "setDisplayModeChangeCallback : " + callBack);
            mDisplayStrategy.setDisplayModeChangeCallback(callBack);
        }
    }

    @Override
    public void onDestroy() {
        HCLog.i(TAG, "enter onDestroy ");
        isViewInitFinished = false;
        isCreateViewFinished = false;
        // Detach the callback before dropping the reference so the strategy stops calling back
        // into this presenter.
        setDisplayModeChangeCallback(null);
        mDisplayStrategy = null;
    }

    public void onStop() {
        setDisplayModeChangeCallback(null);
        mDisplayStrategy = null;
    }

    public void onResume() {
        boolean isFirst = initDisplayStrategy();
        setDisplayModeChangeCallback(this);
        // Only a freshly created strategy gets MODE_VIEW_INIT; one already built by
        // setUserVisibleHint is not initialised again.
        if (isFirst) {
            if (mDisplayStrategy != null) {
                //调用onResume后，初始化一次Ui
                mDisplayStrategy.updateFactorEvent(LargeViewDisplayStrategyImpl.FactorEventType.MODE_VIEW_INIT, null);
            }
        } else {
            HCLog.i(TAG, "resume from onCreate, no need to update UI twice");
        }
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        mUserVisibleHint = isVisibleToUser;
        //不可见时释放显示策略
        if (isRealVisibleToUser()) {
            initDisplayStrategy();
            setDisplayModeChangeCallback(this);
        } else {
            // The next real visibility or onResume rebuilds the strategy.
            setDisplayModeChangeCallback(null);
            mDisplayStrategy = null;
        }
    }

    /**
     * Sets the flag only; no strategy is created until setUserVisibleHint or onResume runs.
     */
    public void onPageSelected() {
        mUserVisibleHint = true;
    }

    /**
     * Each check queries the SDK's current share view on every call; nothing is cached.
     */
    public boolean notZoom() {
        return !SDK.getDataConfApi().getShareView().isZoom();
    }

    public boolean leftEdge() {
        return SDK.getDataConfApi().getShareView().isLeftEdge();
    }

    public boolean rightEdge() {
        return SDK.getDataConfApi().getShareView().isRightEdge();
    }
}
