/*
 * Carries one flag fixed at construction; with no setter, a posted event's value cannot change
 * afterwards.
 */
package com.huawei.cloudlink.db.eventbus;

/**
 * 私有数据库初始化完成事件
 */
public class IsPrivateDbInitState {
    private boolean isPrivateDbInit;

    public IsPrivateDbInitState(boolean isPrivateDbInit) {
        this.isPrivateDbInit = isPrivateDbInit;
    }

    public boolean isPrivateDbInit() {
        return isPrivateDbInit;
    }
}
