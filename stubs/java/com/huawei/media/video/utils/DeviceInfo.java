// Stand-in for the media engine's video library (not available): called members only, enough for the code to run without the native engine.
package com.huawei.media.video.utils;

/**
 * Processor facts the engine sizes its threads by.
 */
public class DeviceInfo {
    public static int getNumberOfCPUCores() {
        return Runtime.getRuntime().availableProcessors();
    }

    public static int getNumAvailableCores() {
        return Runtime.getRuntime().availableProcessors();
    }
}
