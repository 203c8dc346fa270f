// Stand-in for the media engine's video library (not available): called members only, enough for the code to run without the native engine.
package com.huawei.media.video;

/**
 * The cameras of the device.
 */
public interface VideoCaptureDeviceInfo {
    /**
     * One camera: its index and whether it faces the user.
     */
    class AndroidVideoCaptureDevice {
        public int index;

        public boolean frontCameraType;
    }
}
