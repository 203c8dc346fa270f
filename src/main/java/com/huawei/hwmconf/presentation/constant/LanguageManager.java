/*
 * Maps conference language codes to display models that carry a label and icon resources. A fixed
 * table of twelve built-in languages is filled once, when the class is first initialized, with
 * labels read from resources. findLanguageByCode checks that table first. If nothing matches, it
 * falls back to the simultaneous-interpretation channels the SDK reports and builds a custom
 * model. The first use of the class therefore needs Utils.getResContext() to return a usable
 * context, or class initialization fails.
 */
package com.huawei.hwmconf.presentation.constant;

import com.huawei.hwmconf.presentation.model.LanguageModel;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.enums.ConfSupportLanguageType;
import com.huawei.hwmsdk.model.result.ConfLanguageChannelInfo;

import java.util.ArrayList;
import java.util.List;

public class LanguageManager {

    /**
     * Only the static block adds entries, so after class initialization the table holds exactly
     * these twelve models, one per code.
     */
    private static List<LanguageModel> languageModelList = new ArrayList<>();

    static {
        // Labels come from getString at class initialization, so they keep the locale in effect at
        // that moment. The original-audio entry reuses one drawable for all four icon slots, while
        // the others have a distinct drawable per slot.
        languageModelList.add(new LanguageModel(ConfSupportLanguageType.SUPPORT_LANGUAGE_TYPE_ORIGIN, Utils.getResContext().getString(R.string.hwmconf_original_audio),
                R.drawable.hwmconf_original_audio, R.drawable.hwmconf_original_audio, R.drawable.hwmconf_original_audio, R.drawable.hwmconf_original_audio));
        languageModelList.add(new LanguageModel(ConfSupportLanguageType.SUPPORT_LANGUAGE_TYPE_CN, Utils.getResContext().getString(R.string.hwmconf_chinese),
                R.drawable.hwmconf_ch_in_meeting, R.drawable.hwmconf_ch_list, R.drawable.hwmconf_ch_attendee_list, R.drawable.hwmconf_ch_dark));
        languageModelList.add(new LanguageModel(ConfSupportLanguageType.SUPPORT_LANGUAGE_TYPE_EN, Utils.getResContext().getString(R.string.hwmconf_english),
                R.drawable.hwmconf_en_in_meeting, R.drawable.hwmconf_en_list, R.drawable.hwmconf_en_attendee_list, R.drawable.hwmconf_en_dark));
        languageModelList.add(new LanguageModel(ConfSupportLanguageType.SUPPORT_LANGUAGE_TYPE_FR, Utils.getResContext().getString(R.string.hwmconf_french),
                R.drawable.hwmconf_fr_in_meeting, R.drawable.hwmconf_fr_list, R.drawable.hwmconf_fr_attendee_list, R.drawable.hwmconf_fr_dark));
        languageModelList.add(new LanguageModel(ConfSupportLanguageType.SUPPORT_LANGUAGE_TYPE_DE, Utils.getResContext().getString(R.string.hwmconf_german),
                R.drawable.hwmconf_de_in_meeting, R.drawable.hwmconf_de_list, R.drawable.hwmconf_de_attendee_list, R.drawable.hwmconf_de_dark));
        languageModelList.add(new LanguageModel(ConfSupportLanguageType.SUPPORT_LANGUAGE_TYPE_RU, Utils.getResContext().getString(R.string.hwmconf_russian),
                R.drawable.hwmconf_ru_in_meeting, R.drawable.hwmconf_ru_list, R.drawable.hwmconf_ru_attendee_list, R.drawable.hwmconf_ru_dark));
        languageModelList.add(new LanguageModel(ConfSupportLanguageType.SUPPORT_LANGUAGE_TYPE_ES, Utils.getResContext().getString(R.string.hwmconf_spanish),
                R.drawable.hwmconf_es_in_meeting, R.drawable.hwmconf_es_list, R.drawable.hwmconf_es_attendee_list, R.drawable.hwmconf_es_dark));
        languageModelList.add(new LanguageModel(ConfSupportLanguageType.SUPPORT_LANGUAGE_TYPE_PT, Utils.getResContext().getString(R.string.hwmconf_portuguese),
                R.drawable.hwmconf_pt_in_meeting, R.drawable.hwmconf_pt_list, R.drawable.hwmconf_pt_attendee_list, R.drawable.hwmconf_pt_dark));
        languageModelList.add(new LanguageModel(ConfSupportLanguageType.SUPPORT_LANGUAGE_TYPE_JA, Utils.getResContext().getString(R.string.hwmconf_japanese),
                R.drawable.hwmconf_jp_in_meeting, R.drawable.hwmconf_jp_list, R.drawable.hwmconf_jp_attendee_list, R.drawable.hwmconf_jp_dark));
        languageModelList.add(new LanguageModel(ConfSupportLanguageType.SUPPORT_LANGUAGE_TYPE_KO, Utils.getResContext().getString(R.string.hwmconf_korean),
                R.drawable.hwmconf_kr_in_meeting, R.drawable.hwmconf_kr_list, R.drawable.hwmconf_kr_attendee_list, R.drawable.hwmconf_kr_dark));
        languageModelList.add(new LanguageModel(ConfSupportLanguageType.SUPPORT_LANGUAGE_TYPE_AR, Utils.getResContext().getString(R.string.hwmconf_arabic),
                R.drawable.hwmconf_ar_in_meeting, R.drawable.hwmconf_ar_list, R.drawable.hwmconf_ar_attendee_list, R.drawable.hwmconf_ar_dark));
        languageModelList.add(new LanguageModel(ConfSupportLanguageType.SUPPORT_LANGUAGE_TYPE_IT, Utils.getResContext().getString(R.string.hwmconf_italian),
                R.drawable.hwmconf_it_in_meeting, R.drawable.hwmconf_it_list, R.drawable.hwmconf_it_attendee_list, R.drawable.hwmconf_it_dark));
    }

