package com.huawei.hwmbiz.login;

import com.huawei.cloudlink.tup.model.TupResult;
import com.huawei.hwmbiz.login.model.LoginRecord;
import com.huawei.hwmbiz.login.model.LoginSetting;
import com.huawei.hwmfoundation.hook.api.UnClearableApi;
import io.reactivex.Observable;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

public interface LoginSettingApi extends UnClearableApi {
    Observable<Boolean> saveLoginSettings(JSONArray loginSettings);

    Observable<Boolean> saveLoginRecord(JSONObject loginRecord);

    Observable<Boolean> saveLoginRecord(LoginRecord loginRecord);

    Observable<Boolean> cancelAutoLogin(List<LoginRecord> list);

    Observable<List<LoginRecord>> queryAllLoginRecord();

    Observable<LoginRecord> queryLoginRecord(String domain);

    Observable<Boolean> deleteLoginRecord(String serviceAddress);

    Observable bulkPutLoginSetting();

    Observable queryLoginRecordList();

    Observable<TupResult> queryLoginSetting(String item);

    Observable<LoginSetting> queryAllLoginSetting();

    Observable saveEncryptValue();
}
