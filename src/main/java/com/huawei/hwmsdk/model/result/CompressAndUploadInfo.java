/*
 * Groups what a compress-and-upload request needs: the source paths as a FeedbackFilePath, a path
 * count, the destination path, a product name and a FeedBackInfo. Setters store references
 * unchanged and return this for chaining.
 */
package com.huawei.hwmsdk.model.result;

public class CompressAndUploadInfo {

    /**
     * 文件路径
     */
    private FeedbackFilePath filePath;

    /**
     * 路径个数
     */
    private int filePathNum;

    /**
     * 压缩后的存放路径
     */
    private String destPath;

    /**
     * 问题产品类型
     */
    private String productName;

    /**
     * 反馈信息
     */
    private FeedBackInfo feedBackInfo;

    public FeedbackFilePath getFilePath() {
        return filePath;
    }

    public CompressAndUploadInfo setFilePath(FeedbackFilePath filePath) {
        this.filePath = filePath;
        return this;
    }

    public int getFilePathNum() {
        return filePathNum;
    }

    /**
     * The count is stored separately from filePath and never recomputed from it, so the caller
     * must keep the two in step, for example setting 2 when two paths are supplied.
     */
    public CompressAndUploadInfo setFilePathNum(int filePathNum) {
        this.filePathNum = filePathNum;
        return this;
    }

    public String getDestPath() {
        return destPath;
    }

    public CompressAndUploadInfo setDestPath(String destPath) {
        this.destPath = destPath;
        return this;
    }

    public String getProductName() {
        return productName;
    }

    public CompressAndUploadInfo setProductName(String productName) {
        this.productName = productName;
        return this;
    }

    public FeedBackInfo getFeedBackInfo() {
        return feedBackInfo;
    }

    public CompressAndUploadInfo setFeedBackInfo(FeedBackInfo feedBackInfo) {
        this.feedBackInfo = feedBackInfo;
        return this;
    }
}
