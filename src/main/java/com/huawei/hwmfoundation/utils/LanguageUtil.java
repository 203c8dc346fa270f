/*
 * Decides which UI language to show and applies it to a Context. The language is the user's saved
 * choice under SELECTED_LANGUAGE in the "mjet_preferences" store, or else the system locale
 * narrowed to a fixed supported list, with English as the fallback. onAttach is the entry point.
 * With a saved choice it runs getLanguage and then setLocale, which saves the tag again, builds
 * the locale through getLocale(context, tag) and rewrites the configuration in a way that depends
 * on the API level. Without a saved choice the context is returned untouched.
 */
package com.huawei.hwmfoundation.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import com.huawei.hwmlogger.HCLog;

import java.util.IllformedLocaleException;
import java.util.Locale;

public class LanguageUtil {
    private static final String TAG = "LanguageUtil";
    public static final String SELECTED_LANGUAGE = "selected_language";

    /**
     * 获取应当显示的语言
     * 1.用户手动选择过语言：显示用户已选的语言
     * 2.用户没有选过语言：显示系统语言
     * @param context
     * @return
     */
    public static String getLanguage(Context context) {
        if(context == null) {
            return null;
        }
        String language = getSelectedLanguage(context);
        if(TextUtils.isEmpty(language)) {
            HCLog.i(TAG, "[method:getLanguage] get language from preference is null, so get it from system language.");
            Locale systemLocale = getSystemLocale(context);
            // The full tag is tried first, then the bare language. For example, zh_CN gives
            // "zh-CN", which is unsupported and maps to "en"; that differs from "zh-CN", so "zh"
            // is checked and kept. A de_DE locale ends as "en".
            String systemTag = systemLocale.getLanguage() + "-" + systemLocale.getCountry();
            language = checkSupportLanguage(systemTag);
            if (!systemTag.equalsIgnoreCase(language)) {
                language = checkSupportLanguage(systemLocale.getLanguage());
            }
        }
        return language;
    }

    //检查是否支持此语言
    private static String checkSupportLanguage(String language) {
        // The match ignores case and returns the input unchanged. Bare "es", "pt" or "it" are not
        // listed, so they fall back to English.
        if (!TextUtils.isEmpty(language)
            && (language.equalsIgnoreCase("zh")
            || language.equalsIgnoreCase("en")
            || language.equalsIgnoreCase("ru")
            || language.equalsIgnoreCase("es-es")
            || language.equalsIgnoreCase("tr-tr")
            || language.equalsIgnoreCase("th-th")
            || language.equalsIgnoreCase("it-it")
            || language.equalsIgnoreCase("zh-hk")
            || language.equalsIgnoreCase("es-us")
            || language.equalsIgnoreCase("pt-br")
            || language.equalsIgnoreCase("pt-pt")
            || language.equalsIgnoreCase("fr"))) {
            return language;
        }else {
            HCLog.i(TAG, "[method:checkSupportLanguage] return default language. language = english");
            return Locale.ENGLISH.getLanguage();// 不支持该语言时，默认转为英文
        }
    }

    /**
     * 获取系统语言
     * @param context
     * @return
     */
    public static Locale getSystemLocale(Context context) {
        if(context == null) {
            return null;
        }
        Locale locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The first entry of the default LocaleList is the user's top-ranked locale; the
            // resource configuration is used only when that list is empty.
            if (LocaleList.getDefault() != null && LocaleList.getDefault().size() > 0) {
                locale = LocaleList.getDefault().get(0);
            } else {
                locale = context.getResources().getConfiguration().getLocales().get(0);
            }
        } else {
            locale = context.getResources().getConfiguration().locale;
        }
        if (locale == null) {
            return Locale.getDefault();
        }
        // Only zh_CN and zh_TW are returned as detected. Any other locale, for example en_US,
        // yields Locale.getDefault() instead.
        String systemLanguage = locale.getLanguage() + "_" + locale.getCountry();
        if (Locale.SIMPLIFIED_CHINESE.toString().equals(systemLanguage)) {
            return Locale.SIMPLIFIED_CHINESE;
        }
        if (Locale.TRADITIONAL_CHINESE.toString().equals(systemLanguage)) {
            return Locale.TRADITIONAL_CHINESE;
        }

