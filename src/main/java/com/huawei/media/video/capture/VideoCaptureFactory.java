/*
 * Picks the capture implementation for a CaptureType, passing the same id, native context, camera
 * and device info to each. createCapture2 instead builds the Camera2-based implementation from the
 * native context alone.
 */
package com.huawei.media.video.capture;

import android.hardware.Camera;

import com.huawei.media.video.VideoCapture;
import com.huawei.media.video.VideoCaptureDeviceInfo;

public class VideoCaptureFactory {
    public static enum CaptureType {
        CAP_ORDINARY,
        CAP_DUMMY_TEXTURE,
        CAP_SURFACETEXTURE
    }

    public static VideoCapture createCapture(CaptureType type,
                                             int id, long context,
                                             Camera camera,
                                             VideoCaptureDeviceInfo.AndroidVideoCaptureDevice deviceInfo) {
        if (type == CaptureType.CAP_SURFACETEXTURE) {
            return new VideoCaptureSurfaceTextureImpl(id, context, camera, deviceInfo);
        } else if (type == CaptureType.CAP_DUMMY_TEXTURE) {
            return new VideoCaptureDummyTextureImpl(id, context, camera, deviceInfo);
        } else if (type == CaptureType.CAP_ORDINARY) {
            return new VideoCapturePreviewCallbackImpl(id, context, camera, deviceInfo);
        } else {
            // Every enum value is handled above, so this branch is reached only for a null type.
            return null;
        }
    }

    public static VideoCapture createCapture2(long context) {
        return new VideoCaptureCamera2Impl(context);
    }
}
