package com.huawei.hwmbiz.login;

import com.huawei.hwmbiz.login.model.LoginInfoModel;
import com.huawei.hwmfoundation.hook.api.UnClearableApi;
import io.reactivex.Observable;
import org.json.JSONArray;

public interface LoginInfoApi extends UnClearableApi {
    Observable<Boolean> saveLoginInfo(String uuid, JSONArray jsonArray);

    Observable<LoginInfoModel> queryAllLoginInfo();

    Observable<Boolean> deleteAllLoginInfo();
}
