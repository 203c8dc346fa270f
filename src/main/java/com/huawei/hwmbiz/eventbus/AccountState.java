/*
 * Carries one state string, set in the constructor and never changed.
 */
package com.huawei.hwmbiz.eventbus;

public class AccountState {
    private String state;

    public AccountState(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }
}
