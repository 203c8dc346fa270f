/*
 * Carries corporate configuration as flags and values, for recording, PSTN access, AI conference
 * recording, sensitive words, SMS, video type and the waiting room. Every field is written by a
 * setter that returns this and is read back by a matching getter, with no checks.
 */
package com.huawei.hwmsdk.model.param;

public class CorpConfigParam {
    /**
     * is support record
     */
    private boolean hasRecordPerm;

    /**
     * support enablePstn
     */
    private boolean enablePstn;

    /**
     * support EnableAiConfRecord
     */
    private boolean enableAiConfRecord;

    /**
     * sensitiveWord
     */
    private String sensitiveWord;

    /**
     * is smsEnable
     */
    private boolean isSMSEnable;

    /**
     * video type
     */
    private int videoType;

    /**
     * PSTN接入码
     */
    private String pstnNumber;

    /**
     * 是否开启等候室功能
     */
    private boolean supportWaitingRoom;

    public boolean getHasRecordPerm() {
        return hasRecordPerm;
    }

    public CorpConfigParam setHasRecordPerm(boolean hasRecordPerm) {
        this.hasRecordPerm = hasRecordPerm;
        return this;
    }

    public boolean getEnablePstn() {
        return enablePstn;
    }

    public CorpConfigParam setEnablePstn(boolean enablePstn) {
        this.enablePstn = enablePstn;
        return this;
    }

    public boolean getEnableAiConfRecord() {
        return enableAiConfRecord;
    }

    public CorpConfigParam setEnableAiConfRecord(boolean enableAiConfRecord) {
        this.enableAiConfRecord = enableAiConfRecord;
        return this;
    }

    public String getSensitiveWord() {
        return sensitiveWord;
    }

    /**
     * A single string; no splitting or matching happens here.
     */
    public CorpConfigParam setSensitiveWord(String sensitiveWord) {
        this.sensitiveWord = sensitiveWord;
        return this;
    }

    public boolean getIsSMSEnable() {
        return isSMSEnable;
    }

    /**
     * Assigns isSMSEnable, which getIsSMSEnable reads back.
     */
    public CorpConfigParam setIsSMSEnable(boolean SMSEnable) {
        isSMSEnable = SMSEnable;
        return this;
    }

    public int getVideoType() {
        return videoType;
    }

    /**
     * Kept as a raw int, not an enum, so any value is accepted, and 0 is returned until set.
     */
    public CorpConfigParam setVideoType(int videoType) {
        this.videoType = videoType;
        return this;
    }

    public String getPstnNumber() {
        return pstnNumber;
    }

    /**
     * The number is a string, so leading zeros or a plus sign are kept; it is stored separately
     * from enablePstn.
     */
    public CorpConfigParam setPstnNumber(String pstnNumber) {
        this.pstnNumber = pstnNumber;
        return this;
    }

    public boolean getSupportWaitingRoom() {
        return supportWaitingRoom;
    }

    public CorpConfigParam setSupportWaitingRoom(boolean supportWaitingRoom) {
        this.supportWaitingRoom = supportWaitingRoom;
        return this;
    }
}
