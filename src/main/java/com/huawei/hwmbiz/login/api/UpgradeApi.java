package com.huawei.hwmbiz.login.api;

import com.huawei.hwmbiz.login.model.UpgradeInfoModel;
import com.huawei.hwmfoundation.hook.api.UnClearableApi;
import io.reactivex.Observable;

public interface UpgradeApi extends UnClearableApi {
    boolean isDownloading();

    Observable<UpgradeInfoModel> checkUpgrade(boolean... autoDownload);

    Observable<Boolean> downloadUpgradeFileAgain();

    Observable<Boolean> downloadUpgradeFile(String downloadUrl, boolean remainingFiles);
}
