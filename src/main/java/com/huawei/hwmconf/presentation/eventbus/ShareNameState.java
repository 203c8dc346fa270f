/*
 * Carries a user id and that user's new share name to event bus subscribers; both values are fixed
 * when the event is built.
 */
package com.huawei.hwmconf.presentation.eventbus;

// Posted when the name of the sharing user changes.
public class ShareNameState {
    private int userId;
    private String name;

    public ShareNameState(int userId, String name) {
        this.userId = userId;
        this.name = name;
    }

    public int getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }
}
