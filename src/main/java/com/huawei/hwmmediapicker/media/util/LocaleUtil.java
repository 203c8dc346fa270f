/*
 * Builds a context whose resources use the given locale by copying the current configuration,
 * setting the locale on the copy and creating a configuration context from it.
 */
package com.huawei.hwmmediapicker.media.util;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Gives a screen's base context the picker's configured language.
 */
public class LocaleUtil {

    public static Context onAttach(Context context, Locale locale) {
        // Also changes the process-wide default locale, so Locale-dependent formatting elsewhere
        // follows it.
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }
}
