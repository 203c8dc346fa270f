/*
 * Local-video variant of HiCarVideoEntity: it registers the default video-info notifier with the
 * SDK's local-video callback list and answers true to isNeedProcess for any user id. It also
 * reports itself as local and leaves the name and status-image layout hooks empty.
 */
package com.huawei.hwmconf.presentation.view.component;

import com.huawei.hwmsdk.SDK;

public class HiCarLocalVideoEntity extends HiCarVideoEntity {

    public HiCarLocalVideoEntity(int userId, int type) {
        super(userId, type);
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
    protected void updateNameLayout(String userName) {

    }

    @Override
    protected void updateStatusImgLayout(boolean isMyself, boolean isContentOnly) {

    }

    @Override
    protected boolean isLocalVideo() {
        return true;
    }

    @Override
    protected boolean isNeedProcess(final int userId) {
        return true;
    }
}
