/*
 * Declares per-video callbacks keyed by an int id. Each passes the id plus one new value, except
 * onVideoIsHighLightChanged, which passes only the id.
 */
package com.huawei.hwmsdk.jni.callback;

public interface IHwmVideoInfoNotifyCallback {
    void onVideoNameChanged(int id, String name);

    void onVideoIsMuteChanged(int id, boolean isMute);

    void onVideoNetQualityChanged(int id, int qualityLevel);

    void onVideoIsHandupChanged(int id, boolean isHandup);

    void onVideoIsHighLightChanged(int id);

    void onVideoIsProcessCircleChanged(int id, boolean isShowProcessCircle);

    void onVideoIsCoverImageChanged(int id, boolean hasCoverImage);
}
