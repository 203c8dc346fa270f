/*
 * Supplies VideoEntity with the normal video notify registration and a filter on its own user id.
 */
package com.huawei.hwmconf.presentation.view.component;

import com.huawei.hwmsdk.SDK;

/**
 * Remote video of one user in the gallery; only notifications for the user id given at
 * construction are handled.
 */
public class SmallVideoEntity extends VideoEntity {
    public SmallVideoEntity(int index, int userId) {
        super(index, userId);
    }

    @Override
    protected void addVideoInfoNotifyCallback() {
        // Registration and removal both use getDefaultVideoInfoNotify, and removal relies on it
        // returning the same object.
        SDK.getConfCtrlApi().addNormalVideoInfoNotifyCallback(getDefaultVideoInfoNotify());
    }

    @Override
    protected void removeVideoInfoNotifyCallback() {
        SDK.getConfCtrlApi().removeNormalVideoInfoNotifyCallback(getDefaultVideoInfoNotify());
    }

    @Override
    protected boolean isNeedProcess(int userId) {
        // Notifications for any other user are ignored.
        return this.getUserId() == userId;
    }

    @Override
    protected boolean isLocalVideo() {
        return false;
    }
}
