/*
 * Holds a count and one NoticeInfoBean through plain getters and setters with no checks, so count
 * starts at 0 and info at null until set.
 */
package com.taldedor.intelligentparty3.main.bean;

public class NoticeBean {
    private int count;
    private NoticeInfoBean info;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public NoticeInfoBean getInfo() {
        return info;
    }

    public void setInfo(NoticeInfoBean info) {
        this.info = info;
    }
}
