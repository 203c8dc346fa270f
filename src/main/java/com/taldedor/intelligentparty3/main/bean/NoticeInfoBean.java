/*
 * Holds a notice's id and title as public fields, with no accessors.
 */
package com.taldedor.intelligentparty3.main.bean;

public class NoticeInfoBean {
    public String id;
    public String title;
}
