package com.huawei.hwmbiz.login.api;

import com.huawei.hwmbiz.setting.cache.model.CtdConfigModel;
import com.huawei.hwmfoundation.hook.api.UnClearableApi;
import io.reactivex.Observable;

public interface CtdConfigApi extends UnClearableApi {
    Observable<Boolean> saveCTDConfig(CtdConfigModel ctdConfigModel);

    Observable<CtdConfigModel> queryCtdConfig();

    Observable<Integer> getCallType();

    Observable<Boolean> setCallType(int value);

    Observable<String> getCallbackNumber();

    Observable<Boolean> setCallbackNumber(String callbackNumber);
}
