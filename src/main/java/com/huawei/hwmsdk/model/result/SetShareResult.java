/*
 * Holds a share operation result as two ints, an operation type and a user id, both 0 until set.
 */
package com.huawei.hwmsdk.model.result;

/**
 * 设置共享和取消共享应答结果实体类
 */
public class SetShareResult {
    /**
     * 操作结果
     */
    private int operType;

    /**
     * 用户ID
     */
    private int userId;

    public int getOperType() {
        return operType;
    }

    /**
     * No operation values are checked or named in this class.
     */
    public SetShareResult setOperType(int operType) {
        this.operType = operType;
        return this;
    }

    public int getUserId() {
        return userId;
    }

    public SetShareResult setUserId(int userId) {
        this.userId = userId;
        return this;
    }
}
