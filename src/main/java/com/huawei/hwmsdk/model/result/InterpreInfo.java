package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.ConfSupportLanguageType;
import com.huawei.hwmsdk.enums.InterperStateType;

/**
 * 同声传译相关的信息
 */
public class InterpreInfo {
    /**
     * Each enum field stays null until set, so callers must allow for null rather than assume a
     * default constant.
     */
    private InterperStateType interpreterState;
    /**
     * A plain primitive; this class does not tie isInterpreter to hasConfirm.
     */
    private boolean isInterpreter;
    private boolean hasConfirm;
    private ConfSupportLanguageType firstLanguage;
    private ConfSupportLanguageType secondLanguage;
    /**
     * The listen and speak channels are kept apart from firstLanguage and secondLanguage. No
     * setter checks that one is among the others.
     */
    private ConfSupportLanguageType listenChannel;
    private ConfSupportLanguageType speakChannel;

    /**
     * 获取同声传译状态
     *
     * @return 同声传译状态
     */
    public InterperStateType getInterpreterState() {
        return interpreterState;
    }

    /**
     * 设置同声传译状态
     *
     * @param interpreterState 同声传译状态
     * @return 当前对象
     */
    public InterpreInfo setInterpreterState(InterperStateType interpreterState) {
        this.interpreterState = interpreterState;
        return this;
    }

    /**
     * 获取是否是翻译员
     *
     * @return 是否是翻译员
     */
    public boolean getIsInterpreter() {
        return isInterpreter;
    }

    /**
     * 设置是否是翻译员
     *
     * @param isInterpreter 是否是翻译员
     * @return 当前对象
     */
    public InterpreInfo setIsInterpreter(boolean isInterpreter) {
        this.isInterpreter = isInterpreter;
        return this;
    }

    /**
     * 获取翻译员身份是否已经确认
     *
     * @return 翻译员身份是否已经确认
     */
    public boolean getHasConfirm() {
        return hasConfirm;
    }

    /**
     * 设置翻译员身份是否已经确认
     *
     * @param hasConfirm 翻译员身份是否已经确认
     * @return 当前对象
     */
    public InterpreInfo setHasConfirm(boolean hasConfirm) {
        this.hasConfirm = hasConfirm;
        return this;
    }

    /**
     * 获取翻译语言一
     *
     * @return 翻译语言一
     */
    public ConfSupportLanguageType getFirstLanguage() {
        return firstLanguage;
    }

    /**
     * 设置翻译语言一
     *
     * @param firstLanguage 翻译语言一
     * @return 当前对象
     */
    public InterpreInfo setFirstLanguage(ConfSupportLanguageType firstLanguage) {
        this.firstLanguage = firstLanguage;
        return this;
    }

    /**
     * 获取翻译语言二
     *
     * @return 翻译语言二
     */
    public ConfSupportLanguageType getSecondLanguage() {
        return secondLanguage;
    }

    /**
     * 设置翻译语言二
     *
     * @param secondLanguage 翻译语言二
     * @return 当前对象
     */
    public InterpreInfo setSecondLanguage(ConfSupportLanguageType secondLanguage) {
        this.secondLanguage = secondLanguage;
        return this;
    }

    /**
     * 获取听讲语言
     *
     * @return 听讲语言
     */
    public ConfSupportLanguageType getListenChannel() {
        return listenChannel;
    }

    /**
     * 设置听讲语言
     *
     * @param listenChannel 听讲语言
     * @return 当前对象
     */
    public InterpreInfo setListenChannel(ConfSupportLanguageType listenChannel) {
        this.listenChannel = listenChannel;
        return this;
    }

    /**
     * 获取翻译语言
     *
     * @return 翻译语言
     */
    public ConfSupportLanguageType getSpeakChannel() {
        return speakChannel;
    }

    /**
     * 设置翻译语言
     *
     * @param speakChannel 翻译语言
     * @return 当前对象
     */
    public InterpreInfo setSpeakChannel(ConfSupportLanguageType speakChannel) {
        this.speakChannel = speakChannel;
        return this;
    }
}
