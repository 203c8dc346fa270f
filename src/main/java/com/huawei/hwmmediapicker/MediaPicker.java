/*
 * Sets the picker's display locale for the whole process by storing it in the ConfigHelper
 * singleton.
 */
package com.huawei.hwmmediapicker;

import com.huawei.hwmmediapicker.config.ConfigHelper;

import java.util.Locale;

public class MediaPicker {

    public static void setLanguage(Locale languageLocale){
        ConfigHelper.getInstance().setLanguageLocale(languageLocale);
    }
}
