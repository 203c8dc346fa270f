package com.huawei.hwmsdk.model.result;

/**
 * 用户反馈内容
 */
public class FeedBackInfo {
    /**
     * Plain holder with chained setters. Every field is null until set, and no setter checks or
     * trims its input.
     */
    private String userName;
    private String corpName;
    private String email;
    private String phone;
    private String detailContent;

    /**
     * 获取用户姓名
     *
     * @return 用户姓名
     */
    public String getUserName() {
        return userName;
    }

    /**
     * 设置用户姓名
     *
     * @param userName 用户姓名
     * @return 当前对象
     */
    public FeedBackInfo setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    /**
     * 获取企业名称
     *
     * @return 企业名称
     */
    public String getCorpName() {
        return corpName;
    }

    /**
     * 设置企业名称
     *
     * @param corpName 企业名称
     * @return 当前对象
     */
    public FeedBackInfo setCorpName(String corpName) {
        this.corpName = corpName;
        return this;
    }

    /**
     * 获取邮箱地址
     *
     * @return 邮箱地址
     */
    public String getEmail() {
        return email;
    }

    /**
     * 设置邮箱地址
     *
     * @param email 邮箱地址
     * @return 当前对象
     */
    public FeedBackInfo setEmail(String email) {
        this.email = email;
        return this;
    }

    /**
     * 获取电话
     *
     * @return 电话
     */
    public String getPhone() {
        return phone;
    }

    /**
     * 设置电话
     *
     * @param phone 电话
     * @return 当前对象
     */
    public FeedBackInfo setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    /**
     * 获取反馈的详细内容
     *
     * @return 反馈的详细内容
     */
    public String getDetailContent() {
        return detailContent;
    }

    /**
     * 设置反馈的详细内容
     *
     * @param detailContent 反馈的详细内容
     * @return 当前对象
     */
    public FeedBackInfo setDetailContent(String detailContent) {
        this.detailContent = detailContent;
        return this;
    }
}
