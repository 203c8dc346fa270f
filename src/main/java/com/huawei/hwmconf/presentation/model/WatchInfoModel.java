/*
 * A mutable pair of a user id and a watch mode; the no-argument constructor leaves both at 0,
 * which by the mode values means cancel for user 0.
 */
package com.huawei.hwmconf.presentation.model;

// A request to watch a user's video: mode 1 locks the view on the user, 0 cancels watching.
public class WatchInfoModel {
    private int userId;
    private int mode;

    public WatchInfoModel() {
    }

    public WatchInfoModel(int userId, int mode) {
        this.userId = userId;
        this.mode = mode;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
