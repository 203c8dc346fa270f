/*
 * Gathers what is needed to join a conference from a link. This covers call and conference server
 * addresses with a port, verification settings with a CA certificate path, a random string,
 * camera, microphone and SMS flags, the conference id with its prefix and password map value, and
 * a nickname. Each setter stores its value unchanged and returns this for chaining. No setter
 * checks one field against another.
 */
package com.huawei.hwmsdk.model.param;

public class ConfJoinByLinkParam {
    /**
     * 会议呼叫地址
     */
    private String serverUrl;

    /**
     * 端口
     */
    private int serverPort;

    /**
     * 是否校验
     */
    private boolean isVerify;

    /**
     * CA证书路径
     */
    private String caPath;

    /**
     * 会议服务器地址
     */
    private String confServerUrl;

    /**
     * 随机数
     */
    private String random;

    /**
     * 是否开启摄像头
     */
    private boolean isCamOn;

    /**
     * 是否开启麦克风
     */
    private boolean isMicOn;

    /**
     * 是否需要短信验证
     */
    private boolean isNeedSmsVerify;

    /**
     * 是否需要密码映射值
     */
    private boolean isNeedPwdMapVal;

    /**
     * 会议号
     */
    private String confId;

    /**
     * 会议密码映射值
     */
    private String confPwdMapVal;

    /**
     * 会议号前缀
     */
    private String confIdPrefix;

    /**
     * nickname
     */
    private String nickName;

    public String getServerUrl() {
        return serverUrl;
    }

    public ConfJoinByLinkParam setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
        return this;
    }

    public int getServerPort() {
        return serverPort;
    }

    /**
     * The port is a plain int with no range check; it reads back 0 until set, and a value outside
     * 0 to 65535 is kept as given.
     */
    public ConfJoinByLinkParam setServerPort(int serverPort) {
        this.serverPort = serverPort;
        return this;
    }

    public boolean getIsVerify() {
        return isVerify;
    }

    /**
     * The verify flag and caPath are stored independently; setting the flag neither needs nor
     * loads a path.
     */
    public ConfJoinByLinkParam setIsVerify(boolean verify) {
        isVerify = verify;
        return this;
    }

    public String getCaPath() {
        return caPath;
    }

    public ConfJoinByLinkParam setCaPath(String caPath) {
        this.caPath = caPath;
        return this;
    }

    public String getConfServerUrl() {
        return confServerUrl;
    }

    public ConfJoinByLinkParam setConfServerUrl(String confServerUrl) {
        this.confServerUrl = confServerUrl;
        return this;
    }

    public String getRandom() {
        return random;
    }

    /**
     * Stored as the caller's string; this class neither generates nor checks it.
     */
    public ConfJoinByLinkParam setRandom(String random) {
        this.random = random;
        return this;
    }

    public boolean getIsCamOn() {
        return isCamOn;
    }

    public ConfJoinByLinkParam setIsCamOn(boolean camOn) {
        isCamOn = camOn;
        return this;
    }

    public boolean getIsMicOn() {
        return isMicOn;
    }

    public ConfJoinByLinkParam setIsMicOn(boolean micOn) {
        isMicOn = micOn;
        return this;
    }

    public boolean getIsNeedSmsVerify() {
        return isNeedSmsVerify;
    }

    public ConfJoinByLinkParam setIsNeedSmsVerify(boolean needSmsVerify) {
        isNeedSmsVerify = needSmsVerify;
        return this;
    }

    public boolean getIsNeedPwdMapVal() {
        return isNeedPwdMapVal;
    }

    /**
     * The flag and confPwdMapVal are set separately, so the value may be null while the flag is
     * true.
     */
    public ConfJoinByLinkParam setIsNeedPwdMapVal(boolean needPwdMapVal) {
        isNeedPwdMapVal = needPwdMapVal;
        return this;
    }

    public String getConfId() {
        return confId;
    }

    public ConfJoinByLinkParam setConfId(String confId) {
        this.confId = confId;
        return this;
    }

    public String getConfPwdMapVal() {
        return confPwdMapVal;
    }

    public ConfJoinByLinkParam setConfPwdMapVal(String confPwdMapVal) {
        this.confPwdMapVal = confPwdMapVal;
        return this;
    }

    public String getConfIdPrefix() {
        return confIdPrefix;
    }

    /**
     * The prefix is held apart from confId; the two are never joined here.
     */
    public ConfJoinByLinkParam setConfIdPrefix(String confIdPrefix) {
        this.confIdPrefix = confIdPrefix;
        return this;
    }

    public String getNickName() {
        return nickName;
    }

    /**
     * Null until set, like the other strings in this class.
     */
    public ConfJoinByLinkParam setNickName(String nickName) {
        this.nickName = nickName;
        return this;
    }
}
