/*
 * Immutable pair of an int user id and a display name, both fixed at construction and read through
 * getters.
 */
package com.huawei.hwmconf.sdk.model.dataconf.entity;

/**
 * The user who is sharing in the data conference.
 */
public class ShareUser {
    private int userId;
    private String name;

    public ShareUser(int userId, String name) {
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
