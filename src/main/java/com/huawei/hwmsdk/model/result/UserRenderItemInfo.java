package com.huawei.hwmsdk.model.result;

/**
 * Result holder pairing a user id with a render value; setters return this for chaining and both
 * fields default to zero.
 */
public class UserRenderItemInfo {
    /* BodyField for key[user Id] (int)*/
    private int userId;

    /* BodyField for key[wnd id] (int)*/
    private int render;

    public int getUserId() {
        return userId;
    }

    public UserRenderItemInfo setUserId(int userId) {
        this.userId = userId;
        return this;
    }

    public int getRender() {
        return render;
    }

    public UserRenderItemInfo setRender(int render) {
        this.render = render;
        return this;
    }

}
