package com.huawei.hwmsdk.model.result;

/**
 * Feedback文件路径
 */
public class FeedbackFilePath {
    /**
     * Only one field. It stays null until setPath is called.
     */
    private String path;

    /**
     * 获取Feedback文件路径
     *
     * @return Feedback文件路径
     */
    public String getPath() {
        return path;
    }

    /**
     * 设置Feedback文件路径
     *
     * @param path Feedback文件路径
     * @return 当前对象
     */
    public FeedbackFilePath setPath(String path) {
        this.path = path;
        return this;
    }
}
