package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.EncodeVersionType;
import com.huawei.hwmsdk.enums.FirewallModeType;

/**
 * 入会参数信息
 */
public class JoinShareConfParamInfo {
    /**
     * 呼叫id
     * <p>
     * 默认值: 0
     */
    private int callId;
    /**
     * 会议id
     */
    private String confId;
    /**
     * 加入会议的主持人key
     */
    private String hostKey;
    /**
     * 会议密钥
     */
    private String cryptKey;
    /**
     * 站点URL
     */
    private String siteUrl;
    /**
     * 站点号
     */
    private String siteId;
    /**
     * 用户ID
     */
    private String userId;
    /**
     * 用户名
     */
    private String userName;
    /**
     * 用户的uri
     */
    private String userUri;
    /**
     * 绑定号码
     */
    private String bindNumber;
    /**
     * 会议简称
     */
    private String shortConfName;
    /**
     * 接入码
     */
    private String accessCode;
    /**
     * 会议号码
     */
    private String partSecureConfNum;
    /**
     * 用户角色
     * <p>
     * 默认值: 0
     */
    private int userRole;
    /**
     * M号码
     * <p>
     * 默认值: 0
     */
    private int numberM;
    /**
     * T号码
     * <p>
     * 默认值: 0
     */
    private int numberT;
    /**
     * 存储地址
     */
    private String stgAddress;
    /**
     * SBC地址
     */
    private String sbcAddress;
    /**
     * 服务地址
     */
    private String serverAddr;
    /**
     * 能力选项
     * <p>
     * 默认值: 0
     */
    private int option;
    /**
     * 防火墙模式
     * <p>
     * 取值参考: {@code FirewallModeType定义}
     */
    private FirewallModeType firewallMode;
    /**
     * 用户的信息
     */
    private String userInfo;
    /**
     * 媒资编解码版本
     * <p>
     * 默认值: 0
     */
    private int dataCodecVer;
    /**
     * 编解码版本类型
     * <p>
     * 取值参考: {@code EncodeVersionType定义}
     */
    private EncodeVersionType encodeVerType;
    /**
     * 最大编码码率
     * <p>
     * 默认值: 0
     */
    private int maxEncBitRate;
    /**
     * 最大解码码率
     * <p>
     * 默认值: 0
     */
    private int maxDecBitRate;

    /**
     * 获取呼叫id
     * <p>
     * 默认值: 0
     *
     * @return 呼叫id
     */
    public int getCallId() {
        // Every int field starts at 0 and every reference field starts at null. None of the
        // setters validates its input.
        return callId;
    }

    /**
     * 设置呼叫id
     * <p>
     * 默认值: 0
     *
     * @param callId 呼叫id
     * @return 当前对象
     */
    public JoinShareConfParamInfo setCallId(int callId) {
        this.callId = callId;
        return this;
    }

    /**
     * 获取会议id
     *
     * @return 会议id
     */
    public String getConfId() {
        return confId;
    }

    /**
     * 设置会议id
     *
     * @param confId 会议id
     * @return 当前对象
     */
    public JoinShareConfParamInfo setConfId(String confId) {
        this.confId = confId;
        return this;
    }

    /**
     * 获取加入会议的主持人key
     *
     * @return 加入会议的主持人key
     */
    public String getHostKey() {
        return hostKey;
    }

    /**
     * 设置加入会议的主持人key
     *
     * @param hostKey 加入会议的主持人key
     * @return 当前对象
     */
    public JoinShareConfParamInfo setHostKey(String hostKey) {
        this.hostKey = hostKey;
        return this;
    }

    /**
     * 获取会议密钥
     *
     * @return 会议密钥
     */
    public String getCryptKey() {
        // cryptKey and hostKey are held as plain Strings and returned as stored.
        return cryptKey;
    }

    /**
     * 设置会议密钥
     *
     * @param cryptKey 会议密钥
     * @return 当前对象
     */
    public JoinShareConfParamInfo setCryptKey(String cryptKey) {
        this.cryptKey = cryptKey;
        return this;
    }

    /**
     * 获取站点URL
     *
     * @return 站点URL
     */
    public String getSiteUrl() {
        return siteUrl;
    }

