/*
 * Read-only upgrade record. Its versionCode is an int, the same type AppUtils.getLocalVersion
 * returns for the installed app, and path and describe have only getters.
 */
package com.taldedor.intelligentparty3.main.bean;

public class SoftwareUpgradeBean {
    private int versionCode;
    private String path;
    private String describe;

    public int getVersionCode() {
        return versionCode;
    }

    public String getPath() {
        return path;
    }

    public String getDescribe() {
        return describe;
    }
}
