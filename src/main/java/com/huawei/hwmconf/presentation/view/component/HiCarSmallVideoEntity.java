/*
 * Non-local variant of HiCarVideoEntity, registered with the SDK's normal-video callback list.
 * isNeedProcess accepts only the user id this entity was built with, and the name and status-image
 * layout hooks are left empty.
 */
package com.huawei.hwmconf.presentation.view.component;

import com.huawei.hwmsdk.SDK;

public class HiCarSmallVideoEntity extends HiCarVideoEntity {

    public HiCarSmallVideoEntity(int userId, int type) {
        super(userId, type);
    }

    @Override
    protected void addVideoInfoNotifyCallback() {
        SDK.getConfCtrlApi().addNormalVideoInfoNotifyCallback(getDefaultVideoInfoNotify());
    }

    @Override
    protected void removeVideoInfoNotifyCallback() {
        SDK.getConfCtrlApi().removeNormalVideoInfoNotifyCallback(getDefaultVideoInfoNotify());
    }

    @Override
    protected void updateNameLayout(String userName) {

    }

    @Override
    protected void updateStatusImgLayout(boolean isMyself, boolean hasContentShare) {

    }

    @Override
    protected boolean isNeedProcess(final int userId) {
        // Exact match on id; e.g. an entity built for user 7 answers false for user 8.
        return this.getUserId() == userId;
    }

    @Override
    protected boolean isLocalVideo() {
        return false;
    }
}
