/*
 * Gives the SDK its watermark image; each call decodes the watermark drawable from the calling
 * activity's resources into a new bitmap.
 */
package com.huawei.hwmdemo.dependency;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.huawei.hwmconf.presentation.dependency.IWatermarkHandle;
import com.huawei.hwmdemo.R;

public class CustomWatermarkHandle implements IWatermarkHandle {
    public CustomWatermarkHandle() {

    }
    @Override
    public Bitmap getWatermarkBitMap(Activity activity) {
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.watermark);
        return bitmap;
    }
}