        return Locale.getDefault();
    }

    /**
     * 获取系统语言
     * @param context
     * @return
     */
    public static String getSystemLanguageStr(Context context) {
        if(context == null) {
            return null;
        }
        Locale locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (LocaleList.getDefault() != null && LocaleList.getDefault().size() > 0) {
                locale = LocaleList.getDefault().get(0);
            } else {
                locale = context.getResources().getConfiguration().getLocales().get(0);
            }
        } else {
            locale = context.getResources().getConfiguration().locale;
        }
        if(locale != null) {
            String systemLanguage = locale.getLanguage();
            String systemContry = locale.getCountry();
            // Both parts are required, so en_US gives "en-US". A locale without a country, or a
            // null locale, gives "zh-CN".
            if(!TextUtils.isEmpty(systemLanguage) && !TextUtils.isEmpty(systemContry) ){
                return systemLanguage + "-" + systemContry;
            }
        }
        return "zh-CN";
    }


    public static Locale getLocale(Context context, String languageStr) {
        Locale locale = getSystemLocale(context);
        // The system locale stays as the fallback when the tag is not valid BCP 47. For example,
        // "pt-br" parses, but a tag with an underscore is rejected, logged, and replaced by the
        // fallback.
        try {
            locale = new Locale.Builder().setLanguageTag(languageStr).build();
        }catch (IllformedLocaleException e) {
            HCLog.i(TAG, e.toString());
        }

        return locale;
    }

    public static Locale getLocale(Context context) {
        String language = getLanguage(context);
        // language is null only when context is null, and then getSystemLocale also returns null.
        if(language != null) {
            try {
                return new Locale.Builder().setLanguageTag(language).build();
            }catch (IllformedLocaleException e) {
                HCLog.i(TAG, e.toString());
            }
        }
        return getSystemLocale(context);
    }

    /**
     * 获取用户手动选择的语言
     * @param context
     * @return 若用户未选择, 则返回系统语言
     */
    public static Locale getSelectedLocale(Context context) {
        String language = PreferenceUtils.read("mjet_preferences", SELECTED_LANGUAGE, "", context);
        // Underscores become hyphens so forLanguageTag, which does not throw, can parse stored
        // values such as "zh_CN".
        language = language.replace("_","-");//"zh-CN"/"en"
        if(TextUtils.isEmpty(language)) {
            return getSystemLocale(context);
        }
        return Locale.forLanguageTag(language);
    }

    /**
     * 获取用户上一次选择的语言
     * @param context
     * @return
     */
    public static String getSelectedLanguage(Context context){
        String selectedLanguage = PreferenceUtils.read("mjet_preferences", SELECTED_LANGUAGE, "", context);
        HCLog.i(TAG, "[method:getSystemLanguage] selectedLanguage = " + selectedLanguage);
        // A missing or null value becomes "", which onAttach treats as meaning the user never
        // chose a language.
        if (TextUtils.isEmpty(selectedLanguage)) {
            return "";
        }
        return selectedLanguage;

    }

    /**
     * 保存用户选择的语言
     * @param language
     * @param context
     */
    public static void saveLanguage(String language, Context context) {
        // Empty input is ignored, so the previous selection stays stored.
        if (TextUtils.isEmpty(language)) {
            HCLog.i(TAG, "[method:saveSystemLanguage] saveSystemLanguage is null.");
            return;
        }
        PreferenceUtils.save("mjet_preferences", SELECTED_LANGUAGE, language, context);
        HCLog.i(TAG, "[method:saveLanguage] selectedLanguage = " + language);
    }


    // 用户未选择过语言时保持原有context
    public static Context onAttach(Context context) {
        HCLog.i(TAG, "enter onAttach");
        // With a saved choice, getLanguage returns it verbatim, so the system-language branch is
        // never reached here.
        if("".equals(getSelectedLanguage(context))) {
            return context;
        }
        String language = getLanguage(context);
        return setLocale(context, language);
    }

    public static Context setLocale(Context context, String language) {
        HCLog.i(TAG, "setLocale language: " + language);
        // Saving before applying means later onAttach calls take the saved-choice path.
        saveLanguage(language, context);//设置本地存储
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return updateResources(context, language);
        }else {
            return updateResourcesLegacy(context, language);
        }
    }

    @TargetApi(Build.VERSION_CODES.N)
    private static Context updateResources(Context context, String language) {
        Locale locale = getLocale(context, language);
        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(locale);
        configuration.setLayoutDirection(locale);
        // A new Context carries the locale, and callers must use the returned one. Layout
        // direction follows the locale so right-to-left languages mirror.
        return context.createConfigurationContext(configuration);
    }

    @SuppressWarnings("deprecation")
    private static Context updateResourcesLegacy(Context context, String language) {
        Locale locale = getLocale(context, language);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        // On older APIs the shared Resources object is updated in place and the same context is
        // returned. setLayoutDirection exists only from API 17.
        configuration.locale = locale;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLayoutDirection(locale);
        }

        resources.updateConfiguration(configuration, resources.getDisplayMetrics());

        return context;
    }
}
