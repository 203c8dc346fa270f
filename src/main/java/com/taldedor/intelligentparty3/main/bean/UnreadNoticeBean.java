/*
 * Wraps one count in a public int field, which is zero until it is assigned.
 */
package com.taldedor.intelligentparty3.main.bean;

/**
 * 未读未处理的通知数量
 */
public class UnreadNoticeBean {
    public int count;
}
