package com.huawei.hwmbiz.setting;

import com.huawei.hwmbiz.setting.cache.model.PrivateConfigModel;
import com.huawei.hwmfoundation.hook.api.UnClearableApi;

import io.reactivex.Observable;

public interface DBPrivateConfigApi extends UnClearableApi {
    Observable<Boolean> savePrivateConfig(PrivateConfigModel privateConfigModel);

    Observable<PrivateConfigModel> queryPrivateConfig();

    Observable<Boolean> deleteAllPrivateConfig();
}
