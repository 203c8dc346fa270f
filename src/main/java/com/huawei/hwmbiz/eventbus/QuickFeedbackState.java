package com.huawei.hwmbiz.eventbus;

public class QuickFeedbackState {
    private String title;
    private FeedbackType feedbackType;
    private String errorMsg;

    public QuickFeedbackState(String title, FeedbackType feedbackType, String errorMsg) {
        this.title = title;
        this.feedbackType = feedbackType;
        this.errorMsg = errorMsg;
    }

    public String getTitle() {
        return title;
    }

    public FeedbackType getFeedbackType() {
        return feedbackType;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
