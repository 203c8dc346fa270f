/*
 * Describes one language channel with a display name, a short abbreviation and a code from
 * ConfSupportLanguageType. The three are set independently through chainable setters, so nothing
 * checks that the name and abbreviation match the code.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.ConfSupportLanguageType;

public class ConfLanguageChannelInfo {

    private String languageName;

    private String abbreviation;

    /**
     * Typed as an enum despite its name, so it is null, not a default language, until it is set.
     */
    private ConfSupportLanguageType languageCode;

    /**
     * 语言名称
     */
    public String getLanguageName() {
        return languageName;
    }

    public ConfLanguageChannelInfo setLanguageName(String languageName) {
        this.languageName = languageName;
        return this;
    }

    /**
     * 缩写
     */
    public String getAbbreviation() {
        return abbreviation;
    }

    public ConfLanguageChannelInfo setAbbreviation(String abbreviation) {
        this.abbreviation = abbreviation;
        return this;
    }

    /**
     * 语言编码
     */
    public ConfSupportLanguageType getLanguageCode() {
        return languageCode;
    }

    public ConfLanguageChannelInfo setLanguageCode(ConfSupportLanguageType languageCode) {
        this.languageCode = languageCode;
        return this;
    }
}
