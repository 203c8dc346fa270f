/*
 * Carries two audience counts, one shown as the total and one as the actual number, plus an enum
 * that chooses the display mode. Setters return this, and neither count is computed from the other
 * here.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.AudienceSizeShowMode;

public class ShowAudienceSizeInfo {
    /**
     * 展示总观看人数
     */
    private int multipliedAudienceSize;

    /**
     * 展示实际观看人数
     */
    private int actualAudienceSize;

    /**
     * 观看人数展示模式
     */
    private AudienceSizeShowMode audienceSizeShowMode;

    public AudienceSizeShowMode getAudienceSizeShowMode() {
        return audienceSizeShowMode;
    }

    public ShowAudienceSizeInfo setAudienceSizeShowMode(AudienceSizeShowMode audienceSizeShowMode) {
        this.audienceSizeShowMode = audienceSizeShowMode;
        return this;
    }

    public int getActualAudienceSize() {
        return actualAudienceSize;
    }

    public ShowAudienceSizeInfo setActualAudienceSize(int actualAudienceSize) {
        this.actualAudienceSize = actualAudienceSize;
        return this;
    }

    public int getMultipliedAudienceSize() {
        return multipliedAudienceSize;
    }

    /**
     * No check keeps this count at or above actualAudienceSize; both are stored exactly as passed.
     */
    public ShowAudienceSizeInfo setMultipliedAudienceSize(int multipliedAudienceSize) {
        this.multipliedAudienceSize = multipliedAudienceSize;
        return this;
    }
}
