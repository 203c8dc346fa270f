package com.huawei.hwmbiz.feedback.model;

/**
 * The feedback record sent with an uploaded log, as JSON.
 */
public class FeedbackDTO {
    private Description description;
    private TerminalInfo terminalInfo;
    private UserInfo userInfo;

    public void setDescription(Description description) {
        this.description = description;
    }

    public void setTerminalInfo(TerminalInfo terminalInfo) {
        this.terminalInfo = terminalInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public static class Description {
        private String title;
        private String content;

        public Description(String title, String content) {
            this.title = title;
            this.content = content;
        }
    }

    public static class TerminalInfo {
        private String terminalType;
        private String model;

        public TerminalInfo(String terminalType, String model) {
            this.terminalType = terminalType;
            this.model = model;
        }
    }

    public static class UserInfo {
        private String name;
        private String account;
        private String phone;
        private String email;

        public UserInfo(String name, String account, String phone, String email) {
            this.name = name;
            this.account = account;
            this.phone = phone;
            this.email = email;
        }
    }
}
