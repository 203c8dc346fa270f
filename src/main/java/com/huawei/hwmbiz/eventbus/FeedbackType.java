package com.huawei.hwmbiz.eventbus;

/**
 * Kind of a feedback; its keyword goes into the feedback description.
 */
public enum FeedbackType {
    CRASH_FEEDBACK(0, "crash"),
    FEEDBACK_CONF_KEY_LOG(1, "conf_key_log"),
    QUICK_FEEDBACK_JOIN_CONF_FAIL(2, "join_conf_fail"),
    QUICK_FEEDBACK_LOGIN_FAIL(3, "login_fail");

    private final int type;
    private final String keyword;

    FeedbackType(int type, String keyword) {
        this.type = type;
        this.keyword = keyword;
    }

    public int getType() {
        return type;
    }

    public String getKeyword() {
        return keyword;
    }
}
