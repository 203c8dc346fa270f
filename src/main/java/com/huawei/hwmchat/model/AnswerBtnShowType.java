/*
 * Enumerates the three answer-button layouts: both, video only, or audio only.
 */
package com.huawei.hwmchat.model;

/**
 * Which answer buttons an incoming video conference shows.
 */
public enum AnswerBtnShowType {
    AnswerBtnShowTypeAll,
    AnswerBtnShowTypeOnlyVideo,
    AnswerBtnShowTypeOnlyAudio
}
