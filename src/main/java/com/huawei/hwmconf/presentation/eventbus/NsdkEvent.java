/*
 * Event object carrying an integer state that is set in the constructor and can be replaced later
 * through the setter.
 */
package com.huawei.hwmconf.presentation.eventbus;

public class NsdkEvent {
    /**
     * Raw int value; this class places no range on it.
     */
    int encrypVoipState;

    public NsdkEvent(int state) {
        encrypVoipState = state;
    }

    public int getEncrypVoipState() {
        return encrypVoipState;
    }

    public void setEncrypVoipState(int state) {
        encrypVoipState = state;
    }
}
