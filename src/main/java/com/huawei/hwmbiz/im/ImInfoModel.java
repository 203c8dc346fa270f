package com.huawei.hwmbiz.im;

/**
 * Im数据模型
 *
 */

public class ImInfoModel {
    private boolean isImEnable;

    /**
     * Im是否可用
     *
     * @return true/false
     */
    public boolean isImEnable() {
        return isImEnable;
    }

    /**
     * Im是否可用
     *
     * @param isImEnable true/false
     */
    public void setImEnable(boolean isImEnable) {
        this.isImEnable = isImEnable;
    }
}
