package com.huawei.hwmsdk.model.result;

import java.util.List;

/**
 * cloud接入服务器地址
 */
public class LoginDetectServer {
    /**
     * serverNum is stored apart from the two lists. This class does not check that it matches
     * their sizes.
     */
    private int serverNum;
    /**
     * The list references are stored as given, not copied, and stay null until set.
     */
    private List<ServerAddrInfo> srvMedia;
    private List<ServerAddrInfo> srvDesk;

    /**
     * 获取当前接入服务器总个数
     * <p>
     * 默认值: 0
     *
     * @return 当前接入服务器总个数
     */
    public int getServerNum() {
        return serverNum;
    }

    /**
     * 设置当前接入服务器总个数
     * <p>
     * 默认值: 0
     *
     * @param serverNum 当前接入服务器总个数
     * @return 当前对象
     */
    public LoginDetectServer setServerNum(int serverNum) {
        this.serverNum = serverNum;
        return this;
    }

    /**
     * 获取媒体列表，参考{@code ServerAddrInfo}
     *
     * @return 媒体列表
     */
    public List<ServerAddrInfo> getSrvMedia() {
        return srvMedia;
    }

    /**
     * 设置媒体列表，参考{@code ServerAddrInfo}
     *
     * @param srvMedia 媒体列表
     * @return 当前对象
     */
    public LoginDetectServer setSrvMedia(List<ServerAddrInfo> srvMedia) {
        this.srvMedia = srvMedia;
        return this;
    }

    /**
     * 获取桌面列表，参考{@code ServerAddrInfo}
     *
     * @return 桌面列表
     */
    public List<ServerAddrInfo> getSrvDesk() {
        return srvDesk;
    }

    /**
     * 设置桌面列表，参考{@code ServerAddrInfo}
     *
     * @param srvDesk 桌面列表
     * @return 当前对象
     */
    public LoginDetectServer setSrvDesk(List<ServerAddrInfo> srvDesk) {
        this.srvDesk = srvDesk;
        return this;
    }
}
