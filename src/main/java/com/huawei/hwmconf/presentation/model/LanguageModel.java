/*
 * Mutable description of a conference language option: its SDK language type, display name, an
 * abbreviation, a custom flag and four image ids named for where each is drawn. The constructor
 * fills the code, name and images. isCustom starts false and abbreviation null until their setters
 * run.
 */
package com.huawei.hwmconf.presentation.model;

import com.huawei.hwmsdk.enums.ConfSupportLanguageType;

public class LanguageModel {
    private ConfSupportLanguageType code;
    private String languageName;
    /**
     * The four image fields are plain ints, so nothing here checks that they name real resources.
     */
    private int inMeetingImageId;
    private int listImageId;
    private int participantListImageId;
    private int darkImageId;
    private boolean isCustom;
    private String abbreviation;

    /**
     * Takes the images in field order (in-meeting, list, participant list, dark), all as ints, so
     * swapping two arguments still compiles.
     */
    public LanguageModel(ConfSupportLanguageType code, String name,
        int inMeetingImageId, int listImageId, int participantListImageId, int darkImageId) {
        this.code = code;
        this.languageName = name;
        this.inMeetingImageId = inMeetingImageId;
        this.listImageId = listImageId;
        this.participantListImageId = participantListImageId;
        this.darkImageId = darkImageId;
    }

    public ConfSupportLanguageType getCode() {
        return code;
    }

    public void setCode(ConfSupportLanguageType code) {
        this.code = code;
    }

    public String getLanguageName() {
        return languageName;
    }

    public void setLanguageName(String languageName) {
        this.languageName = languageName;
    }

    public int getInMeetingImageId() {
        return inMeetingImageId;
    }

    public void setInMeetingImageId(int inMeetingImageId) {
        this.inMeetingImageId = inMeetingImageId;
    }

    public int getListImageId() {
        return listImageId;
    }

    public void setListImageId(int listImageId) {
        this.listImageId = listImageId;
    }

    public int getParticipantListImageId() {
        return participantListImageId;
    }

    public void setParticipantListImageId(int participantListImageId) {
        this.participantListImageId = participantListImageId;
    }

    public int getDarkImageId() {
        return darkImageId;
    }

    public void setDarkImageId(int darkImageId) {
        this.darkImageId = darkImageId;
    }

    public boolean isCustom() {
        return isCustom;
    }

    public void setCustom(boolean custom) {
        isCustom = custom;
    }

    public String getAbbreviation() {
        return abbreviation;
    }

    public void setAbbreviation(String abbreviation) {
        this.abbreviation = abbreviation;
    }
}
