/*
 * Picks one representative RGB colour from a bitmap using the AndroidX Palette library and hands
 * it to the caller through an HwmCallback. The palette is generated asynchronously, so the result
 * comes through the callback and not as a return value.
 */
package com.huawei.hwmcommonui.utils.colorpick;

import android.graphics.Bitmap;

import androidx.palette.graphics.Palette;

import com.huawei.hwmfoundation.callback.HwmCallback;

/**
 * 取色工具
 *
 */
public class ColorPicker {
    /**
     * 传入的参数错误
     */
    public static final int ERROR_ARG_NULL = 1;

    /**
     * 取数色
     *
     * @param bitmap 需要取数色的bitmap对象
     * @param callback 回调，返回rgb数值
     */
    public static void pickThemeColor(Bitmap bitmap, final HwmCallback<Integer> callback) {
        if (bitmap != null) {
            // Palette.generate with a listener runs the analysis off the calling thread and calls
            // this lambda when it finishes, so onSuccess may fire after pickThemeColor has
            // returned.
            Palette.from(bitmap).generate(palette -> {
                // Stays 0 when the palette has no swatch at all, so callers get 0 for both an
                // empty palette and a null palette.
                int color = 0;

                if (palette != null) {
                    // Swatches are tried in a fixed order: light muted, light vibrant, dark muted,
                    // dark vibrant, muted, dominant, vibrant. The first non-null one supplies the
                    // colour.
                    if (palette.getLightMutedSwatch() != null) {
                        color = palette.getLightMutedSwatch().getRgb();
                    } else if (palette.getLightVibrantSwatch() != null) {
                        color = palette.getLightVibrantSwatch().getRgb();
                    } else if (palette.getDarkMutedSwatch() != null) {
                        color = palette.getDarkMutedSwatch().getRgb();
                    } else if (palette.getDarkVibrantSwatch() != null) {
                        color = palette.getDarkVibrantSwatch().getRgb();
                    } else if (palette.getMutedSwatch() != null) {
                        color = palette.getMutedSwatch().getRgb();
                    } else if (palette.getDominantSwatch() != null) {
                        color = palette.getDominantSwatch().getRgb();
                    } else if (palette.getVibrantSwatch() != null) {
                        color = palette.getVibrantSwatch().getRgb();
                    }
                    callback.onSuccess(color);
                } else {
                    callback.onSuccess(0);
                }
            });
        } else {
            // A null bitmap never reaches Palette; the failure is reported at once, on the calling
            // thread, with ERROR_ARG_NULL.
            callback.onFailed(ERROR_ARG_NULL, "传入的参数错误:bitmap 为null");
        }
    }
}
