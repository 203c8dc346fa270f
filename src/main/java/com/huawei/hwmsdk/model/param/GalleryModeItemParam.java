/*
 * Holds one int user id for a gallery mode item, set by a chained setter; it is 0 until set.
 */
package com.huawei.hwmsdk.model.param;

public class GalleryModeItemParam {
    /**
     * 用户id
     */
    private int userId;

    public int getUserId() {
        return userId;
    }

    public GalleryModeItemParam setUserId(int userId) {
        this.userId = userId;
        return this;
    }
}
