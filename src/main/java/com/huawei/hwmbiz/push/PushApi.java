package com.huawei.hwmbiz.push;

import com.huawei.hwmfoundation.hook.api.UnClearableApi;

import io.reactivex.Observable;

/**
 * Extends UnClearableApi, whereas PrivateConfigApi extends ClearableApi, so this API is kept apart
 * from the clearable per-user settings.
 */
public interface PushApi extends UnClearableApi {

    /**
     * 注册W3推送
     */
    void registerW3Push();

    /**
     * 注册W3推送
     * @param token 消息token
     */
    void registerW3Push(String token);

    /**
     * 反注册W3推送
     *
     * @return  观察者
     */
    Observable<Boolean> unRegisterW3Push();

    /**
     * 获取推送开始时间
     *
     * @return  推送开始时间
     */
    long getPushStartTime();

    /**
     * 设置推送开始时间
     *
     * @param time  推送开始时间
     */
    void setPushStartTime(long time);

    /**
     * 是否推送成功
     *
     * @return  是否推送成功
     */
    boolean isPushSuccess();

    /**
     * 设置是否推送成功
     *
     * @param isPushSuccess 是否推送成功
     */
    void setPushSuccess(boolean isPushSuccess);
}