    /**
     * 设置站点URL
     *
     * @param siteUrl 站点URL
     * @return 当前对象
     */
    public JoinShareConfParamInfo setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
        return this;
    }

    /**
     * 获取站点号
     *
     * @return 站点号
     */
    public String getSiteId() {
        return siteId;
    }

    /**
     * 设置站点号
     *
     * @param siteId 站点号
     * @return 当前对象
     */
    public JoinShareConfParamInfo setSiteId(String siteId) {
        this.siteId = siteId;
        return this;
    }

    /**
     * 获取用户ID
     *
     * @return 用户ID
     */
    public String getUserId() {
        return userId;
    }

    /**
     * 设置用户ID
     *
     * @param userId 用户ID
     * @return 当前对象
     */
    public JoinShareConfParamInfo setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    /**
     * 获取用户名
     *
     * @return 用户名
     */
    public String getUserName() {
        return userName;
    }

    /**
     * 设置用户名
     *
     * @param userName 用户名
     * @return 当前对象
     */
    public JoinShareConfParamInfo setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    /**
     * 获取用户的uri
     *
     * @return 用户的uri
     */
    public String getUserUri() {
        return userUri;
    }

    /**
     * 设置用户的uri
     *
     * @param userUri 用户的uri
     * @return 当前对象
     */
    public JoinShareConfParamInfo setUserUri(String userUri) {
        this.userUri = userUri;
        return this;
    }

    /**
     * 获取绑定号码
     *
     * @return 绑定号码
     */
    public String getBindNumber() {
        return bindNumber;
    }

    /**
     * 设置绑定号码
     *
     * @param bindNumber 绑定号码
     * @return 当前对象
     */
    public JoinShareConfParamInfo setBindNumber(String bindNumber) {
        this.bindNumber = bindNumber;
        return this;
    }

    /**
     * 获取会议简称
     *
     * @return 会议简称
     */
    public String getShortConfName() {
        return shortConfName;
    }

    /**
     * 设置会议简称
     *
     * @param shortConfName 会议简称
     * @return 当前对象
     */
    public JoinShareConfParamInfo setShortConfName(String shortConfName) {
        this.shortConfName = shortConfName;
        return this;
    }

    /**
     * 获取接入码
     *
     * @return 接入码
     */
    public String getAccessCode() {
        return accessCode;
    }

    /**
     * 设置接入码
     *
     * @param accessCode 接入码
     * @return 当前对象
     */
    public JoinShareConfParamInfo setAccessCode(String accessCode) {
        this.accessCode = accessCode;
        return this;
    }

    /**
     * 获取会议号码
     *
     * @return 会议号码
     */
    public String getPartSecureConfNum() {
        return partSecureConfNum;
    }

    /**
     * 设置会议号码
     *
     * @param partSecureConfNum 会议号码
     * @return 当前对象
     */
    public JoinShareConfParamInfo setPartSecureConfNum(String partSecureConfNum) {
        this.partSecureConfNum = partSecureConfNum;
        return this;
    }

    /**
     * 获取用户角色
     * <p>
     * 默认值: 0
     *
     * @return 用户角色
     */
    public int getUserRole() {
        return userRole;
    }

    /**
     * 设置用户角色
     * <p>
     * 默认值: 0
     *
     * @param userRole 用户角色
     * @return 当前对象
     */
    public JoinShareConfParamInfo setUserRole(int userRole) {
        // userRole, numberM and numberT are raw ints. Their meanings are not defined in this
        // class.
        this.userRole = userRole;
        return this;
    }

    /**
     * 获取M号码
     * <p>
     * 默认值: 0
     *
     * @return M号码
     */
    public int getNumberM() {
        return numberM;
    }

    /**
     * 设置M号码
     * <p>
     * 默认值: 0
     *
     * @param numberM M号码
     * @return 当前对象
     */
    public JoinShareConfParamInfo setNumberM(int numberM) {
        this.numberM = numberM;
        return this;
    }

    /**
     * 获取T号码
     * <p>
     * 默认值: 0
     *
     * @return T号码
     */
    public int getNumberT() {
        return numberT;
    }

    /**
     * 设置T号码
     * <p>
     * 默认值: 0
     *
     * @param numberT T号码
     * @return 当前对象
     */
    public JoinShareConfParamInfo setNumberT(int numberT) {
        this.numberT = numberT;
        return this;
    }

    /**
     * 获取存储地址
     *
     * @return 存储地址
     */
    public String getStgAddress() {
        return stgAddress;
    }

    /**
     * 设置存储地址
     *
     * @param stgAddress 存储地址
     * @return 当前对象
     */
    public JoinShareConfParamInfo setStgAddress(String stgAddress) {
        this.stgAddress = stgAddress;
        return this;
    }

    /**
     * 获取SBC地址
     *
     * @return SBC地址
     */
    public String getSbcAddress() {
        return sbcAddress;
    }

    /**
     * 设置SBC地址
     *
     * @param sbcAddress SBC地址
     * @return 当前对象
     */
    public JoinShareConfParamInfo setSbcAddress(String sbcAddress) {
        this.sbcAddress = sbcAddress;
        return this;
    }

    /**
     * 获取服务地址
     *
     * @return 服务地址
     */
    public String getServerAddr() {
        return serverAddr;
    }

    /**
     * 设置服务地址
     *
     * @param serverAddr 服务地址
     * @return 当前对象
     */
    public JoinShareConfParamInfo setServerAddr(String serverAddr) {
        this.serverAddr = serverAddr;
        return this;
    }

    /**
     * 获取能力选项
     * <p>
     * 默认值: 0
     *
     * @return 能力选项
     */
    public int getOption() {
        return option;
    }

    /**
     * 设置能力选项
     * <p>
     * 默认值: 0
     *
     * @param option 能力选项
     * @return 当前对象
     */
    public JoinShareConfParamInfo setOption(int option) {
        // option is a raw int and is stored exactly as given.
        this.option = option;
        return this;
    }

    /**
     * 获取防火墙模式
     * <p>
     * 取值参考: {@code FirewallModeType定义}
     *
     * @return 防火墙模式
     */
    public FirewallModeType getFirewallMode() {
        return firewallMode;
    }

    /**
     * 设置防火墙模式
     * <p>
     * 取值参考: {@code FirewallModeType定义}
     *
     * @param firewallMode 防火墙模式
     * @return 当前对象
     */
    public JoinShareConfParamInfo setFirewallMode(FirewallModeType firewallMode) {
        // firewallMode and encodeVerType stay null until set. Callers reading them must handle
        // null.
        this.firewallMode = firewallMode;
        return this;
    }

    /**
     * 获取用户的信息
     *
     * @return 用户的信息
     */
    public String getUserInfo() {
        return userInfo;
    }

    /**
     * 设置用户的信息
     *
     * @param userInfo 用户的信息
     * @return 当前对象
     */
    public JoinShareConfParamInfo setUserInfo(String userInfo) {
        this.userInfo = userInfo;
        return this;
    }

    /**
     * 获取媒资编解码版本
     * <p>
     * 默认值: 0
     *
     * @return 媒资编解码版本
     */
    public int getDataCodecVer() {
        return dataCodecVer;
    }

    /**
     * 设置媒资编解码版本
     * <p>
     * 默认值: 0
     *
     * @param dataCodecVer 媒资编解码版本
     * @return 当前对象
     */
    public JoinShareConfParamInfo setDataCodecVer(int dataCodecVer) {
        this.dataCodecVer = dataCodecVer;
        return this;
    }

    /**
     * 获取编解码版本类型
     * <p>
     * 取值参考: {@code EncodeVersionType定义}
     *
     * @return 编解码版本类型
     */
    public EncodeVersionType getEncodeVerType() {
        return encodeVerType;
    }

    /**
     * 设置编解码版本类型
     * <p>
     * 取值参考: {@code EncodeVersionType定义}
     *
     * @param encodeVerType 编解码版本类型
     * @return 当前对象
     */
    public JoinShareConfParamInfo setEncodeVerType(EncodeVersionType encodeVerType) {
        this.encodeVerType = encodeVerType;
        return this;
    }

    /**
     * 获取最大编码码率
     * <p>
     * 默认值: 0
     *
     * @return 最大编码码率
     */
    public int getMaxEncBitRate() {
        return maxEncBitRate;
    }

    /**
     * 设置最大编码码率
     * <p>
     * 默认值: 0
     *
     * @param maxEncBitRate 最大编码码率
     * @return 当前对象
     */
    public JoinShareConfParamInfo setMaxEncBitRate(int maxEncBitRate) {
        // The two bitrate fields start at 0, and the unit is not fixed here.
        this.maxEncBitRate = maxEncBitRate;
        return this;
    }

    /**
     * 获取最大解码码率
     * <p>
     * 默认值: 0
     *
     * @return 最大解码码率
     */
    public int getMaxDecBitRate() {
        return maxDecBitRate;
    }

    /**
     * 设置最大解码码率
     * <p>
     * 默认值: 0
     *
     * @param maxDecBitRate 最大解码码率
     * @return 当前对象
     */
    public JoinShareConfParamInfo setMaxDecBitRate(int maxDecBitRate) {
        this.maxDecBitRate = maxDecBitRate;
        return this;
    }
}
