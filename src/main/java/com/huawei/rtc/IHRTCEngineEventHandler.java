/*
 * Supplies the callback surface through which the engine reports room, stream, statistics,
 * audio-file, network-test and log-upload events back to the application. An application
 * subclasses it, overrides the events it cares about, and passes the object to HRTCEngine.create.
 * A later create call on a live engine replaces the handler. Every method has an empty body, so
 * any event left unoverridden is dropped.
 */
package com.huawei.rtc;

import com.huawei.rtc.models.HRTCConnectInfo;
import com.huawei.rtc.models.HRTCLocalAudioStats;
import com.huawei.rtc.models.HRTCLocalVideoStats;
import com.huawei.rtc.models.HRTCNetworkTestResult;
import com.huawei.rtc.models.HRTCQualityInfo;
import com.huawei.rtc.models.HRTCRemoteAudioStats;
import com.huawei.rtc.models.HRTCRemoteVideoStats;
import com.huawei.rtc.models.HRTCStatsInfo;
import com.huawei.rtc.models.HRTCStreamPacketInfo;
import com.huawei.rtc.models.HRTCUserInfo;
import com.huawei.rtc.models.HRTCVolumeInfo;
import com.huawei.rtc.utils.HRTCEnums;

import java.util.List;

/**
 * Declared abstract even though no method is abstract, so it cannot be instantiated directly and
 * must be subclassed. A subclass that overrides nothing still compiles.
 */
public abstract class IHRTCEngineEventHandler {

    // 对端用户加入会议的回调
    public void onUserJoined(String userId, String userName, String rejoinToken) {
    }

    // 加入会议成功的回调
    public void onJoinRoomSuccess(String roomId, String rejoinToken) {
    }

    // 加入会议失败的回调
    public void onJoinRoomFailure(int errorCode, String description) {
    }

    public void onRejoinRoomSuccess(String roomId, String rejoinToken) {
    }

    /**
     * Delivers an HRTCStatsInfo object together with the leave reason. A subclass that needs those
     * stats must capture them in its override, since the default body drops them.
     */
    public void onLeaveRoom(HRTCEnums.HRTCLeaveReason reason, HRTCStatsInfo stats) {
    }

    // 对端离开会议事件通知
    public void onUserOffline(String userId, String userName, int errCode) {
    }

    //连接状态回调
    public void onConnectionStateChange(HRTCEnums.HRTCConnStateTypes types, HRTCEnums.HRTCConnChangeReason reason,
                                        String message) {

    }

    // 错误告警信息通知
    public void onError(int err, String description) {
    }

    // 用户昵称更改回调
    public void onUserNameChanged(String oldUserName, String newUserName) {
    }

    /**
     * Unlike onUserNameChanged, this variant also carries a roomId, so an override can tell which
     * room a rename belongs to.
     */
    public void onRemoteUserNameChanged(String roomId, String oldUserName, String newUserName) {

    }

    // 对端辅流可用状态通知
    public void onUserSubStreamAvailable(String roomId, String userId, boolean available) {
    }

    // 对端用户视频状态通知
    public void onRemoteVideoStateChanged(String roomId, String userId, HRTCEnums.HRTCRemoteVideoStreamState state,
                                          HRTCEnums.HRTCRemoteVideoStreamStateReason reason) {
    }

    // 对端用户音频状态通知
    public void onRemoteAudioStateChanged(String roomId, String userId, HRTCEnums.HRTCRemoteAudioStreamState state,
                                          HRTCEnums.HRTCRemoteAudioStreamStateReason reason) {
    }

    // 本地视频状态通知
    public void onLocalVideoStateChanged(HRTCEnums.HRTCLocalVideoStreamState state,
                                         HRTCEnums.HRTCLocalVideoStreamStateReason reason) {
    }

    // 本地音频状态通知
    public void onLocalAudioStateChanged(HRTCEnums.HRTCLocalAudioStreamState state,
                                         HRTCEnums.HRTCLocalAudioStreamStateReason reason) {
    }

    //渲染成功首帧通知
    public void onRenderSuccessNotify(String roomIdAndUserId, boolean isFirstFrame) {
    }

    /**
     * 对端用户角色变更通知
     */
    public void onUserRoleChanged(String userId, HRTCUserInfo.HRTCRoleType previousRole, HRTCUserInfo.HRTCRoleType currentRole) {

    }

    //网络质量回调
    public void onNetworkQuality(List<HRTCQualityInfo> uplinkQuality, List<HRTCQualityInfo> downlinkQuality) {
    }

    //音频状态回调
    public void onAudioStats(List<HRTCLocalAudioStats> localAudioStats, List<HRTCRemoteAudioStats> remoteAudioStats) {

    }

    //视频状态回调
    public void onVideoStats(List<HRTCLocalVideoStats> localVideoStats, List<HRTCRemoteVideoStats> remoteVideoStats) {

    }

    // 辅流状态回调
    public void onSubStreamStats(List<HRTCLocalVideoStats> localVideoSStats,
                                 List<HRTCRemoteVideoStats> remoteVideoSStats) {
    }

    // 视频第一帧接收并解码成功时
    public void onFirstRemoteVideoDecoded(String roomId, String userId, int width, int height) {

    }

    /**
     * Passes a raw byte buffer along with its length, sample rate, bytes per sample, channel count
     * and sample count as separate ints. The default body neither reads nor keeps data.
     */
    public void onPlaybackAudioFrame(String type, byte[] data, int length, int samplingRate, int bytesPerSample, int channels, int numSamples) {
    }

    public void onUserVolumeStats(List<HRTCVolumeInfo> speakers, int totalVolume) {
    }

    public void onMediaStreamRecvPktNotify(List<HRTCStreamPacketInfo> streamPacketInfoList) {
    }

    /**
     * Hands over a frame as a byte array with width, height and size. The format arrives twice, as
     * a String videoFormat and as an int format, and both go unchanged to the override.
     */
    public void onRenderVideoFrame(String streamId, String videoFormat, byte[] data,
                                   int width, int height, int size, int format) {
    }

    // 啸叫检测通知
    public void onHowlingDownDetected(int successful) {
    }

    /**
     * Reports its value in a parameter named error, while onHowlingDownDetected names its
     * parameter successful. Both are plain ints and are not checked here.
     */
    public void onHowlingUpDetected(int error) {
    }

    public void onSignatureExpired() {
    }

    public void onNetworkTestResult(HRTCNetworkTestResult result) {
    }

    public void onNetworkTestQuality(HRTCEnums.HRTCNetworkQualityLevel level) {
    }

    public void onWarning(int warn, String msg) {
    }

    public void onStartAudioFileNotify(int code) {
    }

    public void onStopAudioFileNotify(int code) {
    }

    public void onPauseAudioFileNotify(int code) {
    }

    public void onResumeAudioFileNotify(int code) {
    }

    /**
     * Takes the same HRTCConnectInfo type that HRTCEngine.connectOtherRoom accepts, plus an int
     * code and an error message. onDisconnectOtherRoom below has the same shape.
     */
    public void onConnectOtherRoom(HRTCConnectInfo connectInfo, int code, String errorMsg) {
    }

    public void onDisconnectOtherRoom(HRTCConnectInfo disconnectInfo, int code, String errorMsg) {
    }

    public void onAudioRouteChanged(HRTCEnums.HRTCAudioRoute hrtcAudioRoute) {
    }

    public void onLogUploadResult(int result) {
    }

    // 日志上传进度通知
    public void onLogUploadProgress(int state) {
    }

}
