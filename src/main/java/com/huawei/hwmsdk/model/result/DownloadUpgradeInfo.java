package com.huawei.hwmsdk.model.result;

/**
 * hota升级下载详情
 */
public class DownloadUpgradeInfo {
    /**
     * Every setter returns this, so calls can be chained. Fields start at Java defaults: 0, null
     * and false.
     */
    private int downloadTimeout;
    private String versionPath;
    private String filePath;
    /**
     * Starts false. Nothing in this class links it to localFileSize; any link is up to the caller.
     */
    private boolean keepDownload;
    /**
     * An int, so a size past Integer.MAX_VALUE bytes cannot be held here.
     */
    private int localFileSize;

    /**
     * 获取下载超时时间
     * <p>
     * 默认值: 0
     *
     * @return 下载超时时间
     */
    public int getDownloadTimeout() {
        return downloadTimeout;
    }

    /**
     * 设置下载超时时间
     * <p>
     * 默认值: 0
     *
     * @param downloadTimeout 下载超时时间
     * @return 当前对象
     */
    public DownloadUpgradeInfo setDownloadTimeout(int downloadTimeout) {
        this.downloadTimeout = downloadTimeout;
        return this;
    }

    /**
     * 获取待下载版本所在路径
     *
     * @return 待下载版本所在路径
     */
    public String getVersionPath() {
        return versionPath;
    }

    /**
     * 设置待下载版本所在路径
     *
     * @param versionPath 待下载版本所在路径
     * @return 当前对象
     */
    public DownloadUpgradeInfo setVersionPath(String versionPath) {
        this.versionPath = versionPath;
        return this;
    }

    /**
     * 获取下载存储路径
     *
     * @return 下载存储路径
     */
    public String getFilePath() {
        return filePath;
    }

    /**
     * 设置下载存储路径
     *
     * @param filePath 下载存储路径
     * @return 当前对象
     */
    public DownloadUpgradeInfo setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    /**
     * 获取下载是否保持
     * <p>
     * 默认值: false
     *
     * @return 下载是否保持
     */
    public boolean getKeepDownload() {
        return keepDownload;
    }

    /**
     * 设置下载是否保持
     * <p>
     * 默认值: false
     *
     * @param keepDownload 下载是否保持
     * @return 当前对象
     */
    public DownloadUpgradeInfo setKeepDownload(boolean keepDownload) {
        this.keepDownload = keepDownload;
        return this;
    }

    /**
     * 获取本地已下载文件大小
     * <p>
     * 默认值: 0
     *
     * @return 本地已下载文件大小
     */
    public int getLocalFileSize() {
        return localFileSize;
    }

    /**
     * 设置本地已下载文件大小
     * <p>
     * 默认值: 0
     *
     * @param localFileSize 本地已下载文件大小
     * @return 当前对象
     */
    public DownloadUpgradeInfo setLocalFileSize(int localFileSize) {
        this.localFileSize = localFileSize;
        return this;
    }
}
