/*
 * Hands out the SurfaceView objects used for local and remote video, taken from the RenderManager
 * singleton.
 */
package com.huawei.hwmsdk;

import android.view.SurfaceView;

import com.huawei.hwmconf.sdk.model.device.RenderManager;
import com.huawei.hwmlogger.HCLog;

public class IRender {
    private static final String TAG = "IRender";

    public IRender() {
        HCLog.i(TAG, " IRender " + this);
    }

    /**
     * get local render
     * @return  local render
     */
    public SurfaceView getLocalView() {
        return RenderManager.getIns().getLocalCallView();
    }

    /**
     * get remote big render
     * @return  remote big render
     */
    public SurfaceView getRemoteBigView() {
        // While the call API reports an active call, the remote call view is returned; otherwise
        // the large remote surface view is returned. Calling getCallApi here may rebuild the
        // cached ICall if the native pointer has changed.
        if(SDK.getCallApi().isInCall()) {
            return RenderManager.getIns().getRemoteCallView();
        }
        return RenderManager.getIns().getRemoteLargeSurfView();
    }
}
