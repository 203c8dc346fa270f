/*
 * Carries a projection code, a temporary key and a validity time in a chainable bean. validTime is
 * a plain int with no unit or range defined here, and the class does not record when the value was
 * set, so the caller must work out any expiry.
 */
package com.huawei.hwmsdk.model.result;

public class ProjectionCodeResult {
    private String projectCode;
    private String tmpKey;
    /**
     * Defaults to 0 when the result is built without calling setValidTime.
     */
    private int validTime;

    public String getProjectCode() {
        return projectCode;
    }

    public ProjectionCodeResult setProjectCode(String projectCode) {
        this.projectCode = projectCode;
        return this;
    }

    public String getTmpKey() {
        return tmpKey;
    }

    public ProjectionCodeResult setTmpKey(String tmpKey) {
        this.tmpKey = tmpKey;
        return this;
    }

    public int getValidTime() {
        return validTime;
    }

    public ProjectionCodeResult setValidTime(int validTime) {
        this.validTime = validTime;
        return this;
    }
}
