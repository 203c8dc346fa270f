/*
 * Carries the file system locations the application uses, for user data, logs, ring sounds and a
 * default avatar. All are plain strings stored by chained setters with no existence or format
 * check, and each reads back null until set.
 */
package com.huawei.hwmsdk.model.param;

public class AppInfoParam {
    /**
     * 用户数据目录
     */
    private String userDataFolderPath;

    /**
     * 日志目录
     */
    private String logFolderPath;

    /**
     * 铃声目录
     */
    private String ringFolderPath;

    /**
     * 用户默认头像文件路径
     */
    private String defaultAvatarFilePath;

    public String getUserDataFolderPath() {
        return userDataFolderPath;
    }

    /**
     * Setters return this, so all four paths can be filled in one expression.
     */
    public AppInfoParam setUserDataFolderPath(String userDataFolderPath) {
        this.userDataFolderPath = userDataFolderPath;
        return this;
    }

    public String getLogFolderPath() {
        return logFolderPath;
    }

    public AppInfoParam setLogFolderPath(String logFolderPath) {
        this.logFolderPath = logFolderPath;
        return this;
    }

    public String getRingFolderPath() {
        return ringFolderPath;
    }

    public AppInfoParam setRingFolderPath(String ringFolderPath) {
        this.ringFolderPath = ringFolderPath;
        return this;
    }

    public String getDefaultAvatarFilePath() {
        return defaultAvatarFilePath;
    }

    /**
     * This entry names a single file, while the other three name folders.
     */
    public AppInfoParam setDefaultAvatarFilePath(String defaultAvatarFilePath) {
        this.defaultAvatarFilePath = defaultAvatarFilePath;
        return this;
    }
}
