package com.huawei.hwmbiz.eventbus;

import com.huawei.hwmbiz.login.model.UpgradeInfoModel;

public class UpgradeState {
    private UpgradeInfoModel upgradeInfoModel;
    private boolean autoDownload;

    public UpgradeState(UpgradeInfoModel upgradeInfoModel, boolean autoDownload) {
        this.upgradeInfoModel = upgradeInfoModel;
        this.autoDownload = autoDownload;
    }

    public UpgradeInfoModel getUpgradeInfoModel() {
        return upgradeInfoModel;
    }

    public boolean isAutoDownload() {
        return autoDownload;
    }
}