    /**
     * Looks in the built-in table first, comparing enum constants with ==, which is equality for
     * enums. The first match is returned as the shared table instance, so callers that modify it
     * change it for every later lookup.
     */
    public static LanguageModel findLanguageByCode(final ConfSupportLanguageType confSupportLanguageType) {
        for (LanguageModel model : languageModelList) {
            if (model.getCode() == confSupportLanguageType) {
                return model;
            }
        }

        // Reached only when no built-in entry matches. A null channel list skips straight to
        // returning null, and null entries inside the list are skipped.
        List<ConfLanguageChannelInfo> confLanguageChannelInfoList = SDK.getConfStateApi().getConfSimuInterpret();
        if (confLanguageChannelInfoList != null) {
            for (ConfLanguageChannelInfo confLanguageChannelInfo : confLanguageChannelInfoList) {
                if (confLanguageChannelInfo != null && confLanguageChannelInfo.getLanguageCode() == confSupportLanguageType) {
                    // Builds a new model on every call, with no caching. It uses the channel's
                    // language name and generic background drawables, with 0 in the third icon
                    // slot where the built-ins have their own artwork. Code using that slot must
                    // handle a zero resource id. The abbreviation and custom flag distinguish it
                    // from table entries.
                    LanguageModel model = new LanguageModel(confSupportLanguageType, confLanguageChannelInfo.getLanguageName(),
                            R.drawable.hwmconf_language_in_meeting_background , R.drawable.hwmconf_language_list_background, 0, R.drawable.hwmconf_language_dark_background);
                    model.setAbbreviation(confLanguageChannelInfo.getAbbreviation());
                    model.setCustom(true);
                    return model;
                }
            }
        }
        // Returned when neither the table nor the SDK channels hold the code, for example a code
        // missing from both or a null channel list.
        return null;
    }
}
