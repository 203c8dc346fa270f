/*
 * Declares the callbacks through which in-meeting toolbar controls report clicks and visibility
 * changes to their host. Most callbacks carry no data. A few pass the anchor view for the more
 * menu, the conference id to copy, or a show/hide flag. isMorePopupWindowShow is the only one that
 * returns state to the caller.
 */
package com.huawei.hwmconf.presentation.view.component;

import android.view.View;

/**
 * 会议中toolbar按钮点击事件
 */

public interface ConfToolbarListener {

    /**
     * 会议中"麦克风"按钮被点击
     */
    void onClickMic();

    /**
     * 会议中"扬声器"按钮被点击
     */
    void onClickSpeaker();

    /**
     * 会议中"举手"按钮被点击
     */
    void onClickHands();

    /**
     * Like the other click callbacks, it passes no data, so what the click does is left entirely
     * to the implementor.
     */
    void onClickTransVideo();

    /**
     * 会议中"更多"按钮被点击
     */
    void showMoreMenu(View anchor);

    /**
     * 会议中"挂断"按钮被点击
     */
    void onClickExit();

    /**
     * 会议中"结束"按钮被点击
     */
    void onClickLeave();

    /**
     * 会议中"邀请"按钮被点击
     */
    void onClickInvite();

    /**
     * 复制会议信息
     */
    void onClickCopy(String confId);

    /**
     * 分享
     */
    void onClickShare();

    /**
     * 二维码分享
     */
    void onClickQrShare();

    /**
     * 分享会议链接
     */
    void onClickShareConfLink();

    /**
     * 聊天列表
     */
    void onClickChat();

    /**
     * 会议参会人列表
     */
    void onClickParticipant();

    /**
     * 会议Qos列表
     */
    void onClickQos();

    /**
     * 会议详情
     */
    void onClickConfDetail();

    /**
     * 详情栏显示/隐藏状态变化
     */
    void onDetailBarVisibilityChanged(boolean isShow);

    /**
     * 是否显示/隐藏toolbar
     */
    void onToolbarVisibilityChanged(boolean isShow);

    /**
     * 是否显示或隐藏主持人入会密码
     */
    void onClickShowOrHideChairmanPwd(boolean show);

    /**
     * 是否显示或隐藏与会者入会密码
     */
    void onClickShowOrHideGuestPwd(boolean show);

    /**
     * 会议中摄像头的前后置切换
     */
    void onClickSwitchCamera();

    /**
     * 会议中气泡提示信息被点击
     */
    void onClickBubbleTips();

    /**
     * 会议中摄像头开启关闭事件
     */
    void onClickCamera();

    /**
     * "更多"弹窗是否正在显示
     */
    boolean isMorePopupWindowShow();

    /**
     * 点击加入观看按钮
     */
    void onClickAudienceJoin();
}
