package com.huawei.hwmsdk;

import android.content.Intent;

import com.huawei.hwmconf.sdk.model.share.ScreenShareManager;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.jni.callback.IHwmScreenShareNotifyCallback;

/**
 * Stateless front over the ScreenShareManager singleton, so every IScreenShare instance shares the
 * same listeners and sharing state.
 */
public class IScreenShare {
    private static final String TAG = "IScreenShare";

    public IScreenShare() {
        HCLog.i(TAG, " enter IScreenShare " + this);
        initialize();
    }

    /**
     * Only logs; any setup for sharing lives in ScreenShareManager.
     */
    private void initialize() {
        HCLog.i(TAG, " initialize ");
    }

    /**
     *add listener
     * @param iHwmScreenShareNotifyCallback the callback for listener
     */
    public void addListener(IHwmScreenShareNotifyCallback iHwmScreenShareNotifyCallback) {
        // Logs the callback before registering it, so a null or duplicate argument is passed on to
        // the manager as is.
        HCLog.i(TAG, " addListener: " + iHwmScreenShareNotifyCallback);
        ScreenShareManager.getInstance().addListener(iHwmScreenShareNotifyCallback);
    }

    /**
     * remove listener
     * @param iHwmScreenShareNotifyCallback the callback for listener
     */
    public void removeListener(IHwmScreenShareNotifyCallback iHwmScreenShareNotifyCallback) {
        ScreenShareManager.getInstance().removeListener(iHwmScreenShareNotifyCallback);
    }

    /**
     * whether the screen is being shared
     * @return is being screen sharing
     */
    public boolean isScreenSharing() {
        return ScreenShareManager.getInstance().isScreenSharing();
    }

    /**
     * start share screen
     * @param data the data of request screen call
     */
    public void startShareScreen(Intent data) {
        // The intent is handed to the manager unchanged; it is expected to be the result data of a
        // screen capture permission request.
        ScreenShareManager.getInstance().startShareScreen(data);
    }

    /**
     * stop share screen
     */
    public void stopShareScreen() {
        ScreenShareManager.getInstance().stopShareScreen();
    }

    public void releaseShareScreenService() {
        // Releases the projection through the manager's locked release path; stopping the share
        // alone does not call this.
        ScreenShareManager.getInstance().releaseProjectionLocked();
    }
}
