package com.huawei.hwmconf.presentation.view;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * View contract for the one-to-one video page, with a large window and a draggable small window.
 */
public interface LargeVideoView {

    /**
     * 添加远端Avatar到全屏视频窗口
     */
    void addRemoteAvatarInLargeWindow();

    /**
     * 添加本地Avatar到全屏视频窗口
     */
    void addLocalAvatarInLargeWindow();

    /**
     * 添加远端头像到小窗口
     */
    void addRemoteAvatarInSmallWindow();

    /**
     * 添加本地头像到小窗口
     */
    void addLocalAvatarInSmallWindow();

    /**
     * 更新名字位置
     *
     * @param isToolbarShow boolean
     */
    void updateNamePosition(boolean isToolbarShow);

    /**
     * 设置会议名字
     *
     * @param name String
     */
    void setConfName(String name);

    /**
     * 从界面上移除SurfaceView
     */
    void removeSurfaceView();

    /**
     * 修改小窗口头像的可见性
     *
     * @param visibility int
     */
    void setAvatarVisibilityInSmallWindow(int visibility);

    /**
     * 修改main视频窗口头像的可见性
     *
     * @param visibility int
     */
    void setAvatarVisibilityInLargeWindow(int visibility);

    /**
     * 获取本地视频View
     *
     * @return ViewGroup
     */
    ViewGroup getLocalVideoContainer();

    /**
     * 获取远端视频View
     *
     * @return ViewGroup
     */
    ViewGroup getRemoteVideoContainer();

    /**
     * Returns the current layout parameters of the local video window, so they can be restored
     * later with setLocalVideoLayoutParams.
     */
    ViewGroup.LayoutParams getLocalVideoLayoutParams();

    /**
     * Applies layout parameters to the local video window, usually ones saved earlier with
     * getLocalVideoLayoutParams.
     */
    void setLocalVideoLayoutParams(ViewGroup.LayoutParams params);


    /**
     * 小窗口是否被拖动过
     *
     * @return boolean
     */
    boolean isSmallWindowDragged();


    /**
     * 重置本地小窗口位置
     */
    void resetLocalViewLayoutPosition();

    /**
     * 设置当前小窗口可见性
     *
     * @param visibility int
     */
    void setSmallWindowVisibility(int visibility);

    /**
     * 切换窗口
     */
    void switchCircles();

    /**
     * 设置远端用户名称和头像
     *
     * @param accountId String
     * @param thirdAccount String
     * @param number String
     */
    void setRemoteAvatar(String accountId, String thirdAccount, String number);

    /**
     * 设置本地名称和头像
     */
    void setLocalAvatar();

    /**
     * 设置名称可见性
     * @param visibility int
     */
    void setNameVisibility(int visibility);

    /**
     * 当前fragment
     */
    Fragment getCurrentFragment();

}
