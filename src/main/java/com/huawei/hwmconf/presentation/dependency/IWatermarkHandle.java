/*
 * Builds the watermark as a Bitmap for the given activity.
 */
package com.huawei.hwmconf.presentation.dependency;

import android.app.Activity;
import android.graphics.Bitmap;

// The watermark picture laid over the meeting video.
public interface IWatermarkHandle {
    Bitmap getWatermarkBitMap(Activity activity);
}
