/*
 * Holds interpretation channel data: a channel count and a list of ConfLanguageChannelInfo
 * entries.
 */
package com.huawei.hwmsdk.model.result;

import java.util.List;

public class SimuInterpretInfo {
    /**
     * 传译通道数目
     */
    private int languageChannelNum;

    /**
     * 传译语言通道信息
     */
    private List<ConfLanguageChannelInfo> languageChannel;

    public int getLanguageChannelNum() {
        return languageChannelNum;
    }

    public SimuInterpretInfo setLanguageChannelNum(int languageChannelNum) {
        this.languageChannelNum = languageChannelNum;
        return this;
    }

    public List<ConfLanguageChannelInfo> getLanguageChannel() {
        return languageChannel;
    }

    /**
     * The setter stores the list reference itself, so later changes to the caller's list show
     * through the getter. languageChannelNum is set separately and is never compared with the list
     * size.
     */
    public SimuInterpretInfo setLanguageChannel(
            List<ConfLanguageChannelInfo> languageChannel) {
        this.languageChannel = languageChannel;
        return this;
    }
}
