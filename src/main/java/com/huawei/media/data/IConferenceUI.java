/*
 * Implemented by the app; confExtendMsg is null for message types that have no payload class.
 */
package com.huawei.media.data;

/**
 * Receives the parsed messages of the data conference.
 */
public interface IConferenceUI {
    void confMsgNotify(ConfMsg confMsg, ConfExtendMsg confExtendMsg);
}
