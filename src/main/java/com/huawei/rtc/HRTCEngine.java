/*
 * Defines the public engine API as an abstract class whose static members manage one shared
 * HRTCEngineImpl instance, and that instance is also the concrete subclass handed back to callers.
 * A caller first runs create, which loads the native libraries and builds the instance once. The
 * caller then issues the abstract operations on the returned object and finally calls destroy to
 * release it and clear the static reference. Only create and destroy are synchronized.
 * setLogParam, getVersion and enableRtcStats all work without an instance, so they can be called
 * before create.
 */
package com.huawei.rtc;

import android.content.Context;
import android.view.SurfaceView;

import com.huawei.media.video.ViERenderer;
import com.huawei.rtc.internal.HRTCEngineImpl;
import com.huawei.rtc.models.HRTCConnectInfo;
import com.huawei.rtc.models.HRTCLogInfo;
import com.huawei.rtc.models.HRTCNetworkTestConfig;
import com.huawei.rtc.models.HRTCUserInfo;
import com.huawei.rtc.models.HRTCVideoEncParam;
import com.huawei.rtc.models.HRTCVideoFrame;
import com.huawei.rtc.utils.HRTCEnums;

import java.util.List;

/**
 * Callers never construct this type directly; they receive it from create, so every abstract
 * method below is dispatched to HRTCEngineImpl, which must be a subclass of HRTCEngine. All of
 * these methods but setLayoutDirect return an int status produced by that implementation.
 */
public abstract class HRTCEngine {

    /**
     * Holds the one engine built by create. It is null before the first create and again after
     * destroy, and enableRtcStats branches on exactly that state.
     */
    private static HRTCEngineImpl mEngineInstance;

    /**
     * Static delegation that needs no engine instance. isInit is passed straight through, so what
     * it changes is decided by HRTCEngineImpl.setLogParam.
     */
    public static int setLogParam(boolean isInit, HRTCLogInfo hrtcLogInfo) {
        return HRTCEngineImpl.setLogParam(isInit, hrtcLogInfo);
    }

    public static String getVersion() {
        return HRTCEngineImpl.jniGetVersion();
    }

    /**
     * Works both before and after create. With no engine yet, the flag goes to the static
     * before-init setter; otherwise it goes to the live instance. A value set early and one set
     * later therefore travel different paths.
     */
    public static int enableRtcStats(boolean enable) {
        if (mEngineInstance == null) {
            return HRTCEngineImpl.enableRtcStatsBfrInit(enable);
        }
        return mEngineInstance.enableRtcStatsAftInit(enable);
    }

    /**
     * Returns null without loading anything when context is null. On the first call it builds the
     * engine from all four arguments. On later calls before destroy it returns the same instance
     * and only swaps in the new handler, so a different userAgent or mediaServiceAddr is ignored
     * until destroy has run.
     */
    public static synchronized HRTCEngine create(Context context, String userAgent, String mediaServiceAddr,
        IHRTCEngineEventHandler handler) {
        if (context == null) {
            return null;
        }

        // Runs on every non-null create, including repeat calls that reuse the existing instance,
        // so the libraries are requested before the engine is constructed or its handler replaced.
        HRTCEngineImpl.loadLibs();

        if (mEngineInstance == null) {
            mEngineInstance = new HRTCEngineImpl(context, userAgent, mediaServiceAddr, handler);
        } else {
            mEngineInstance.setEventHandler(handler);
        }

        return mEngineInstance;
    }

    /**
     * Does nothing when no engine exists, so calling it twice is harmless. Otherwise it tears the
     * engine down through doDestroy before dropping the reference.
     */
    public static synchronized void destroy() {
        if (null != mEngineInstance) {
            mEngineInstance.doDestroy();
            // Clearing the field makes the next create construct a new engine with its new
            // arguments instead of reusing this one, and sends enableRtcStats back to its
            // before-init path.
            mEngineInstance = null;
        }
    }

