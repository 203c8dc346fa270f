/*
 * The single callback receives the new route as a plain int.
 */
package com.huawei.hwrouter.audiorouter;

/**
 * Listener of audio route changes; the route is one of the AudioRouterConstant modes.
 */
public interface AudioRouterChangeReceiver {
    void onAudioRouterChanged(int route);
}
