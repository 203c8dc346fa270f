/*
 * Immutable event whose one flag, fixed at construction, tells entering the picker from leaving
 * it.
 */
package com.huawei.hwmconf.presentation.eventbus;

// Posted when the image picker is entered or left.
public class ImagePickerState {
    private boolean isEnterImagePicker;

    public ImagePickerState(boolean isEnterImagePicker) {
        this.isEnterImagePicker = isEnterImagePicker;
    }

    public boolean isEnterImagePicker() {
        return isEnterImagePicker;
    }
}
