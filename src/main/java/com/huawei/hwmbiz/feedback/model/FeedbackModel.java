/*
 * Holds one feedback submission as a Serializable value: its type, user description, screenshot
 * paths, phone, anonymity, whether to upload logs, and fields filled in later through setters,
 * such as feedback description, log size and a URL. The four constructors cover different callers.
 * Any field a constructor skips keeps its Java default (null, false or 0). getKeyword and
 * optImagesPath turn some of those nulls into empty values. FeedbackApi.submitForwardlyFeedback
 * takes this model as its input.
 */
package com.huawei.hwmbiz.feedback.model;

import com.huawei.hwmbiz.eventbus.FeedbackType;
import com.huawei.hwmfoundation.utils.StringUtil;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class FeedbackModel implements Serializable {
    /**
     * Fixed so that serialized instances stay readable. Changing it makes deserializing earlier
     * serialized data fail with InvalidClassException.
     */
    private static final long serialVersionUID = 2376308736276224995L;
    private FeedbackType feedbackType;
    private String userDesc;
    private List<String> imagesPath;
    private String content;
    private boolean isAnonymous;
    private String feedbackDesc;
    private String phone;
    private String obsUrl;
    private boolean needUploadLog;
    private long logSize;

    /**
     * 构造
     *
     * @param feedbackType  反馈类型
     * @param userDesc      描述语
     * @param imagesPath    截图
     * @param needUploadLog 是否上传日志
     * @param phone         手机号码
     * @param isAnonymous   是否匿名
     */
    public FeedbackModel(FeedbackType feedbackType, String userDesc, List<String> imagesPath, boolean needUploadLog,
        String phone, boolean isAnonymous) {
        this.feedbackType = feedbackType;
        this.userDesc = userDesc;
        this.imagesPath = imagesPath;
        this.needUploadLog = needUploadLog;
        this.phone = phone;
        this.isAnonymous = isAnonymous;
    }

    /**
     * 构造
     *
     * @param feedbackType  反馈类型
     * @param content       日志描述
     * @param needUploadLog 是否上传日志
     */
    public FeedbackModel(FeedbackType feedbackType, String content, boolean needUploadLog) {
        this.feedbackType = feedbackType;
        this.content = content;
        // feedbackType must be non-null here, or calling getKeyword throws NullPointerException.
        // For example, content "no audio" with keyword "K" gives userDesc "Content:no audio\n
        // Keywords:K".
        this.userDesc = "Content:" + content + "\n Keywords:" + feedbackType.getKeyword();
        this.needUploadLog = needUploadLog;
    }

    /**
     * Only the flag is set. The type stays null, so getKeyword returns "" until setFeedbackType is
     * called.
     */
    public FeedbackModel(boolean needUploadLog) {
        this.needUploadLog = needUploadLog;
    }

    public FeedbackModel() {
    }

    public String getKeyword() {
        return feedbackType == null ? "" : feedbackType.getKeyword();
    }

    public String optUserDesc() {
        return userDesc;
    }

    public List<String> optImagesPath() {
        if (imagesPath == null) {
            // A new empty list is made on each call and is never stored, so anything a caller adds
            // to it is lost.
            return new LinkedList<String>();
        }
        // Returns the stored list itself, so a caller's changes to it show up in this model.
        return imagesPath;
    }

    public boolean isNeedUploadLog() {
        return needUploadLog;
    }

    public boolean isAnonymous() {
        return isAnonymous;
    }

     public String getFeedbackDesc() {
        return feedbackDesc;
    }

    public void setFeedbackDesc(String feedbackDesc) {
        this.feedbackDesc = feedbackDesc;
    }

    public String getPhone() {
        return phone;
    }

    public void setFeedbackType( FeedbackType mFeedbackType) {
        this.feedbackType = mFeedbackType;
    }

    public FeedbackType getFeedbackType() {
        return feedbackType;
    }

    public void setLogSize( long size) {
        this.logSize = size;
    }

    public long getLogSize() {
        return logSize;
    }

    public String getObsUrl() {
        return obsUrl;
    }

    public void setObsUrl( String obsUrl) {
        this.obsUrl = obsUrl;
    }

    @Override
    public String toString() {
        // Logs the image count rather than the paths, and passes phone through
        // StringUtil.formatString before printing it.
        return "FeedbackModel{" +
                "userDesc='" + userDesc + '\'' +
                ", imagesSize=" + (imagesPath == null ? 0 : imagesPath.size()) +
                ", needUploadLog=" + needUploadLog +
                ", phone='" + StringUtil.formatString(phone) + '\'' +
                ", keyword='" + getKeyword() + '\'' +
                ", content='" + content + '\'' +
                ", isAnonymous='" + isAnonymous + '\'' +
                ", logSize='" + logSize + '}';
    }
}
