/*
 * Callbacks for video frame push start, end, and local mirror notification.
 */
package com.huawei.hwmdemo.view.sdk;

public interface IPushVideoFrameNotification {
    public void onPushVideoFrameStarted();
    public void onPushVideoFrameEnded();
    public void onSetLocalMirrorNotify();
}
