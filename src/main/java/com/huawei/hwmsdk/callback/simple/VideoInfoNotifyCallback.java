/*
 * Implements IHwmVideoInfoNotifyCallback with every method empty, so it can sit in the listener
 * list that IVideoInfoNotifyCallback dispatches to, and each typed video event is then dropped.
 */
package com.huawei.hwmsdk.callback.simple;

import com.huawei.hwmsdk.jni.callback.IHwmVideoInfoNotifyCallback;

/**
 * Extending it lets a listener override only the video events it needs.
 */
public class VideoInfoNotifyCallback implements IHwmVideoInfoNotifyCallback {
    @Override
    public void onVideoNameChanged(int userId, String name) {

    }

    @Override
    public void onVideoIsMuteChanged(int userId, boolean isMute) {

    }

    @Override
    public void onVideoIsHandupChanged(int userId, boolean isHandup) {

    }

    /**
     * Only the userId arrives here, matching the dispatcher, which reads no other field for
     * highlight changes.
     */
    @Override
    public void onVideoIsHighLightChanged(int userId) {

    }

    @Override
    public void onVideoIsProcessCircleChanged(int userId, boolean isProcess) {

    }

    @Override
    public void onVideoIsCoverImageChanged(int userId, boolean isCover) {

    }

    /**
     * The level is passed through unchecked from the JSON, and is 0 when the key was missing.
     */
    @Override
    public void onVideoNetQualityChanged(int userId, int level) {

    }
}
