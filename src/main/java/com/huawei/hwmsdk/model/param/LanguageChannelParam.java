/*
 * Holds three language-channel settings in mutable fields: an interpreter flag, a
 * ConfSupportLanguageType to listen on and one to speak on. No setter validates its input, so the
 * enum fields stay null and the flag stays false until they are set.
 */
package com.huawei.hwmsdk.model.param;

import com.huawei.hwmsdk.enums.ConfSupportLanguageType;

/**
 * 多语言通道属性
 */
public class LanguageChannelParam {

    /**
     * 是否是口译员
     */
    private boolean isInterpreter;
    /**
     * 收听语言
     */
    private ConfSupportLanguageType listenChannel;
    /**
     * 使用语言
     */
    private ConfSupportLanguageType speakChannel;

    public boolean getIsInterpreter() {
        return isInterpreter;
    }

    /**
     * Returns this so calls can chain, e.g. new
     * LanguageChannelParam().setIsInterpreter(true).setListenChannel(a).setSpeakChannel(b) builds
     * the whole object in one expression.
     */
    public LanguageChannelParam setIsInterpreter(boolean isInterpreter) {
        this.isInterpreter = isInterpreter;
        return this;
    }

    public ConfSupportLanguageType getListenChannel() {
        return listenChannel;
    }

    public LanguageChannelParam setListenChannel(ConfSupportLanguageType listenChannel) {
        this.listenChannel = listenChannel;
        return this;
    }

    public ConfSupportLanguageType getSpeakChannel() {
        return speakChannel;
    }

    public LanguageChannelParam setSpeakChannel(ConfSupportLanguageType speakChannel) {
        this.speakChannel = speakChannel;
        return this;
    }
}
