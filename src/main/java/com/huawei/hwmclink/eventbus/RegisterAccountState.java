/*
 * Event object carrying one state string, set only by the constructor.
 */
package com.huawei.hwmclink.eventbus;

/**
 * Posted when the account registration page of a hybrid page reports its end.
 */
public class RegisterAccountState {
    private String state;

    public RegisterAccountState(String state) {
        this.state = state;
    }
}
