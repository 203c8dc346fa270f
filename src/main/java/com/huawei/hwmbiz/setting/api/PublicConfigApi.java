package com.huawei.hwmbiz.setting.api;

import com.huawei.hwmfoundation.hook.api.UnClearableApi;

import io.reactivex.Observable;

import org.json.JSONException;

/**
 * Global settings that do not depend on the signed-in user; extends UnClearableApi.
 */
public interface PublicConfigApi extends UnClearableApi {

    /**
     * 更新摄像头名
     *
     * @return  是否更新成功
     */
    Observable<Boolean> updateDbCamera() throws JSONException;

    /**
     * 更新麦克名
     *
     * @return  是否更新成功
     */
    Observable<Boolean> updateDbMic() throws JSONException;

    /**
     * 获取是否自动采集用户日志
     *
     * @return 是否自动采集用户日志
     */
    Observable<Boolean> isAutoCollectLogUser();

    /**
     * 设置是否自动采集用户日志
     *
     * @param isAutoCollectLog 是否自动采集用户日志
     * @return 设置结果
     */
    Observable<Boolean> setAutoCollectLogUser(boolean isAutoCollectLog);

    /**
     * 当前版本是否是中国站版本。
     *
     * @return true:中国版本，false:国际版本。
     */
    boolean isChinaSite();
}