    /**
     * Independent of any engine instance. The view comes from ViERenderer with the second argument
     * fixed to true, and its SurfaceView type is the one setupLocalView, setupRemoteView and
     * startRemoteStreamView accept.
     */
    public static SurfaceView createRenderer(Context context) {
        return ViERenderer.createRenderer(context, true);
    }

    public abstract int enableHowlingDetect(boolean enable);

    public abstract int disableRejoinRooom(boolean disable);

    public abstract int setUserRole(HRTCUserInfo.HRTCRoleType roleType);

    public abstract int setUserRole(String roomId, HRTCUserInfo.HRTCRoleType roleType);

    public abstract int joinRoom(HRTCUserInfo hrtcUserInfo, String token, HRTCEnums.HRTCMediaType hrtcMediaType);

    public abstract int renewSignature(String token, long boradcastTime);

    public abstract int leaveRoom();

    // 本地视频开关
    public abstract int enableLocalVideo(boolean isEnabled);

    public abstract int muteAllRemoteVideo(boolean isMute);

    public abstract int muteRemoteVideo(String userId, boolean isMute);

    public abstract int muteAllRemoteAudio(boolean isMute);

    public abstract int muteRemoteAudio(String userId, boolean isMute);

    public abstract int setDefaultMuteAllRemoteVideoStreams(boolean isMute);

    public abstract int setDefaultMuteLocalVideoStreams(boolean isMute);

    /**
     * Set remote video stream type
     *
     * @param userId     - user Id
     * @param streamType stream type
     * @return ret
     */
    public abstract int setRemoteVideoStreamType(String userId, HRTCEnums.HRTCVideoStreamType streamType);

    // 发布小流(big and small stream)
    public abstract int enableSmallVideoStream(boolean publishSmallVideoStream, HRTCVideoEncParam smallVideoParam);

    public abstract void setLayoutDirect(HRTCEnums.HRTCOrientationMode mode);

    // 设置本地摄像头屏幕旋转和裁剪模式
    public abstract int setLocalViewDisplayMode(HRTCEnums.HRTCVideoDisplayMode mode);

    // 设置接收对端设备视频流屏幕旋转和裁剪模式
    public abstract int setRemoteViewDisplayMode(String userId, HRTCEnums.HRTCVideoDisplayMode mode);

    // 设置接收对端设备辅流视频屏幕旋转和裁剪模式
    public abstract int setRemoteSubStreamViewDisplayMode(String userId, HRTCEnums.HRTCVideoDisplayMode mode);

    // 设置接收对端设备辅流视频屏幕旋转角度
    public abstract int setRemoteSubStreamViewRotation(String userId, HRTCEnums.HRTCRotationType rotationType);

    // 设置关闭视频时默认图片
    public abstract int setDefaultImage(String filePath);

    /**
     * 设置视频关闭时的默认内容
     */
    public abstract int setVideoMuteImage(String userId, int imageType);

    public abstract int enableVideoBeauty(boolean isEnable);

    public abstract int enableVideoSuperResolution(boolean isEnable);

    // 本地视频预览
    public abstract int setupLocalView(SurfaceView view);

    public abstract int setupLocalView(SurfaceView view, HRTCEnums.HRTCVideoDisplayMode mode);

    // 停止本地视频预览
    public abstract int stopPreview();

    // 摄像头翻转
    public abstract int switchCamera();

    /**
     * 设置本地摄像头镜像
     *
     * @param mirrorType 镜像类型
     * @return ret
     */
    public abstract int setLocalViewMirror(HRTCEnums.HRTCVideoMirrorType mirrorType);

    // 设置视频编码质量
    public abstract int setVideoEncParam(int streamIndex, List<HRTCVideoEncParam> encParams);

    public abstract int setVideoEncParam(HRTCVideoEncParam encParams);

    // 关闭本地音频发送
    public abstract int enableLocalAudio(boolean isEnable);

    // 是否发送本地视频流
    public abstract int muteLocalVideo(boolean isMute);

    // 是否发送本地音频流
    public abstract int muteLocalAudio(boolean isMute);

    // 设置用户优选视频流类型
    public abstract int setPriorRemoteVideoStreamType(HRTCEnums.HRTCVideoStreamType streamType);

