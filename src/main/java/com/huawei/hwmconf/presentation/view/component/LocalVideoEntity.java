/*
 * Video entity for the local camera stream: it registers and removes getDefaultVideoInfoNotify()
 * through the local-video callback methods of the conference control API and reports itself as
 * local.
 */
package com.huawei.hwmconf.presentation.view.component;

import com.huawei.hwmsdk.SDK;

public class LocalVideoEntity extends VideoEntity {
    public LocalVideoEntity(int subscribeWidth, int subscribeHeight) {
        super(subscribeWidth, subscribeHeight);
    }

    @Override
    protected void addVideoInfoNotifyCallback() {
        SDK.getConfCtrlApi().addLocalVideoInfoNotifyCallback(getDefaultVideoInfoNotify());
    }

    @Override
    protected void removeVideoInfoNotifyCallback() {
        SDK.getConfCtrlApi().removeLocalVideoInfoNotifyCallback(getDefaultVideoInfoNotify());
    }

    @Override
    protected boolean isLocalVideo() {
        return true;
    }

    /**
     * Accepts every videoId without checking it, unlike an entity that must filter by id.
     */
    @Override
    protected boolean isNeedProcess(int videoId) {
        return true;
    }
}
