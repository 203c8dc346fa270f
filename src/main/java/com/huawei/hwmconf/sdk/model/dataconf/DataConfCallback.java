/*
 * Listener contract for data conference events: share start, stop and pause, whiteboard and
 * annotation changes, component loading, connection loss and recovery, and leaving the conference.
 * All methods return nothing except onStartShareDesktop and onStartRecvWhiteBoard, which hand a
 * boolean back to whoever raises the event.
 */
package com.huawei.hwmconf.sdk.model.dataconf;

import com.huawei.hwmconf.sdk.constant.DataConfConstant;
import com.huawei.media.data.ConfExtendAsParamMsg;

import java.util.Map;

/**
 * Notifications that DataConfService raises from the data conference engine.
 */
public interface DataConfCallback {
    void onAsComponentLoaded();

    void onJoinConfFail();

    void onComponentLoaded(int componentid);

    void onDesktopDataRecv();

    /**
     * The map carries extra string details next to the numeric share type and status.
     */
    void onSharedMemberChanged(int sharedType, int sharedStatus, Map<String, String> map);

    void onAnnotStateChange(int sharedType, long action);

    boolean onStartShareDesktop();

    void onStopShareDesktop();

    void onPauseShareDesktop();

    boolean onStartRecvWhiteBoard();

    void onWhiteBoardStateChange(int boardState);

    void onStopWhiteBoard();

    void onWhiteBoardChange();

    void onScreenShareStateChange(DataConfConstant.ChangeShareScreenEvent event);

    void onAsGetCodecInfo(ConfExtendAsParamMsg msg);

    void updateAnnotationDrawingView();

    void onDisconnect();

    void onReconnect();

    void onReconnectTimeout();

    void onComponentChange(int component);

    void onConfLeave(int reason);
}