    public abstract int setRemoteVideoAdjustResolution(boolean isAdjust);

    // 对端用户视频渲染
    public abstract int setupRemoteView(String streamId, SurfaceView view);

    public abstract int setVideoEncodeResolutionMode(HRTCEnums.HRTCVideoEncodeResolutionMode mode);

    public abstract int setVideoEncoderMirror(HRTCEnums.HRTCVideoMirrorType mirrorType);

    // 使能本地视频帧回调
    public abstract int setExternalVideoFrameOutputEnable(boolean enable, boolean beforePreprocess);

    // 使能远端视频帧选择回调
    public abstract int selectVideoFrameOutput(String userId);

    // 反使能远端视频帧选择回调
    public abstract int unSelectVideoFrameOutput(String userId);

    // 使能上行原始音频数据回调
    public abstract int setExternalAudioFrameOutputEnable(boolean enable, boolean beforePreprocess);

    public abstract int setExternalDataFrameOutputEnable(boolean enable, boolean beforePreprocess);

    /**
     * 停止对一个用户的视频订阅
     */
    public abstract int stopRemoteStreamView(String userId);

    public abstract int startRemoteStreamView(String userId, SurfaceView view, HRTCEnums.HRTCStreamType hrtcStreamType);

    public abstract int startRemoteStreamView(String userId, SurfaceView view, HRTCEnums.HRTCStreamType hrtcStreamType, boolean isMirror);

    public abstract int stopRemoteSubStreamView(String roomId);

    public abstract int startRemoteSubStreamView(String roomId, SurfaceView view);

    public abstract int setRemoteAudioTopNVoice(int topN);

    public abstract int enableUserVolumeNotify(int enable);

    // 设置播放音量
    public abstract int adjustPlaybackVolume(int volume);

    // 设置采集音量
    public abstract int adjustRecordingVolume(int volume);

    /**
     * 请求发送QoE信息
     *
     * @param intervals Interval
     */
    public abstract int enableStreamRecvPacketNotify(boolean enabled, int intervals);

    /**
     * 开启自定义采集
     */
    public abstract int setExternalVideoCapture(boolean enableExternalVideo);

    /**
     * 设置外部输入视频帧
     */
    public abstract int pushExternalVideoFrame(HRTCVideoFrame videoFrame);

    /**
     * 随路音频外部输入
     */
    public abstract int setExternalAudioCapture(boolean enable, int sampleHertz, int channelCount);

    /**
     * 随路音频外部输入
     */
    public abstract int pushExternalAudioFrame(byte[] data);

    /**
     * 开始播放伴音文件
     *
     * @param filePath      音频路径
     * @param cycleCount    循环次数
     * @param position      开始时间
     * @param publishEnable 发布标志
     */
    public abstract int startAudioFile(String filePath, int cycleCount, int position, int publishEnable);

    /**
     * 停止播放伴音文件
     */
    public abstract int stopAudioFile();

    /**
     * 暂停播放伴音文件
     */
    public abstract int pauseAudioFile();

    /**
     * 恢复播放伴音文件
     */
    public abstract int resumeAudioFile();

    // 切换音频播放设备
    public abstract int setSpeakerModel(HRTCEnums.HRTCSpeakerModel model);

    public abstract int setDefaultSpeakerModel(HRTCEnums.HRTCSpeakerModel model);

    public abstract int setParameters(String parameters);

    /**
     * Connect to another room
     */
    public abstract int connectOtherRoom(HRTCConnectInfo otherRoomInfo);

    /**
     * Disconnect from another room
     *
     * @param disconnectInfo is the value which is transfered when success connecting
     */
    public abstract int disconnectOtherRoom(HRTCConnectInfo disconnectInfo);

    public abstract int startPreview();

    /**
     * Start network test.
     *
     * @param config the network test configurations.
     */
    public abstract int startNetworkTest(HRTCNetworkTestConfig config);

    /**
     * Stop network test.
     */
    public abstract int stopNetworkTest();

    /**
     * Upload logs
     */
    public abstract int logUpload();


}
