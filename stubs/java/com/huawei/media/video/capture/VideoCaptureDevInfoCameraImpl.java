// Stand-in for the media engine's video library (not available): called members only, enough for the code to run without the native engine.
package com.huawei.media.video.capture;

import android.content.Context;
import android.hardware.Camera;

import com.huawei.media.video.VideoCaptureDeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's cameras, as the camera API lists them.
 */
public class VideoCaptureDevInfoCameraImpl implements VideoCaptureDeviceInfo {
    private final List<AndroidVideoCaptureDevice> devices = new ArrayList<>();

    private VideoCaptureDevInfoCameraImpl() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            AndroidVideoCaptureDevice device = new AndroidVideoCaptureDevice();
            device.index = i;
            device.frontCameraType = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
            devices.add(device);
        }
    }

    public static VideoCaptureDeviceInfo createVideoCaptureDeviceInfoAndroid(int id, Context context) {
        return new VideoCaptureDevInfoCameraImpl();
    }
}
