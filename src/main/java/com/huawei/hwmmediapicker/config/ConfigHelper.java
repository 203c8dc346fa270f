/*
 * Holds the picker's language locale in one eagerly created instance. Both accessors synchronize
 * on that instance, and the locale stays null until MediaPicker or a Camera build sets it.
 */
package com.huawei.hwmmediapicker.config;

import java.util.Locale;

public class ConfigHelper {

    private static ConfigHelper instance = new ConfigHelper();

    Locale languageLocale;

    private ConfigHelper() {
    }

    public static ConfigHelper getInstance() {
        return instance;
    }

    public synchronized Locale getLanguageLocale() {
        return languageLocale;
    }

    public synchronized void setLanguageLocale(Locale languageLocale) {
        this.languageLocale = languageLocale;
    }
}
