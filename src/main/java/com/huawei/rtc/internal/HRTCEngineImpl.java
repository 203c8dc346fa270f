/*
 * Bridges a Java call API to a native media library through JNI. Public methods turn their
 * arguments into enum ordinals or small XML strings, pass them to native functions and return the
 * native status code. Events travel the other way: native code calls processNotifyCallback with a
 * numeric message id and an XML payload, and a parser method builds model objects from it and
 * calls the registered event handler. Raw audio and video return through direct ByteBuffers that
 * Java registers with native code and then copies from. Static log, stats and model settings must
 * be set before the constructor, which applies them once, and loadLibs must run before any native
 * method is used.
 */
package com.huawei.rtc.internal;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.SurfaceView;

import com.huawei.media.audio.AudioDeviceAndroid;
import com.huawei.media.video.ViERenderer;
import com.huawei.rtc.HRTCEngine;
import com.huawei.rtc.IHRTCEngineEventHandler;
import com.huawei.rtc.internal.network.NetworkChangeManager;
import com.huawei.rtc.internal.network.NetworkChangeReceiver;
import com.huawei.rtc.models.HRTCConnectInfo;
import com.huawei.rtc.models.HRTCLocalAudioStats;
import com.huawei.rtc.models.HRTCLocalVideoStats;
import com.huawei.rtc.models.HRTCLogInfo;
import com.huawei.rtc.models.HRTCNetworkTestConfig;
import com.huawei.rtc.models.HRTCNetworkTestResult;
import com.huawei.rtc.models.HRTCNetworkTestResultParam;
import com.huawei.rtc.models.HRTCQualityInfo;
import com.huawei.rtc.models.HRTCRemoteAudioStats;
import com.huawei.rtc.models.HRTCRemoteVideoStats;
import com.huawei.rtc.models.HRTCStatsInfo;
import com.huawei.rtc.models.HRTCStreamPacketInfo;
import com.huawei.rtc.models.HRTCUserInfo;
import com.huawei.rtc.models.HRTCVideoEncParam;
import com.huawei.rtc.models.HRTCVideoFrame;
import com.huawei.rtc.models.HRTCVideoFrameBuffer;
import com.huawei.rtc.models.HRTCVolumeInfo;
import com.huawei.rtc.utils.HRTCConstants;
import com.huawei.rtc.utils.HRTCEnums;
import com.huawei.rtc.utils.HRTCLocSystem;
import com.huawei.rtc.utils.HRTCParser;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the per-engine state that outlives single calls: the event handler, the renderer slot of
 * the local view, and the direct buffers shared with native code for frame output.
 */
public class HRTCEngineImpl extends HRTCEngine {

    /**
     * Capacity in bytes of the direct buffer shared with native code for played-back audio;
     * onPlaybackAudioFrame can read at most this many bytes per frame.
     */
    private static final int AUDIO_MAX_BUFFER_SIZE = 2048;

    /**
     * Capacity in bytes of each direct buffer that selectVideoFrameOutput allocates, also sent to
     * native code as that buffer's maximum length.
     */
    private static final int VIDEO_MAX_BUFFER_SIZE = 3110400;

    /**
     * Set by loadLibs after the native library is loaded so later calls skip the load; read and
     * written only under the class lock held by loadLibs.
     */
    private static boolean initialized;

    /**
     * Log settings are kept at class level so setLogParam can run before any engine exists; the
     * constructor reads them once, so later changes do not reach an engine that is already built.
     */
    private static HRTCLogInfo logInfo = new HRTCLogInfo();

    /**
     * Decides whether the log XML built in the constructor enables native logging and carries the
     * level and path.
     */
    private static boolean logEnable = false;

    /**
     * Stats switch handed to native code in the constructor; true unless enableRtcStats or
     * enableRtcStatsBfrInit changed it first, and updated again by enableRtcStatsAftInit.
     */
    private static boolean rtcStatsEnable = true;

    /**
     * Receiver of every event parsed in this class; notifyCallback drops all events while it is
     * null.
     */
    private IHRTCEngineEventHandler mEventHandler;

    /**
     * One observer shared by all engines; the constructor registers it with NetworkChangeReceiver
     * and doDestroy unregisters it.
     */
    private static NetworkChangeManager networkManager = new NetworkChangeManager();

    /**
     * Renderer slot index of the current local view, or -1 when none is set; onLeaveRoomProcess
     * resets it along with the renderer surface list.
     */
    private int localViewIndex = -1;

    /**
     * One entry per selectVideoFrameOutput call, pairing a user id with its direct buffer. A
     * copy-on-write list lets the removal loops delete entries inside a for-each, because each
     * iteration walks a snapshot, and lets the render callback read while another thread adds or
     * removes.
     */
    private final CopyOnWriteArrayList<HRTCVideoFrameBuffer> videoFrameBufferArrayList = new CopyOnWriteArrayList<>();

    /**
     * Allocated direct so native code can fill it in place; setAudioFramePlaybackBuffer hands it
     * over and onPlaybackAudioFrame copies out of it.
     */
    private ByteBuffer audioPlaybackByteBuffer = ByteBuffer.allocateDirect(AUDIO_MAX_BUFFER_SIZE);

    /**
     * Model path read only by the constructor, which loads the model when the value is non-blank;
     * static so it can be set before any engine exists.
     */
    private static String ModelPath;

    /**
     * First native call in the constructor, made before the Android objects and any settings are
     * passed down.
     */
    private native void jniInit();

    private native int jniJoinRoom(String joinRoomParam);

    private native int jniLeaveRoom();

    private native int jniSetLogParam(String logInfo);

    /**
     * Receives the app id and the path given to the constructor; called last in the constructor,
     * after log, model and stats settings are in place.
     */
    private native int jniRtcInit(String appId, String modulePath);

    private native int jniRtcUninit();

    private native int jniSetDefaultLogPath(String logPath);

    private native int jniEnableRtcStats(boolean enable);

    /**
     * Native teardown run from finalize, separate from jniRtcUninit, which doDestroy calls.
     */
    private native void jniUninit();

    private native int jniSetupLocalVideo(int surfaceIndex);

    private native int jniSetupLocalVideoEx(int surfaceIndex, int displayMode);

    private native int jniSetupRemoteVideo(int surfaceIndex, int uid, int renderMode, String userId);

    private native int jniSetupRemoteView(String userId, int surfaceIndex);

    private native int jniMuteLocalVideo(boolean mute);

    /**
     * Returns the renderer slot that native code holds for a user, the main view when subStream is
     * false and the sub-stream view when true; callers pass the result straight to ViERenderer to
     * free that slot.
     */
    private native int jniGetRemoteViewFromUserId(String userId, boolean subStream);

    private native int jniSetVideoMuteImage(String path, int type);

    private native int jniMuteLocalAudio(boolean mute);

    private native int jniSetBasicTrackInfo(String basicTrackInfo);

    private native int jniLogUpload();

    private native int jniSetSpeakerModel(int type);

    private native int jniSetDefaultSpeakerModel(int type);

    private native int jniMuteAllRemoteVideo(boolean mute);

    private native int jniTrackNetworkChanged(String connectType);

    private native int jniMuteRemoteVideo(String userId, boolean mute);

    private native int jniSetVideoEncoder(int streamType, String videoEnc);

    private native int jniSetVideoEncoderForDualStream(boolean open, String videoEnc);

    private native int jniSetUserRole(int role);

    private native int jniSetUserRoleWithRoomId(String roomId, int role);

    private native int jniAdjustRecordingVolume(int percent);

    private native int jniAdjustPlaybackVolume(int percent);

    private native int jniStartPreview();

    private native int jniStopPreview();

    private native int jniSetAndroidObjectsForAudio(Context context);

    private native int jniSetAndroidObjectsForVideo(Context context);

    private native int jniSetAndroidDeviceModel(String deviceModel);

    /**
     * Registers the shared playback buffer and its capacity with native code; this is the buffer
     * onPlaybackAudioFrame reads from.
     */
    private native int jniSetAuidoFramePlaybackBuffer(ByteBuffer byteBuffer, int length);

    private native int jniSetExternalAudioCapture(boolean enabled, int channels, int sampleRate);

    private native int jniSetExternalVideoCapture(boolean enabled);

    private native int jniSetExternalAudioFrameOutputEnable(boolean localOutputEnable, boolean remoteOutputEnable);

    private native int jniSetExternalVideoFrameOutputEnable(boolean localOutputEnable, boolean remoteOutputEnable);

    private native int jniSetExternalDataFrameOutputEnable(boolean localOutputEnable, boolean remoteOutputEnable);

    private native int jniPushExternalAudioFrame(byte[] audioFrame);

    private native int jniPushExternalVideoFrame(int format, byte[] videoData, int width, int height);

    private native int jniRenewSignature(String signature, long ctime);

    private native int jniStartRemoteStreamView(String userId, int renderMode, int streamType, boolean priority);

    private native int jniSetPriorRemoteVideoStreamType(int streamType);

    private native int jniSetRemoteVideoStreamType(String userId, int streamType);

    private native int jniSetRemoteVideoAdjustResolution(boolean enable);

    private native int jniStopRemoteStreamView(String userId);

    private native int jniSetRemoteViewDisplayMode(String userId, int displayMode);

    private native int jniStartRemoteSubStreamView(String userId, int renderMode);

    private native int jniStopRemoteSubStreamView(String userId);

    private native int jniSetRemoteSubStreamViewRotation(String userId, int displayMode);

    private native int jniSetRemoteSubStreamViewDisplayMode(String userId, int displayMode);

    private native int jniConnectOtherRoom(String roomId, int role);

    private native int jniDisconnectOtherRoom(String roomId, int role);

    private native int jniSetRemoteAudioTopNVoice(int topN);

    private native int jniMuteRemoteAudio(String userId, boolean mute);

    private native int jniSetLocalViewMirror(int mirrorType);

    private native int jniSetVideoEncoderMirror(int mirrorType);

    /**
     * Public and static, unlike the other natives, so the version can be read without an engine;
     * as with any JNI method, the library from loadLibs must be loaded first.
     */
    public static native String jniGetVersion();

    private native int jniSetLocalViewDisplayMode(int displayMode);

    private native int jniStartAudioFile(String path, int showNum, int userCycle, int userStartTos);

    private native int jniStopAudioFile();

    private native int jniPauseAudioFile();

    private native int jniResumeAudioFile();

    private native int jniMuteAllRemoteAudio(boolean mute);

    private native int jniEnableLocalVideo(boolean enable);

    private native int jniEnableLocalAudio(boolean enable);

    private native int jniEnableUserVolumeNotify(int interval);

    private native int jniEnableHowlingDetect(boolean isEnable);

    private native int jniEnableVideoBeauty(boolean enable);

    private native int jniSetDefaultImage(String imagePath);

    private native int jniDisableRejoinRoom(boolean disableRejoin);

    private native int jniSetDefaultMuteAllRemoteVideoStreams(boolean mute);

    private native int jniSetDefaultMuteLocalVideoStreams(boolean mute);

    private native int jniSetVideoEncodeResolutionMode(int resolutionMode);

    private native int jniSetParameters(String parameters);

    private native int jniStartNetworkTest(String config);

    private native int jniStopNetworkTest();

    /**
     * Registers a user's frame buffer and its capacity with native code; the code passes a null
     * buffer with length 0 to withdraw a registration.
     */
    private native int jniSetVideoFrameByteBuffer(String userId, ByteBuffer byteBuffer, int byteBufferMaxLength);

    private native int jniLoadVideoSuperResolutionModel(String modelPath);

    private native int jniUnloadVideoSuperResolutionModel();

    private native int jniEnableVideoSuperResolution(boolean enable);

    private native int jniEnableStreamRecvPacketNotify(boolean enable, int switchTime);

    /**
     * Routes each native message id to one parser; every parser pulls tags out of the XML payload
     * and forwards the result to mEventHandler. The handler is checked once here, so the parser
     * methods below rely on this check and do not test it again.
     */
    private void notifyCallback(int messageID, String xml) {
        Log.d("HRTCEngine", "MsgType = " + messageID);
        if (mEventHandler == null) {
            Log.e("HRTCEngine", "mEventHandler is null");
            return;
        }

        // Id 1 is accepted and ignored. Ids 9, 10, 13 to 15, 20, 21, 25, 30 and 47, and any id
        // outside 1 to 49, reach the default branch and are only logged.
        switch (messageID) {
            case 1:
                break;
            case 2:
                engineInterruption(xml);
                break;
            case 3:
                localUserJoined(xml);
                break;
            case 4:
                localUserOffline(xml);
                break;
            case 5:
                remoteUserJoined(xml);
                break;
            case 6:
                remoteUserOffline(xml);
                break;
            case 7:
                remoteVideoDecoded(xml);
                break;
            case 8:
                connectionStateChanged(xml);
                break;
            case 11:
                logUploadResult(xml);
                break;
            case 12:
                logUploadProgress(xml);
                break;
            case 16:
                routeChanged(xml);
                break;
            case 17:
                videoStats(xml);
                break;
            case 18:
                engineExceptionError(xml);
                break;
            case 19:
                audioStats(xml);
                break;
            case 22:
                remoteUserSubStreamAvailable(xml);
                break;
            case 23:
                subStreamStats(xml);
                break;
            case 24:
                // Id 24 is the one event whose payload is not read; the handler is only told that
                // the signature expired.
                signatureExpired();
                break;
            case 26:
                engineUserConnectOtherRoom(xml);
                break;
            case 27:
                engineUserDisConnectOtherRoom(xml);
                break;
            case 28:
                userRoleChanged(xml);
                break;
            case 29:
                rejoinRoomSuccess(xml);
                break;
            case 31:
                remoteAudioStateChanged(xml);
                break;
            case 32:
                remoteVideoStateChanged(xml);
                break;
            case 33:
                userNotifyVolume(xml);
                break;
            case 34:
                onStartAudioFileNotify(xml);
                break;
            case 35:
                onStopAudioFileNotify(xml);
                break;
            case 36:
                onPauseAudioFileNotify(xml);
                break;
            case 37:
                onResumeAudioFileNotify(xml);
                break;
            case 38:
                localAudioStateChanged(xml);
                break;
            case 39:
                localVideoStateChanged(xml);
                break;
            case 40:
                networkTestResult(xml);
                break;
            case 41:
                networkTestQuality(xml);
                break;
            case 42:
                onHowlingUpDetected(xml);
                break;
            case 43:
                onHowlingDownDetected(xml);
                break;
            case 44:
                networkQualityNotify(xml);
                break;
            case 45:
                mediaStreamRecvPktNotify(xml);
                break;
            case 46:
                renderSuccessNotify(xml);
                break;
            case 48:
                localUserNameChanged(xml);
                break;
            case 49:
                remoteUserNameChanged(xml);
                break;
            default:
                Log.e("HRTCEngine", "unmatched msgType:" + messageID);
                break;
        }
    }

    // Called from native code; any failure while dispatching is only logged.
    public void processNotifyCallback(int messageID, String xml) {
        try {
            // Catching here keeps a failing parser or handler, for example on a payload whose
            // number is out of an enum's range, from throwing back into the native caller.
            notifyCallback(messageID, xml);
        } catch (Exception e) {
            Log.e("HRTCEngine", "processNotifyCallback:" + e.toString());
        }
    }

    /**
     * For each buffer registered for peerUserId, copies the first length bytes into a new array
     * and passes it to the handler with the frame size and rotation. Both userId and peerUserId
     * are forwarded; only peerUserId selects the buffer. synchronized serialises this with
     * onPlaybackAudioFrame on the same engine.
     */
    public synchronized void onRenderVideoFrame(String userId, String peerUserId, int width, int height, int rotation, int length) {
        for(HRTCVideoFrameBuffer frameBuffer: videoFrameBufferArrayList){
            if(frameBuffer.getUserId().equals(peerUserId)){
                byte[] bytes = new byte[length];
                // The limit bounds the read to this frame, and get starts at position 0 because
                // the previous call left it there; a length above the buffer capacity makes limit
                // throw IllegalArgumentException.
                frameBuffer.getByteBuffer().limit(length);
                frameBuffer.getByteBuffer().get(bytes);
                // After get the position equals length, so flip sets the limit to length and the
                // position back to 0. Example: length 1000 leaves position 1000, flip gives limit
                // 1000 and position 0, and the next frame sets its own limit before reading.
                frameBuffer.getByteBuffer().flip();
                mEventHandler.onRenderVideoFrame(userId, peerUserId, bytes, width, height, rotation, length);
            }
        }
    }

    /**
     * Byte count is samples times bytesPerSample times bufferLength; for example 480 × 2 × 2 =
     * 1920 bytes fits the 2048-byte buffer, while 480 × 2 × 3 = 2880 makes limit throw. channel
     * and sampleRate are only passed through and do not enter the size.
     */
    public synchronized void onPlaybackAudioFrame(String userId, int sampleRate, int samples, int channel, int bytesPerSample, int bufferLength) {
        byte[] bytes = new byte[samples * bytesPerSample * bufferLength];
        audioPlaybackByteBuffer.limit(samples * bytesPerSample * bufferLength);
        audioPlaybackByteBuffer.get(bytes);
        // Resets the position to 0 so the next frame is read from the start of the shared buffer,
        // as in onRenderVideoFrame.
        audioPlaybackByteBuffer.flip();
        mEventHandler.onPlaybackAudioFrame(userId, bytes, sampleRate, samples, channel, bytesPerSample, bufferLength);
    }

    /**
     * Loads the native library at most once per process; synchronized on the class so two threads
     * cannot both see initialized as false and load twice.
     */
    public static synchronized void loadLibs() {
        if (!initialized) {
            System.loadLibrary("rtc_sdk");
            initialized = true;
        }
    }

    /**
     * Returns whatever setModelPath stored last, or null if it was never called.
     */
    public static String getModelPath() {
        return ModelPath;
    }

    /**
     * Takes effect only for engines constructed afterwards, since the constructor is the only
     * reader.
     */
    public static void setModelPath(String modelPath) {
        ModelPath = modelPath;
    }

    /**
     * Stores the context first because setAndroidObjects and joinRoom read it back from
     * HRTCLocSystem. A null or blank path skips the log, model, log-path, stats and native init
     * steps with only a warning, while the network receiver is still registered. Each native
     * failure is logged and construction carries on, so the caller gets an engine even when init
     * failed.
     */
    public HRTCEngineImpl(Context context, String appId, String path, IHRTCEngineEventHandler mEventHandler) {
        HRTCLocSystem.setContext(context);
        this.mEventHandler = mEventHandler;
        jniInit();
        setAndroidObjects();
        if (path == null || path.trim().equals("")) {
            Log.w("HRTCEngine","appId null");
        }
        else {
            // Log parameters go down only when setLogParam stored a level; the level is sent as
            // its enum ordinal, and logEnable decides whether level and path are included at all.
            if (logInfo.getLevel() != null) {
                int ret = jniSetLogParam(getLogParam(logEnable, logInfo.getLevel().ordinal(), logInfo.getPath()));
                if (ret != 0) {
                    Log.e("HRTCEngine", "jniSetLogParam failed! ret:" + ret);
                }
            }
            // The model is loaded before jniRtcInit, and only when a non-blank path was set
            // through setModelPath; a load failure is logged and does not stop construction.
            String setModelPath = getModelPath();
            if (setModelPath != null && !setModelPath.trim().equals("")) {
                int jniLoadVideoSuperResolutionModelPath = jniLoadVideoSuperResolutionModel(setModelPath);
                if (jniLoadVideoSuperResolutionModelPath != 0) {
                    Log.e("HRTCEngine", "jniLoadVideoSuperResolutionModel failed! ret:" + jniLoadVideoSuperResolutionModelPath);
                }
            }
            // The default log directory is the app-specific external files directory named rtcLog,
            // set whether or not setLogParam supplied its own path.
            int jniSetDefaultLogPathRet = jniSetDefaultLogPath(context.getExternalFilesDir("rtcLog").getPath());
            if (jniSetDefaultLogPathRet != 0) {
                Log.e("HRTCEngine", "jniSetDefaultLogPath failed! ret:" + jniSetDefaultLogPathRet);
            }
            int jniEnableRtcStatsRet = jniEnableRtcStats(rtcStatsEnable);
            if (jniEnableRtcStatsRet != 0) {
                Log.e("HRTCEngine", "jniEnableRtcStats failed! ret:" + jniEnableRtcStatsRet);
            }
            // Native init runs last so the log, model and stats settings above are already in
            // place when it starts.
            int initRet = jniRtcInit(appId, path);
            if (initRet != 0) {
                Log.e("HRTCEngine", "jniRtcInit failed! ret:" + initRet);
            }
        }
        // The observer is registered before the receiver; doDestroy removes them in the same
        // order.
        NetworkChangeReceiver.registerObserver(networkManager);
        NetworkChangeReceiver.registerReceiver(context);
    }

    /**
     * Private and empty, so no instance can be made without the context and the init steps of the
     * public constructor.
     */
    private HRTCEngineImpl() {

    }

    /**
     * Validates only when enabling: a null or blank path then returns the parameter error and
     * leaves the stored settings unchanged. Disabling accepts any path and still copies level and
     * path. Because the values are static, they reach only engines constructed afterwards.
     */
    public static int setLogParam(boolean enable, HRTCLogInfo hrtcLogInfo) {
        if (enable && (hrtcLogInfo.getPath() == null || hrtcLogInfo.getPath().trim().equals(""))) {
            Log.e("HRTCEngine", "invalid log path");
            return HRTCConstants.HRTCErrorCode.HRTC_ERR_CODE_PARAM_ERROR;
        }
        logEnable = enable;
        logInfo.setLevel(hrtcLogInfo.getLevel());
        logInfo.setPath(hrtcLogInfo.getPath());
        return 0;
    }

    /**
     * Only stores the flag for the constructor to pass down; always returns 0 and makes no native
     * call.
     */
    public static int enableRtcStatsBfrInit(boolean enable) {
        rtcStatsEnable = enable;
        return 0;
    }

    /**
     * Replaces the receiver for later events; passing null makes notifyCallback drop every event
     * until a handler is set again.
     */
    public void setEventHandler(IHRTCEngineEventHandler mEventHandler) {
        this.mEventHandler = mEventHandler;
    }

    /**
     * Undoes the side effects of the constructor and of joining: stops orientation events,
     * unregisters the network observer and then the receiver with the stored context, and finally
     * uninitialises the native engine. A native failure is only logged.
     */
    public void doDestroy() {
        HRTCVideoOrientation.getInstance().removeOrientationEvent(this);
        NetworkChangeReceiver.unregisterObserver(networkManager);
        NetworkChangeReceiver.unregisterReceiver(HRTCLocSystem.getContext());
        int ret = jniRtcUninit();
        if (ret == 0) {
            Log.i("HRTCEngine", "jniRtcUninit successfully done!");
        } else {
            Log.e("HRTCEngine", "jniRtcInit failed! ret:" + ret);
        }
    }

    /**
     * Runs jniUninit when the garbage collector finalises this engine, independent of whether
     * doDestroy was called.
     */
    @Override
    protected void finalize() throws Throwable {
        jniUninit();
    }

    @Override
    public int joinRoom(HRTCUserInfo userInfo, String roomId, HRTCEnums.HRTCMediaType hrtcMediaType) {
        // Returns 1 before any native call when no context has been stored in HRTCLocSystem.
        if (HRTCLocSystem.getContext() == null) {
            return 1;
        }

        // The join XML is built before the track info is sent, but it is only passed down once the
        // track info call succeeds; the first non-zero native code is returned unchanged.
        String joinRoomParam = getJoinRoomParam(userInfo, roomId, hrtcMediaType);
        // The platform string is "android " followed by the release name, and the user agent is
        // brand and model joined by a hyphen.
        int ret = jniSetBasicTrackInfo(getBasicTrackInfo(HRTCLocSystem.getAccessNet(),
                HRTCLocSystem.getCarrier(), "android " + Build.VERSION.RELEASE, Build.BRAND + "-" + Build.MODEL));
        if (ret != 0) {
            return ret;
        }

        ret = jniJoinRoom(joinRoomParam);
        if (ret != 0) {
            return ret;
        }

        // Reached only on a successful join, so a failed join leaves the camera index and
        // orientation registration untouched; camera index 1 is the starting point that
        // switchCamera toggles from.
        HRTCVideoOrientation.getInstance().setCurCameraIndex(1);
        onJoinRoomProcess();

        return 0;
    }

    @Override
    public int leaveRoom() {
        // Local cleanup runs before the native leave and regardless of its result, so frame
        // buffers, orientation events and surfaces are released even when the native call fails.
        onLeaveRoomProcess();
        return jniLeaveRoom();
    }

    @Override
    public int setupLocalView(SurfaceView view, HRTCEnums.HRTCVideoDisplayMode mode) {
        // A null view removes the current local view: it returns the parameter error if there is
        // none, otherwise it frees that slot and sends index 0. A non-null view takes a renderer
        // slot, where the code treats -1 as no free slot, and frees any previous local slot before
        // recording the new one.
        int surfaceIndex = 0;
        if (null == view) {
            Log.d("HRTCEngine", "input local view is null, remove local video.");
            if (-1 == localViewIndex) {
                Log.e("HRTCEngine", "local video does not exist!");
                return HRTCConstants.HRTCErrorCode.HRTC_ERR_CODE_PARAM_ERROR;
            }
            ViERenderer.setSurfaceNullFromIndex(localViewIndex);
            localViewIndex = -1;
        } else {
            surfaceIndex = ViERenderer.getIndexOfSurface(view);
            if (-1 == surfaceIndex) {
                Log.e("HRTCEngine", "surfaceview exceeds maximum number!");
                return HRTCConstants.HRTCErrorCode.HRTC_ERR_CODE_SETUP_LOCAL_VIEW_FAIL;
            }
            if (-1 != localViewIndex) {
                Log.w("HRTCEngine", "local video already exists, replace it!");
                ViERenderer.setSurfaceNullFromIndex(localViewIndex);
            }
            localViewIndex = surfaceIndex;
        }
        // The display mode is sent as its enum ordinal, so mode must be non-null.
        int ret = jniSetupLocalVideoEx(surfaceIndex, mode.ordinal());
        if (ret != 0) {
            // On native failure the slot held in surfaceIndex is freed and localViewIndex is reset
            // to -1, so no half-set local view stays recorded.
            ViERenderer.setSurfaceNullFromIndex(surfaceIndex);
            localViewIndex = -1;
            return ret;
        }

        return ret;
    }

    @Override
    public int setupLocalView(SurfaceView view) {
        // Same slot bookkeeping as the overload with a display mode, but the native setup receives
        // no mode.
        int surfaceIndex = 0;
        if (null == view) {
            Log.d("HRTCEngine", "input local view is null, remove local video.");
            if (-1 == localViewIndex) {
                Log.e("HRTCEngine", "local video does not exist!");
                return HRTCConstants.HRTCErrorCode.HRTC_ERR_CODE_PARAM_ERROR;
            }
            ViERenderer.setSurfaceNullFromIndex(localViewIndex);
            localViewIndex = -1;
        } else {
            surfaceIndex = ViERenderer.getIndexOfSurface(view);
            if (-1 == surfaceIndex) {
                Log.e("HRTCEngine", "surfaceview exceeds maximum number!");
                return HRTCConstants.HRTCErrorCode.HRTC_ERR_CODE_SETUP_LOCAL_VIEW_FAIL;
            }
            if (-1 != localViewIndex) {
                Log.w("HRTCEngine", "local video already exists, replace it!");
                ViERenderer.setSurfaceNullFromIndex(localViewIndex);
            }
            localViewIndex = surfaceIndex;
        }
        int ret = jniSetupLocalVideo(surfaceIndex);
        if (ret != 0) {
            ViERenderer.setSurfaceNullFromIndex(surfaceIndex);
            localViewIndex = -1;
            return ret;
        }
        return ret;
    }

    @Override
    public int setupRemoteView(String userId, SurfaceView view) {
        // A null view asks native code for the slot of the user's main view, frees it, and sends
        // index 0. A non-null view takes a renderer slot, and when none is free this returns the
        // literal code 90000045 rather than a named constant. On native failure the slot that was
        // sent is freed.
        int surfaceIndex = 0;
        if (null == view) {
            int remoteViewId = jniGetRemoteViewFromUserId(userId, false);
            ViERenderer.setSurfaceNullFromIndex(remoteViewId);
        } else {
            surfaceIndex = ViERenderer.getIndexOfSurface(view);
            if (-1 == surfaceIndex) {
                Log.e("HRTCEngine", "surfaceview exceeds maximum number!");
                return 90000045;
            }
        }
        int ret = jniSetupRemoteView(userId, surfaceIndex);
        if (ret != 0) {
            ViERenderer.setSurfaceNullFromIndex(surfaceIndex);
            return ret;
        }
        return ret;
    }

    /**
     * Reads the error code, with -1 as the default, and the message, with an empty default, and
     * reports them through onError.
     */
    private void engineInterruption(String xml) {
        Log.i("HRTCEngine", "on error");
        int err = HRTCParser.stringToInt(HRTCParser.findStringElement(xml, "<error>", "</error>", ""), -1);
        String msg = HRTCParser.findStringElement(xml, "<msg>", "</msg>", "");
        mEventHandler.onError(err, msg);
    }

    /**
     * Same payload shape as engineInterruption, but the error is reported as a join-room failure.
     */
    private void engineExceptionError(String xml) {
        Log.i("HRTCEngine", "join room failure");
        int err = HRTCParser.stringToInt(HRTCParser.findStringElement(xml, "<error>", "</error>", ""), -1);
        String msg = HRTCParser.findStringElement(xml, "<msg>", "</msg>", "");
        mEventHandler.onJoinRoomFailure(err, msg);
    }

    /**
     * Downlink figures are stored in decodeResult and uplink figures in encodeResult; each missing
     * tag falls back to -1 before being stored.
     */
    private void networkTestResult(String xml) {
        Log.i("HRTCEngine", "network test result");
        HRTCNetworkTestResult testResult = new HRTCNetworkTestResult();
        HRTCNetworkTestResultParam encodeResult = new HRTCNetworkTestResultParam();
        HRTCNetworkTestResultParam decodeResult = new HRTCNetworkTestResultParam();
        int testState = HRTCParser.stringToInt(HRTCParser.findStringElement(xml,"<testState>", "</testState>", ""), -1);
        // The parsed number is used as an index into the enum's values, so the native numbering
        // must follow the Java declaration order; the same holds for every values()[n] lookup in
        // the parsers below.
        testResult.setNetworkTestState(HRTCEnums.HRTCNetworkTestState.values()[testState]);

        decodeResult.setBitRate(HRTCParser.stringToInt(HRTCParser.findStringElement(xml,"<downlink_bitRate>", "</downlink_bitRate>", ""), -1 ));
        decodeResult.setPacketLoss(HRTCParser.stringToInt(HRTCParser.findStringElement(xml,"<downlink_packetLoss>", "</downlink_packetLoss>", ""), -1 ));
        decodeResult.setJitter(HRTCParser.stringToInt(HRTCParser.findStringElement(xml,"<downlink_jitter>", "</downlink_jitter>", ""), -1 ));
        decodeResult.setDelay(HRTCParser.stringToInt(HRTCParser.findStringElement(xml,"<downlink_delay>", "</downlink_delay>", ""), -1 ));

        encodeResult.setBitRate(HRTCParser.stringToInt(HRTCParser.findStringElement(xml,"<uplink_bitRate>", "</uplink_bitRate>", ""), -1 ));
        encodeResult.setPacketLoss(HRTCParser.stringToInt(HRTCParser.findStringElement(xml,"<uplink_packetLoss>", "</uplink_packetLoss>", ""), -1 ));
        encodeResult.setDelay(HRTCParser.stringToInt(HRTCParser.findStringElement(xml,"<uplink_delay>", "</uplink_delay>", ""), -1 ));
        encodeResult.setJitter(HRTCParser.stringToInt(HRTCParser.findStringElement(xml,"<uplink_jitter>", "</uplink_jitter>", ""), -1 ));

        Log.i("HRTCEngine", "networkresult encode"+encodeResult.getBitRate()+", "+encodeResult.getPacketLoss()+", "+
                encodeResult.getDelay()+", "+encodeResult.getJitter());
        Log.i("HRTCEngine", "networkresult decode"+decodeResult.getBitRate()+", "+decodeResult.getPacketLoss()+", "+
                decodeResult.getDelay()+", "+decodeResult.getJitter());

        testResult.setUpLinkResult(encodeResult);
        testResult.setDownLinkResult(decodeResult);

        mEventHandler.onNetworkTestResult(testResult);
    }

    /**
     * The level number indexes HRTCNetworkQualityLevel in declaration order and the resulting enum
     * is the only thing forwarded.
     */
    private void networkTestQuality(String xml) {
        Log.i("HRTCEngine", "network test quality");
        int lev = HRTCParser.stringToInt(HRTCParser.findStringElement(xml, "<level>", "</level>", ""), -1);
        HRTCEnums.HRTCNetworkQualityLevel networkQualityLevel = HRTCEnums.HRTCNetworkQualityLevel.values()[lev];
        mEventHandler.onNetworkTestQuality(networkQualityLevel);
    }

    /**
     * Forwards the room id and user id; a missing tag arrives at the handler as an empty string.
     */
    private void localUserJoined(String xml) {
        Log.i("HRTCEngine", "join room success");
        String roomId = HRTCParser.findStringElement(xml, "<roomId>", "</roomId>", "");
        String userId = HRTCParser.findStringElement(xml, "<userId>", "</userId>", "");
        mEventHandler.onJoinRoomSuccess(roomId, userId);
    }

    /**
     * Same payload as localUserJoined, but reported as a successful rejoin.
     */
    private void rejoinRoomSuccess(String xml) {
        Log.i("HRTCEngine", "onRejoinRoomSuccess");
        String roomId = HRTCParser.findStringElement(xml, "<roomId>", "</roomId>", "");
        String userId = HRTCParser.findStringElement(xml, "<userId>", "</userId>", "");
        mEventHandler.onRejoinRoomSuccess(roomId, userId);
    }

    private void localUserOffline(String xml) {
        Log.i("HRTCEngine", "leave room success");
        // Cleanup runs before the payload is parsed, so frame buffers and surfaces are already
        // gone when the handler hears of the leave.
        onLeaveRoomProcess();
        HRTCStatsInfo info = new HRTCStatsInfo();
        // The reason number indexes HRTCLeaveReason; the freeze counts and times below are read as
        // longs with -1 as the default.
        int reason = HRTCParser.stringToInt(HRTCParser.findStringElement(xml, "<reason>", "</reason>", ""), -1);
        HRTCEnums.HRTCLeaveReason value = HRTCEnums.HRTCLeaveReason.values()[reason];
        info.setMildlyFrozenCounts(HRTCParser.stringToLong(HRTCParser.findStringElement(xml, "mildlyFrozenCounts>",
                "</mildlyFrozenCounts>", ""), -1));

        info.setSeverelyFrozenCounts(HRTCParser.stringToLong(HRTCParser.findStringElement(xml, "severelyFrozenCounts>",
                "</severelyFrozenCounts>", ""), -1));
        info.setTotalMildlyFrozenTime(HRTCParser.stringToLong(HRTCParser.findStringElement(xml, "totalMildlyFrozenTime>",
                "</totalMildlyFrozenTime>", ""), -1));
        info.setTotalSeverelyFrozenTime(HRTCParser.stringToLong(HRTCParser.findStringElement(xml, "totalSeverelyFrozenTime>",
                "</totalSeverelyFrozenTime>", ""), -1));
        info.setTotalActiveTime(HRTCParser.stringToLong(HRTCParser.findStringElement(xml, "totalActiveTime>",
                "</totalActiveTime>", ""), -1));
        mEventHandler.onLeaveRoom(value, info);
    }

    /**
     * Forwards room id, user id and user name, each defaulting to an empty string when its tag is
     * absent.
     */
    private void remoteUserJoined(String xml) {
        Log.i("HRTCEngine", "user joined");
        String roomId = HRTCParser.findStringElement(xml, "<roomId>", "</roomId>", "");
        String userId = HRTCParser.findStringElement(xml, "<userId>", "</userId>", "");
        String userName = HRTCParser.findStringElement(xml, "<userName>", "</userName>", "");
        mEventHandler.onUserJoined(roomId, userId, userName);
    }

    /**
     * Frees the main and aux render slots named in the payload, using slot 0 when a tag is absent,
     * and drops the user's frame buffers before telling the handler.
     */
    private void remoteUserOffline(String xml) {
        Log.i("HRTCEngine", "user offline");
        String roomId = HRTCParser.findStringElement(xml, "<roomId>", "</roomId>", "");
        String userId = HRTCParser.findStringElement(xml, "<userId>", "</userId>", "");
        int reason = HRTCParser.stringToInt(HRTCParser.findStringElement(xml, "<reason>", "</reason>", ""), -1);
        int renderIndex = HRTCParser.stringToInt(HRTCParser.findStringElement(xml, "<render>", "</render>", ""), 0);
        ViERenderer.setSurfaceNullFromIndex(renderIndex);
        int auxRenderIndex = HRTCParser.stringToInt(HRTCParser.findStringElement(xml, "<auxRender>", "</auxRender>", ""), 0);
        ViERenderer.setSurfaceNullFromIndex(auxRenderIndex);
        // This also calls native code with a null buffer for the user, even when no buffer had
        // been selected for that user.
        unSelectVideoFrameOutput(userId);
        mEventHandler.onUserOffline(roomId, userId, reason);
    }

    /**
     * Forwards the first decoded frame size of a remote user, with -1 for a missing width or
     * height.
     */
    private void remoteVideoDecoded(String xml) {
        Log.i("HRTCEngine", "remote video decoded");
        String roomId = HRTCParser.findStringElement(xml, "<roomId>", "</roomId>", "");
        String userId = HRTCParser.findStringElement(xml, "<userId>", "</userId>", "");
        int width = HRTCParser.stringToInt(HRTCParser.findStringElement(xml, "<width>", "</width>", ""), -1);
        int height = HRTCParser.stringToInt(HRTCParser.findStringElement(xml, "<height>", "</height>", ""), -1);
        mEventHandler.onFirstRemoteVideoDecoded(roomId, userId, width, height);
    }

    /**
     * Builds both enums from ordinals, reports the access network on a successful reconnect, runs
     * leave cleanup when the state is failed, and notifies the handler last so cleanup is done
     * first.
     */
    private void connectionStateChanged(String xml) {
        Log.i("HRTCEngine", "conn state changed");
        String description = HRTCParser.findStringElement(xml, "<description>", "</description>", "");
        int state = HRTCParser.stringToInt(HRTCParser.findStringElement(xml, "<state>", "</state>", ""), -1);
        int reason = HRTCParser.stringToInt(HRTCParser.findStringElement(xml, "<reason>", "</reason>", ""), -1);
        HRTCEnums.HRTCConnStateTypes hrtcConnStateType = HRTCEnums.HRTCConnStateTypes.values()[state];
        HRTCEnums.HRTCConnChangeReason hrtcConnChangeReason = HRTCEnums.HRTCConnChangeReason.values()[reason];

        // The return code of trackNetworkChanged is not checked; the handler is notified whatever
        // native code answers.
        trackNetworkChanged(hrtcConnStateType, hrtcConnChangeReason);
        if (HRTCEnums.HRTCConnStateTypes.HRTC_CONN_FAILED == hrtcConnStateType) {
            onLeaveRoomProcess();
        }

        mEventHandler.onConnectionStateChange(hrtcConnStateType, hrtcConnChangeReason, description);
    }

    /**
     * Forwards the upload result number, with -1 when the tag is missing.
     */
    private void logUploadResult(String xml) {
        Log.i("HRTCEngine", "log upload result");
        int result = HRTCParser.stringToInt(HRTCParser.findStringElement(xml, "<result>", "</result>", ""), -1);
        mEventHandler.onLogUploadResult(result);
    }

    /**
     * Forwards the upload progress number as given, with -1 when the tag is missing.
     */
    private void logUploadProgress(String xml) {
        Log.i("HRTCEngine", "log upload progress");
        int progress = HRTCParser.stringToInt(HRTCParser.findStringElement(xml, "<progress>", "</progress>", ""), -1);
        mEventHandler.onLogUploadProgress(progress);
    }

    /**
     * The route number indexes HRTCAudioRoute in declaration order.
     */
    private void routeChanged(String xml) {
        Log.i("HRTCEngine", "mobile route changed");
        int audioRoute = HRTCParser.stringToInt(HRTCParser.findStringElement(xml, "<route>", "</route>", ""), -1);
        HRTCEnums.HRTCAudioRoute route = HRTCEnums.HRTCAudioRoute.values()[audioRoute];
        mEventHandler.onAudioRouteChanged(route);
    }

    /**
     * Tags carry the entry index as a suffix: for i = 1 this reads <encodeWidth1>, <encodeHeight1>
     * and so on. Integer fields fall back to -1 and the byte count is read as a long.
     */
    private void getLocalVideoStatsInfo(String xml, HRTCLocalVideoStats stats, int i) {
        stats.setWidth(HRTCParser.stringToInt(HRTCParser.findStringElement(xml, "<encodeWidth" + i + ">", "</encodeWidth" + i + ">", ""), -1));
        stats.setHeight(HRTCParser.stringToInt(HRTCParser.findStringElement(xml, "<encodeHeight" + i + ">", "</encodeHeight" + i + ">", ""), -1));
        stats.setBitRate(HRTCParser.stringToInt(HRTCParser.findStringElement(xml, "<encodeBitRate" + i + ">", "</encodeBitRate" + i + ">", ""), -1));
        stats.setFrameRate(HRTCParser.stringToInt(HRTCParser.findStringElement(xml, "<encodeFrameRate" + i + ">", "</encodeFrameRate" + i + ">", ""), -1));
        stats.setJitter(HRTCParser.stringToInt(HRTCParser.findStringElement(xml, "<encodeJitter" + i + ">", "</encodeJitter" + i + ">", ""), -1));
        stats.setPacketLoss(HRTCParser.stringToInt(HRTCParser.findStringElement(xml, "<encodePacketLoss" + i + ">", "</encodePacketLoss" + i + ">", ""), -1));
        stats.setDelay(HRTCParser.stringToInt(HRTCParser.findStringElement(xml, "<encodeDelay" + i + ">", "</encodeDelay" + i + ">", ""), -1));
        stats.setBytes(HRTCParser.stringToLong(HRTCParser.findStringElement(xml, "<encodeBytes" + i + ">", "</encodeBytes" + i + ">", ""), -1));
    }

    /**
     * Same indexing scheme with a decode prefix; also reads the remote user id and the buffered
     * value, which local stats do not carry.
     */
    private void getRemoteVideoStatsInfo(String xml, HRTCRemoteVideoStats stats, int i) {
        stats.setUserId(HRTCParser.findStringElement(xml, "<decodeUserId" + i + ">", "</decodeUserId" + i + ">", ""));
        stats.setWidth(HRTCParser.stringToInt(HRTCParser.findStringElement(xml, "<decodeWidth" + i + ">", "</decodeWidth" + i + ">", ""), -1));
        stats.setHeight(HRTCParser.stringToInt(HRTCParser.findStringElement(xml, "<decodeHeight" + i + ">", "</decodeHeight" + i + ">", ""), -1));
        stats.setBitRate(HRTCParser.stringToInt(HRTCParser.findStringElement(xml, "<decodeBitRate" + i + ">", "</decodeBitRate" + i + ">", ""), -1));
        stats.setFrameRate(HRTCParser.stringToInt(HRTCParser.findStringElement(xml, "<decodeFrameRate" + i + ">", "</decodeFrameRate" + i + ">", ""), -1));
        stats.setJitter(HRTCParser.stringToInt(HRTCParser.findStringElement(xml, "<decodeJitter" + i + ">", "</decodeJitter" + i + ">", ""), -1));
        stats.setPacketLoss(HRTCParser.stringToInt(HRTCParser.findStringElement(xml, "<decodePacketLoss" + i + ">", "</decodePacketLoss" + i + ">", ""), -1));
        stats.setDelay(HRTCParser.stringToInt(HRTCParser.findStringElement(xml, "<decodeDelay" + i + ">", "</decodeDelay" + i + ">", ""), -1));
        stats.setBuffered(HRTCParser.stringToInt(HRTCParser.findStringElement(xml, "<decodeBuffered" + i + ">", "</decodeBuffered" + i + ">", ""), -1));
        stats.setBytes(HRTCParser.stringToLong(HRTCParser.findStringElement(xml, "<decodeBytes" + i + ">", "</decodeBytes" + i + ">", ""), -1));
    }

    /**
     * Reads the same encode-prefixed width and height tags as the local video stats, plus a user
     * id and a level that indexes HRTCNetworkQualityLevel.
     */
    private void getLocalNetworkQualityInfo(String xml, HRTCQualityInfo info, int i){
        info.setUserId(HRTCParser.findStringElement(xml, "<encodeUserId" + i + ">", "</encodeUserId" + i + ">", ""));
        int encodeLevel = HRTCParser.stringToInt(HRTCParser.findStringElement(xml, "<encodeLevel" + i + ">", "</encodeLevel" + i + ">", ""), -1);
        info.setWidth(HRTCParser.stringToInt(HRTCParser.findStringElement(xml, "<encodeWidth" + i + ">", "</encodeWidth" + i + ">", ""), -1));
        info.setHeight(HRTCParser.stringToInt(HRTCParser.findStringElement(xml, "<encodeHeight" + i + ">", "</encodeHeight" + i + ">", ""), -1));
        info.setLevel(HRTCEnums.HRTCNetworkQualityLevel.values()[encodeLevel]);
    }

    /**
     * Decode-prefixed counterpart of getLocalNetworkQualityInfo, filling one entry of the downlink
     * quality list.
     */
    private void getRemoteNetworkQualityInfo(String xml, HRTCQualityInfo info, int i){
        info.setUserId(HRTCParser.findStringElement(xml, "<decodeUserId" + i + ">", "</decodeUserId" + i + ">", ""));
        int decodeLevel = HRTCParser.stringToInt(HRTCParser.findStringElement(xml, "<decodeLevel" + i + ">", "</decodeLevel" + i + ">", ""), -1);
        info.setWidth(HRTCParser.stringToInt(HRTCParser.findStringElement(xml, "<decodeWidth" + i + ">", "</decodeWidth" + i + ">", ""), -1));
        info.setHeight(HRTCParser.stringToInt(HRTCParser.findStringElement(xml, "<decodeHeight" + i + ">", "</decodeHeight" + i + ">", ""), -1));
        info.setLevel(HRTCEnums.HRTCNetworkQualityLevel.values()[decodeLevel]);
    }

    /**
     * isAux becomes true for any non-zero value, which includes the -1 default when the tag is
     * missing; only an explicit 0 gives false.
     */
    private void getStreamRecvPacketInfo(String xml, HRTCStreamPacketInfo info, int i){
        info.setUserId(HRTCParser.findStringElement(xml, "<streamRecvPacketInfoUserId" + i + ">", "</streamRecvPacketInfoUserId" + i + ">", ""));
        int isAux = HRTCParser.stringToInt(HRTCParser.findStringElement(xml, "<isAux" + i + ">", "</isAux" + i + ">", ""), -1);
        info.setIsAux(isAux == 0 ? false : true);
        info.setRecvPacketCount(HRTCParser.stringToLong(HRTCParser.findStringElement(xml, "<streamRecvPacketInfoNums" + i + ">", "</streamRecvPacketInfoNums" + i + ">", ""), -1));
    }


    /**
     * Each count defaults to -1 when its tag is missing, and a count of 0 or -1 leaves its loop
     * unrun, so the handler gets an empty list. Example: encodeCounts 2 and decodeCounts 1 give
     * two local entries, read from tags suffixed 0 and 1, and one remote entry suffixed 0.
     */
    private void videoStats(String xml) {
        Log.i("HRTCEngine", "video stats notify");
        List<HRTCLocalVideoStats> videoStatsList = new ArrayList<>();
        List<HRTCRemoteVideoStats> remoteStatsList = new ArrayList<>();

        int encodeCounts = HRTCParser.stringToInt(HRTCParser.findStringElement(xml,
                "<encodeCounts>", "</encodeCounts>", ""), -1);
        int decodeCounts = HRTCParser.stringToInt(HRTCParser.findStringElement(xml,
                "<decodeCounts>", "</decodeCounts>", ""), -1);

        for (int i = 0; i < encodeCounts; i++) {
            HRTCLocalVideoStats stats = new HRTCLocalVideoStats();
            getLocalVideoStatsInfo(xml, stats, i);
            videoStatsList.add(stats);
        }
        for (int i = 0; i < decodeCounts; i++) {
            HRTCRemoteVideoStats stats = new HRTCRemoteVideoStats();
            getRemoteVideoStatsInfo(xml, stats, i);
            remoteStatsList.add(stats);
        }
        mEventHandler.onVideoStats(videoStatsList, remoteStatsList);
    }

    private void getLocalAudioStatsInfo(String xml, HRTCLocalAudioStats stats, int i) {
        stats.setSampleRate(HRTCParser.stringToInt(HRTCParser.findStringElement(xml, "<encodeSampleRate" + i + ">", "</encodeSampleRate" + i + ">", ""), -1));
        stats.setChannels(HRTCParser.stringToInt(HRTCParser.findStringElement(xml, "<encodeChannels" + i + ">", "</encodeChannels" + i + ">", ""), -1));
        stats.setSendVEL(HRTCParser.stringToInt(HRTCParser.findStringElement(xml, "<encodeVEL" + i + ">", "</encodeVEL" + i + ">", ""), -1));
        stats.setBitRate(HRTCParser.stringToInt(HRTCParser.findStringElement(xml, "<encodeBitRate" + i + ">", "</encodeBitRate" + i + ">", ""), -1));
        stats.setJitter(HRTCParser.stringToInt(HRTCParser.findStringElement(xml, "<encodeJitter" + i + ">", "</encodeJitter" + i + ">", ""), -1));
        stats.setPacketLoss(HRTCParser.stringToInt(HRTCParser.findStringElement(xml, "<encodePacketLoss" + i + ">", "</encodePacketLoss" + i + ">", ""), -1));
        stats.setDelay(HRTCParser.stringToInt(HRTCParser.findStringElement(xml, "<encodeDelay" + i + ">", "</encodeDelay" + i + ">", ""), -1));
        stats.setBytes(HRTCParser.stringToLong(HRTCParser.findStringElement(xml, "<encodeBytes" + i + ">", "</encodeBytes" + i + ">", ""), -1));
    }

    private void getRemoteAudioStatsInfo(String xml, HRTCRemoteAudioStats stats, int i) {
        stats.setUserId(HRTCParser.findStringElement(xml, "<decodeUserId" + i + ">", "</decodeUserId" + i + ">", ""));
        stats.setSampleRate(HRTCParser.stringToInt(HRTCParser.findStringElement(xml, "<decodeSampleRate" + i + ">", "</decodeSampleRate" + i + ">", ""), -1));
        stats.setChannels(HRTCParser.stringToInt(HRTCParser.findStringElement(xml, "<decodeChannels" + i + ">", "</decodeChannels" + i + ">", ""), -1));
        stats.setRecvVEL(HRTCParser.stringToInt(HRTCParser.findStringElement(xml, "<decodeVEL" + i + ">", "</decodeVEL" + i + ">", ""), -1));
        stats.setBitRate(HRTCParser.stringToInt(HRTCParser.findStringElement(xml, "<decodeBitRate" + i + ">", "</decodeBitRate" + i + ">", ""), -1));
        stats.setJitter(HRTCParser.stringToInt(HRTCParser.findStringElement(xml, "<decodeJitter" + i + ">", "</decodeJitter" + i + ">", ""), -1));
        stats.setPacketLoss(HRTCParser.stringToInt(HRTCParser.findStringElement(xml, "<decodePacketLoss" + i + ">", "</decodePacketLoss" + i + ">", ""), -1));
        stats.setDelay(HRTCParser.stringToInt(HRTCParser.findStringElement(xml, "<decodeDelay" + i + ">", "</decodeDelay" + i + ">", ""), -1));
        stats.setBytes(HRTCParser.stringToLong(HRTCParser.findStringElement(xml, "<decodeBytes" + i + ">", "</decodeBytes" + i + ">", ""), -1));
    }

    /**
     * Same count-then-index scheme as videoStats, using the audio tag names for sample rate,
     * channels and level.
     */
    private void audioStats(String xml) {
        Log.i("HRTCEngine", "audio stats notify");
        List<HRTCLocalAudioStats> audioStatsList = new ArrayList<>();
        List<HRTCRemoteAudioStats> remoteStatsList = new ArrayList<>();

        int encodeCounts = HRTCParser.stringToInt(HRTCParser.findStringElement(xml,
                "<encodeCounts>", "</encodeCounts>", ""), -1);
        int decodeCounts = HRTCParser.stringToInt(HRTCParser.findStringElement(xml,
                "<decodeCounts>", "</decodeCounts>", ""), -1);
        for (int i = 0; i < encodeCounts; i++) {
            HRTCLocalAudioStats stats = new HRTCLocalAudioStats();
            getLocalAudioStatsInfo(xml, stats, i);
            audioStatsList.add(stats);
        }
        for (int i = 0; i < decodeCounts; i++) {
            HRTCRemoteAudioStats stats = new HRTCRemoteAudioStats();
            getRemoteAudioStatsInfo(xml, stats, i);
            remoteStatsList.add(stats);
        }
        mEventHandler.onAudioStats(audioStatsList, remoteStatsList);
    }

    /**
     * Uses the same tags and helpers as videoStats; only the handler method differs.
     */
    private void subStreamStats(String xml) {
        Log.i("HRTCEngine", "substream stats notify");
        List<HRTCLocalVideoStats> subVideoStatsList = new ArrayList<>();
        List<HRTCRemoteVideoStats> subRemoteStatsList = new ArrayList<>();

        int encodeCounts = HRTCParser.stringToInt(HRTCParser.findStringElement(xml,
                "<encodeCounts>", "</encodeCounts>", ""), -1);
        int decodeCounts = HRTCParser.stringToInt(HRTCParser.findStringElement(xml,
                "<decodeCounts>", "</decodeCounts>", ""), -1);

        for (int i = 0; i < encodeCounts; i++) {
            HRTCLocalVideoStats stats = new HRTCLocalVideoStats();
            getLocalVideoStatsInfo(xml, stats, i);
            subVideoStatsList.add(stats);
        }
        for (int i = 0; i < decodeCounts; i++) {
            HRTCRemoteVideoStats stats = new HRTCRemoteVideoStats();
            getRemoteVideoStatsInfo(xml, stats, i);
            subRemoteStatsList.add(stats);
        }

        mEventHandler.onSubStreamStats(subVideoStatsList, subRemoteStatsList);
    }

    /**
     * available 0 means false and any other value, including the -1 default, means true. When the
     * sub-stream goes away, the slot named in subRender is freed, using slot 0 when the tag is
     * absent.
     */
    private void remoteUserSubStreamAvailable(String xml) {
        Log.i("HRTCEngine", "aux stream");
        String roomId = HRTCParser.findStringElement(xml, "<roomId>", "</roomId>", "");
        String userId = HRTCParser.findStringElement(xml, "<userId>", "</userId>", "");
        boolean isAvailable = (HRTCParser.stringToInt(HRTCParser.findStringElement(xml, "<available>",
                "</available>", ""), -1) == 0 ? false : true);
        if (!isAvailable) {
            int surfaceIndex = HRTCParser.stringToInt(HRTCParser.findStringElement(xml, "<subRender>",
                    "</subRender>", ""), 0);
            ViERenderer.setSurfaceNullFromIndex(surfaceIndex);
        }
        mEventHandler.onUserSubStreamAvailable(roomId, userId, isAvailable);
    }

    /**
     * The role number indexes HRTCUserInfo.HRTCRoleType; the error defaults to -1 and the message
     * to an empty string.
     */
    private void engineUserConnectOtherRoom(String xml) {
        Log.i("HRTCEngine", "onConnectOtherRoom");
        String roomId = HRTCParser.findStringElement(xml, "<roomId>", "</roomId>", "");
        int role = HRTCParser.stringToInt(HRTCParser.findStringElement(xml, "<role>", "</role>", ""), -1);
        int error = HRTCParser.stringToInt(HRTCParser.findStringElement(xml, "<error>", "</error>", ""), -1);
        String msg = HRTCParser.findStringElement(xml, "<msg>", "</msg>", "");
        HRTCConnectInfo connectInfo = new HRTCConnectInfo();
        connectInfo.setRole(HRTCUserInfo.HRTCRoleType.values()[role]);
        connectInfo.setRoomId(roomId);
        mEventHandler.onConnectOtherRoom(connectInfo, error, msg);
    }

    /**
     * Same payload and parsing as engineUserConnectOtherRoom, reported as a disconnect.
     */
    private void engineUserDisConnectOtherRoom(String xml) {
        Log.i("HRTCEngine", "onDisConnectOtherRoom");
        String roomId = HRTCParser.findStringElement(xml, "<roomId>", "</roomId>", "");
        int role = HRTCParser.stringToInt(HRTCParser.findStringElement(xml, "<role>", "</role>", ""), -1);
        int error = HRTCParser.stringToInt(HRTCParser.findStringElement(xml, "<error>", "</error>", ""), -1);
        String msg = HRTCParser.findStringElement(xml, "<msg>", "</msg>", "");
        HRTCConnectInfo connectInfo = new HRTCConnectInfo();
        connectInfo.setRole(HRTCUserInfo.HRTCRoleType.values()[role]);
        connectInfo.setRoomId(roomId);
        mEventHandler.onDisconnectOtherRoom(connectInfo, error, msg);
    }

    private void signatureExpired() {
        mEventHandler.onSignatureExpired();
    }

    /**
     * Both role numbers index HRTCUserInfo.HRTCRoleType in declaration order.
     */
    private void userRoleChanged(String xml) {
        Log.i("HRTCEngine", "onUserRoleChangedWithRoomId");
        String roomId = HRTCParser.findStringElement(xml, "<roomId>", "</roomId>", "");
        int oldRole = HRTCParser.stringToInt(HRTCParser.findStringElement(xml, "<oldRole>", "</oldRole>", ""), -1);
        int newRole = HRTCParser.stringToInt(HRTCParser.findStringElement(xml, "<newRole>", "</newRole>", ""), -1);
        mEventHandler.onUserRoleChanged(roomId, HRTCUserInfo.HRTCRoleType.values()[oldRole], HRTCUserInfo.HRTCRoleType.values()[newRole]);
    }

    /**
     * Reads userNumber entries, then a separate total. Example: userNumber 2 reads <userId0>,
     * <volume0>, <userId1> and <volume1>; a missing userNumber gives -1 and an empty list, while
     * the total is still read.
     */
    private void userNotifyVolume(String xml) {
        List<HRTCVolumeInfo> volumeInfoList = new ArrayList<>();

        int userNumber = HRTCParser.stringToInt(HRTCParser.findStringElement(xml,
                "<userNumber>", "</userNumber>", ""), -1);

        for (int i = 0; i < userNumber; i++) {
            HRTCVolumeInfo volumeInfo = new HRTCVolumeInfo();
            volumeInfo.setUserId(HRTCParser.findStringElement(xml, "<userId" + i + ">", "</userId" + i + ">", ""));
            volumeInfo.setVolume(HRTCParser.stringToInt(HRTCParser.findStringElement(xml, "<volume" + i + ">", "</volume" + i + ">", ""), -1));
            volumeInfoList.add(volumeInfo);
        }

        int totalVolume = HRTCParser.stringToInt(HRTCParser.findStringElement(xml, "<totalVolume>", "</totalVolume>", ""), -1);
        mEventHandler.onUserVolumeStats(volumeInfoList, totalVolume);
    }

    /**
     * Forwards the start result, with -1 when the tag is missing; the stop, pause and resume
     * handlers below follow the same pattern.
     */
    private void onStartAudioFileNotify(String xml) {
        Log.i("HRTCEngine", "start audio file result");
        int result = HRTCParser.stringToInt(HRTCParser.findStringElement(xml, "<result>", "</result>", ""), -1);
        mEventHandler.onStartAudioFileNotify(result);
    }

    private void onStopAudioFileNotify(String xml) {
        Log.i("HRTCEngine", "stop audio file result");
        int result = HRTCParser.stringToInt(HRTCParser.findStringElement(xml, "<result>", "</result>", ""), -1);
        mEventHandler.onStopAudioFileNotify(result);
    }

    private void onPauseAudioFileNotify(String xml) {
        Log.i("HRTCEngine", "pause audio file result");
        int result = HRTCParser.stringToInt(HRTCParser.findStringElement(xml, "<result>", "</result>", ""), -1);
        mEventHandler.onPauseAudioFileNotify(result);
    }

    private void onResumeAudioFileNotify(String xml) {
        Log.i("HRTCEngine", "resume audio file result");
        int result = HRTCParser.stringToInt(HRTCParser.findStringElement(xml, "<result>", "</result>", ""), -1);
        mEventHandler.onResumeAudioFileNotify(result);
    }

    /**
     * State and reason numbers index the local audio state and reason enums respectively.
     */
    private void localAudioStateChanged(String xml) {
        Log.i("HRTCEngine", "onLocalAudioStateChanged");
        int state = HRTCParser.stringToInt(HRTCParser.findStringElement(xml, "<state>", "</state>", ""), -1);
        int reason = HRTCParser.stringToInt(HRTCParser.findStringElement(xml, "<reason>", "</reason>", ""), -1);

        mEventHandler.onLocalAudioStateChanged(HRTCEnums.HRTCLocalAudioStreamState.values()[state], HRTCEnums.HRTCLocalAudioStreamStateReason.values()[reason]);
    }

    /**
     * Same pattern as localAudioStateChanged with the local video state and reason enums.
     */
    private void localVideoStateChanged(String xml) {
        Log.i("HRTCEngine", "onLocalVideoStateChanged");
        int state = HRTCParser.stringToInt(HRTCParser.findStringElement(xml, "<state>", "</state>", ""), -1);
        int reason = HRTCParser.stringToInt(HRTCParser.findStringElement(xml, "<reason>", "</reason>", ""), -1);

        mEventHandler.onLocalVideoStateChanged(HRTCEnums.HRTCLocalVideoStreamState.values()[state], HRTCEnums.HRTCLocalVideoStreamStateReason.values()[reason]);
    }

    /**
     * Adds room and user ids to the state and reason, which index the remote audio enums.
     */
    private void remoteAudioStateChanged(String xml) {
        Log.i("HRTCEngine", "onRemoteAudioStateChanged");
        String roomId = HRTCParser.findStringElement(xml, "<roomId>", "</roomId>", "");
        String userId = HRTCParser.findStringElement(xml, "<userId>", "</userId>", "");
        int state = HRTCParser.stringToInt(HRTCParser.findStringElement(xml, "<state>", "</state>", ""), -1);
        int reason = HRTCParser.stringToInt(HRTCParser.findStringElement(xml, "<reason>", "</reason>", ""), -1);

        mEventHandler.onRemoteAudioStateChanged(roomId, userId, HRTCEnums.HRTCRemoteAudioStreamState.values()[state],
                HRTCEnums.HRTCRemoteAudioStreamStateReason.values()[reason]);
    }

    /**
     * Same pattern as remoteAudioStateChanged with the remote video enums.
     */
    private void remoteVideoStateChanged(String xml) {
        Log.i("HRTCEngine", "onRemoteVideoStateChanged");
        String roomId = HRTCParser.findStringElement(xml, "<roomId>", "</roomId>", "");
        String userId = HRTCParser.findStringElement(xml, "<userId>", "</userId>", "");
        int state = HRTCParser.stringToInt(HRTCParser.findStringElement(xml, "<state>", "</state>", ""), -1);
        int reason = HRTCParser.stringToInt(HRTCParser.findStringElement(xml, "<reason>", "</reason>", ""), -1);

        mEventHandler.onRemoteVideoStateChanged(roomId, userId, HRTCEnums.HRTCRemoteVideoStreamState.values()[state],
                HRTCEnums.HRTCRemoteVideoStreamStateReason.values()[reason]);
    }

    /**
     * Forwards the result number unchanged, with -1 when the tag is missing; onHowlingDownDetected
     * below does the same.
     */
    private void onHowlingUpDetected(String xml) {
        Log.i("HRTCEngine", "on howl up flag");
        int result = HRTCParser.stringToInt(HRTCParser.findStringElement(xml, "<result>", "</result>", ""), -1);
        mEventHandler.onHowlingUpDetected(result);
    }

    private void onHowlingDownDetected(String xml) {
        Log.i("HRTCEngine", "on howl down flag");
        int result = HRTCParser.stringToInt(HRTCParser.findStringElement(xml, "<result>", "</result>", ""), -1);
        mEventHandler.onHowlingDownDetected(result);
    }

    /**
     * Same count-then-index scheme as videoStats, filling uplink entries from encode tags and
     * downlink entries from decode tags.
     */
    private void networkQualityNotify(String xml) {
        Log.i("HRTCEngine", "network quality notify");
        List<HRTCQualityInfo> encodeQualityList = new ArrayList<>();
        List<HRTCQualityInfo> decodeQualityList = new ArrayList<>();

        int encodeCounts = HRTCParser.stringToInt(HRTCParser.findStringElement(xml,
                "<encodeCounts>", "</encodeCounts>", ""), -1);
        int decodeCounts = HRTCParser.stringToInt(HRTCParser.findStringElement(xml,
                "<decodeCounts>", "</decodeCounts>", ""), -1);

        for (int i = 0; i < encodeCounts; i++) {
            HRTCQualityInfo stats = new HRTCQualityInfo();
            getLocalNetworkQualityInfo(xml, stats, i);
            encodeQualityList.add(stats);
        }
        for (int i = 0; i < decodeCounts; i++) {
            HRTCQualityInfo stats = new HRTCQualityInfo();
            getRemoteNetworkQualityInfo(xml, stats, i);
            decodeQualityList.add(stats);
        }

        mEventHandler.onNetworkQuality(encodeQualityList, decodeQualityList);
    }

    /**
     * Video and aux entries share one index range in the payload, so a single loop reads them all
     * and isAux tells them apart.
     */
    private void mediaStreamRecvPktNotify(String xml) {
        Log.i("HRTCEngine", "recv media stream packet notify");
        List<HRTCStreamPacketInfo> streamRecvPacketInfoList = new ArrayList<>();

        int videoStreamRecvPacketCounts = HRTCParser.stringToInt(HRTCParser.findStringElement(xml,
                "<videoStreamRecvPacketCounts>", "</videoStreamRecvPacketCounts>", ""), -1);

        int auxStreamRecvPacketCounts = HRTCParser.stringToInt(HRTCParser.findStringElement(xml,
                "<auxStreamRecvPacketCounts>", "</auxStreamRecvPacketCounts>", ""), -1);

        // Example: 2 video and 1 aux entry give 3 entries, indexed 0 to 2. A missing count counts
        // as -1, so 2 plus a missing aux count reads only 1 entry.
        int streamRecvPacketCounts = videoStreamRecvPacketCounts + auxStreamRecvPacketCounts;

        for (int i = 0; i < streamRecvPacketCounts; i++) {
            HRTCStreamPacketInfo info = new HRTCStreamPacketInfo();
            getStreamRecvPacketInfo(xml, info, i);
            streamRecvPacketInfoList.add(info);
        }

        mEventHandler.onMediaStreamRecvPktNotify(streamRecvPacketInfoList);
    }

    /**
     * isAux 0 reports the main stream and any other value, including the -1 default, reports the
     * aux stream.
     */
    private void renderSuccessNotify(String xml){
        Log.i("HRTCEngine", "render success notify");
        String userId = HRTCParser.findStringElement(xml, "<userId>", "</userId>", "");
        int isAux = HRTCParser.stringToInt(HRTCParser.findStringElement(xml, "<isAux>", "</isAux>", ""), -1);

        mEventHandler.onRenderSuccessNotify(userId, (isAux == 0 ? false : true));
    }

    /**
     * Reports the old and new local user names, each defaulting to an empty string.
     */
    private void localUserNameChanged(String xml){
        Log.i("HRTCEngine", "local user name changed");
        String oldUserName = HRTCParser.findStringElement(xml, "<oldUserName>", "</oldUserName>", "");
        String newUserName = HRTCParser.findStringElement(xml, "<newUserName>", "</newUserName>", "");

        mEventHandler.onUserNameChanged(oldUserName, newUserName);
    }

    /**
     * The new name comes from the <userName> tag; there is no old name in this payload.
     */
    private void remoteUserNameChanged(String xml){
        Log.i("HRTCEngine", "remote user name changed");
        String roomId = HRTCParser.findStringElement(xml, "<roomId>", "</roomId>", "");
        String userId  = HRTCParser.findStringElement(xml, "<userId>", "</userId>", "");
        String newUserName = HRTCParser.findStringElement(xml, "<userName>", "</userName>", "");

        mEventHandler.onRemoteUserNameChanged(roomId, userId, newUserName);
    }

    /**
     * Passes the stored context to native audio, to the Java audio device class and to native
     * video, then sends the device model. HRTCLocSystem must already hold the context, which the
     * constructor stores before calling this.
     */
    private void setAndroidObjects() {
        jniSetAndroidObjectsForAudio(HRTCLocSystem.getContext());
        AudioDeviceAndroid.SetContext(HRTCLocSystem.getContext());
        jniSetAndroidObjectsForVideo(HRTCLocSystem.getContext());
        jniSetAndroidDeviceModel(Build.MODEL);
    }

    /**
     * With logging off only the enable flag is sent; with it on, level and path follow. Example:
     * enable true, level 2, path /x gives
     * <rtc><logInfo><enable>1</enable><level>2</level><path>/x</path></logInfo></rtc>.
     */
    private String getLogParam(boolean enable, int level, String logPath) {
        StringBuilder builder = new StringBuilder();
        if (!enable) {
            builder.append("<rtc>");
            builder.append("<logInfo>");
            builder.append("<enable>");
            builder.append(0);
            builder.append("</enable>");
            builder.append("</logInfo>");
            builder.append("</rtc>");
        } else {
            builder.append("<rtc>");
            builder.append("<logInfo>");
            builder.append("<enable>");
            builder.append(1);
            builder.append("</enable>");
            builder.append("<level>");
            builder.append(level);
            builder.append("</level>");
            builder.append("<path>");
            builder.append(logPath);
            builder.append("</path>");
            builder.append("</logInfo>");
            builder.append("</rtc>");
        }

        return builder.toString();
    }

    /**
     * A null role or media type becomes an empty element, and the other values are appended
     * through StringBuilder, which writes "null" for a null string. The role and media type are
     * sent as enum ordinals.
     */
    private String getJoinRoomParam(HRTCUserInfo userInfo, String roomId, HRTCEnums.HRTCMediaType mediaType) {
        StringBuilder builder = new StringBuilder();
        builder.append("<rtc>");
        builder.append("<joinRoomParam>");
        builder.append("<userId>").append(userInfo.getUserId()).append("</userId>");
        builder.append("<userName>").append(userInfo.getUserName()).append("</userName>");
        builder.append("<ctime>").append(userInfo.getCtime()).append("</ctime>");
        builder.append("<roleType>").append(userInfo.getRole() == null ? "" : userInfo.getRole().ordinal()).append("</roleType>");
        builder.append("<signature>").append(userInfo.getSignature()).append("</signature>");
        builder.append("<optionalInfo>").append(userInfo.getOptionalInfo()).append("</optionalInfo>");
        builder.append("<roomId>").append(roomId).append("</roomId>");
        builder.append("<mediaType>").append(mediaType != null ? mediaType.ordinal() : "").append("</mediaType>");
        builder.append("</joinRoomParam>");
        builder.append("</rtc>");
        return builder.toString();
    }

    /**
     * Handled by the shared orientation instance only; no native call is made here.
     */
    @Override
    public void setLayoutDirect(HRTCEnums.HRTCOrientationMode mode) {
        HRTCVideoOrientation.getInstance().setLayoutDirect(mode);
    }

    @Override
    public int switchCamera() {
        // The index toggles between 0 and 1: from 1, (1 + 1) % 2 gives 0, and from 0 it gives 1.
        // The return value is that of orientationChanged.
        HRTCVideoOrientation orientation = HRTCVideoOrientation.getInstance();
        int index;
        index = (orientation.getCurCameraIndex() + 1) % 2;
        orientation.setCurCameraIndex(index);
        return orientation.orientationChanged(false, true);
    }

    @Override
    public int muteLocalAudio(boolean mute) {
        return jniMuteLocalAudio(mute);
    }

    @Override
    public int setSpeakerModel(HRTCEnums.HRTCSpeakerModel model) {
        return jniSetSpeakerModel(model.ordinal());
    }

    @Override
    public int setDefaultSpeakerModel(HRTCEnums.HRTCSpeakerModel model) {
        return jniSetDefaultSpeakerModel(model.ordinal());
    }

    /**
     * Registers this engine for orientation events and pushes the current orientation at once;
     * shared by joinRoom and startPreview.
     */
    private void onJoinRoomProcess() {
        HRTCVideoOrientation.getInstance().addOrientationEvent(this);
        HRTCVideoOrientation.getInstance().orientationChanged(true, false);
    }

    /**
     * Withdraws and removes every frame buffer, stops orientation events, empties the renderer
     * surface list and marks the local view unset. It is used by leaveRoom, stopPreview, a local
     * offline event and a failed connection.
     */
    private void onLeaveRoomProcess() {
        removeAllBuffer();
        HRTCVideoOrientation.getInstance().removeOrientationEvent(this);
        ViERenderer.clearSurfaceList();
        localViewIndex = -1;
    }

    @Override
    public int muteLocalVideo(boolean mute) {
        return jniMuteLocalVideo(mute);
    }

    /**
     * Passes the path and pixel format unchanged and returns the native code, logging it when
     * non-zero.
     */
    @Override
    public int setVideoMuteImage(String filePath, int pixelFormat) {
        int ret = jniSetVideoMuteImage(filePath, pixelFormat);
        if (ret != 0) {
            Log.e("HRTCEngine", "jniSetVideoMuteImage fail:" + ret);
            return ret;
        }
        return 0;
    }

    /**
     * Network and carrier come from HRTCLocSystem via joinRoom; newUseragent is fixed to
     * "native-android".
     */
    private String getBasicTrackInfo(String accessNet, String carrier, String platform, String useragent) {
        StringBuilder builder = new StringBuilder();
        builder.append("<rtc>");
        builder.append("<basicTrackInfo>");
        builder.append("<accessNet>").append(accessNet).append("</accessNet>");
        builder.append("<carrier>").append(carrier).append("</carrier>");
        builder.append("<platform>").append(platform).append("</platform>");
        builder.append("<useragent>").append(useragent).append("</useragent>");
        builder.append("<newUseragent>").append("native-android").append("</newUseragent>");

        builder.append("</basicTrackInfo>");
        builder.append("</rtc>");
        return builder.toString();
    }

    @Override
    public int logUpload() {
        return jniLogUpload();
    }

    /**
     * The list size goes in counts and each entry's tags get its index as a suffix. Example: two
     * entries give <counts>2</counts> followed by streamType0 through disableAdjustRes0 and then
     * the same tags with suffix 1; an empty list sends only counts 0.
     */
    @Override
    public int setVideoEncParam(int type, List<HRTCVideoEncParam> videoEncParamList) {
        StringBuilder builder = new StringBuilder();
        HRTCVideoEncParam videoEncParam = null;
        int size = 0;

        size = videoEncParamList.size();

        builder.append("<rtc>");
        builder.append("<allVideoEncParam>");
        builder.append("<counts>").append(size).append("</counts>");

        for (int i = 0; i < size; i++) {
            videoEncParam = videoEncParamList.get(i);
            String index = String.valueOf(i);
            builder.append("<streamType" + index + ">").append(videoEncParam.getStreamType().ordinal()).append("</streamType" + index + ">");
            builder.append("<width" + index + ">").append(videoEncParam.getWidth()).append("</width" + index + ">");
            builder.append("<height" + index + ">").append(videoEncParam.getHeight()).append("</height" + index + ">");
            builder.append("<frameRate" + index + ">").append(videoEncParam.getFrameRate()).append("</frameRate" + index + ">");
            builder.append("<minFrameRate" + index + ">").append(videoEncParam.getMinFrameRate()).append("</minFrameRate" + index + ">");
            builder.append("<bitrate" + index + ">").append(videoEncParam.getBitrate()).append("</bitrate" + index + ">");
            builder.append("<minBitrate" + index + ">").append(videoEncParam.getMinBitrate()).append("</minBitrate" + index + ">");
            // The boolean is sent as 1 or 0, as the native side reads numbers from this XML.
            if(videoEncParam.getDisableAdjustRes()) {
                builder.append("<disableAdjustRes" + index + ">").append(1).append("</disableAdjustRes" + index + ">");
            }
            else{
                builder.append("<disableAdjustRes" + index + ">").append(0).append("</disableAdjustRes" + index + ">");
            }
        }
        builder.append("</allVideoEncParam>");
        builder.append("</rtc>");
        return jniSetVideoEncoder(type, builder.toString());
    }

    /**
     * The stream type is always the FHD ordinal whatever the parameter holds, and dual-stream
     * setup is always called with open set to true.
     */
    @Override
    public int setVideoEncParam(HRTCVideoEncParam videoEncParam) {
        StringBuilder builder = new StringBuilder();
        builder.append("<rtc>");
        builder.append("<videoEncParam>");
        builder.append("<streamType>").append(HRTCEnums.HRTCStreamType.HRTC_STREAM_TYPE_FHD.ordinal()).append("</streamType>");
        builder.append("<width>").append(videoEncParam.getWidth()).append("</width>");
        builder.append("<height>").append(videoEncParam.getHeight()).append("</height>");
        builder.append("<frameRate>").append(videoEncParam.getFrameRate()).append("</frameRate>");
        builder.append("<minFrameRate>").append(videoEncParam.getMinFrameRate()).append("</minFrameRate>");
        builder.append("<bitrate>").append(videoEncParam.getBitrate()).append("</bitrate>");
        builder.append("<minBitrate>").append(videoEncParam.getMinBitrate()).append("</minBitrate>");
        if(videoEncParam.getDisableAdjustRes()) {
            builder.append("<disableAdjustRes>").append(1).append("</disableAdjustRes>");
        }
        else{
            builder.append("<disableAdjustRes>").append(0).append("</disableAdjustRes>");
        }
        builder.append("</videoEncParam>");
        builder.append("</rtc>");
        return  jniSetVideoEncoderForDualStream(true, builder.toString());
    }

    @Override
    public int enableSmallVideoStream(boolean enable, HRTCVideoEncParam videoEncParam) {
        // The stream type is always the HD ordinal. When enable is false only that tag is sent and
        // videoEncParam is not read, so null is accepted in that case.
        StringBuilder builder = new StringBuilder();
        builder.append("<rtc>");
        builder.append("<videoEncParam>");
        builder.append("<streamType>").append(HRTCEnums.HRTCStreamType.HRTC_STREAM_TYPE_HD.ordinal()).append("</streamType>");
        if(enable){
            builder.append("<width>").append(videoEncParam.getWidth()).append("</width>");
            builder.append("<height>").append(videoEncParam.getHeight()).append("</height>");
            builder.append("<frameRate>").append(videoEncParam.getFrameRate()).append("</frameRate>");
            builder.append("<minFrameRate>").append(videoEncParam.getMinFrameRate()).append("</minFrameRate>");
            builder.append("<bitrate>").append(videoEncParam.getBitrate()).append("</bitrate>");
            builder.append("<minBitrate>").append(videoEncParam.getMinBitrate()).append("</minBitrate>");
            if(videoEncParam.getDisableAdjustRes()) {
                builder.append("<disableAdjustRes>").append(1).append("</disableAdjustRes>");
            }
            else{
                builder.append("<disableAdjustRes>").append(0).append("</disableAdjustRes>");
            }
        }
        builder.append("</videoEncParam>");
        builder.append("</rtc>");
        return  jniSetVideoEncoderForDualStream(enable, builder.toString());
    }

    /**
     * The role is sent as its enum ordinal; the room-scoped overload below does the same with a
     * room id.
     */
    @Override
    public int setUserRole(HRTCUserInfo.HRTCRoleType hrtcRoleType) {
        return jniSetUserRole(hrtcRoleType.ordinal());
    }

    @Override
    public int setUserRole(String roomId, HRTCUserInfo.HRTCRoleType hrtcRoleType) {
        return jniSetUserRoleWithRoomId(roomId, hrtcRoleType.ordinal());
    }

    /**
     * Reports the current access network to native code only when the state is connected after a
     * successful reconnect; any other combination returns 0 without a native call.
     */
    private int trackNetworkChanged(HRTCEnums.HRTCConnStateTypes hrtcConnStateTypes, HRTCEnums.HRTCConnChangeReason hrtcConnChangeReason) {
        if (HRTCEnums.HRTCConnStateTypes.HRTC_CONN_CONNECTED == hrtcConnStateTypes &&
                HRTCEnums.HRTCConnChangeReason.HRTC_CONN_CHANGED_RECONNECT_SUCCESS == hrtcConnChangeReason) {
            return jniTrackNetworkChanged(HRTCLocSystem.getAccessNet());
        }
        return 0;
    }

    /**
     * The volume is passed through unchanged; any range check is left to native code.
     */
    @Override
    public int adjustRecordingVolume(int volume) {
        return jniAdjustRecordingVolume(volume);
    }

    @Override
    public int adjustPlaybackVolume(int volume) {
        return jniAdjustPlaybackVolume(volume);
    }

    /**
     * Mirrors the end of joinRoom: only after native success does it select camera 1 and start
     * orientation tracking.
     */
    @Override
    public int startPreview() {
        int ret = jniStartPreview();
        if (ret != 0) {
            return ret;
        }
        HRTCVideoOrientation.getInstance().setCurCameraIndex(1);
        onJoinRoomProcess();
        return 0;
    }

    /**
     * Cleanup runs before the native stop and regardless of its result, as in leaveRoom.
     */
    @Override
    public int stopPreview() {
        onLeaveRoomProcess();
        return jniStopPreview();
    }

    /**
     * When remote output is requested, the playback buffer is registered before output is enabled
     * so native code already has somewhere to write; its return code is ignored. Local-only output
     * does not register it.
     */
    @Override
    public int setExternalAudioFrameOutputEnable(boolean localOutputEnable, boolean remoteOutputEnable) {
        Log.i("HRTCEngine", "setExternalAudioFrameOutputEnable localEnable:" + localOutputEnable + "  remoteEnable:" + remoteOutputEnable);
        if (remoteOutputEnable) {
            setAudioFramePlaybackBuffer();
        }
        return jniSetExternalAudioFrameOutputEnable(localOutputEnable, remoteOutputEnable);
    }

    @Override
    public int setExternalVideoFrameOutputEnable(boolean localOutputEnable, boolean remoteOutputEnable) {
        Log.i("HRTCEngine", "setExternalVideoFrameOutputEnable localEnable:" + localOutputEnable + "  remoteEnable:" + remoteOutputEnable);
        return jniSetExternalVideoFrameOutputEnable(localOutputEnable, remoteOutputEnable);
    }

    @Override
    public int setExternalDataFrameOutputEnable(boolean localOutputEnable, boolean remoteOutputEnable) {
        Log.i("HRTCEngine", "setExternalDataFrameOutputEnable localEnable:" + localOutputEnable + "  remoteEnable:" + remoteOutputEnable);
        return jniSetExternalDataFrameOutputEnable(localOutputEnable, remoteOutputEnable);
    }

    /**
     * Allocates a fresh direct buffer on each call and adds it to the list before the native
     * registration, so the entry stays even if native returns an error. Selecting the same user
     * twice adds two entries, and onRenderVideoFrame then delivers each frame once per entry.
     */
    @Override
    public int selectVideoFrameOutput(String userId){
        Log.i("HRTCEngine", "selectVideoFrameOutput userId:" + userId);
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(VIDEO_MAX_BUFFER_SIZE);
        videoFrameBufferArrayList.add(new HRTCVideoFrameBuffer(userId, byteBuffer));
        return jniSetVideoFrameByteBuffer(userId, byteBuffer, VIDEO_MAX_BUFFER_SIZE);
    }

    /**
     * Re-registers the same buffer on every call; setExternalAudioFrameOutputEnable calls it when
     * remote output is enabled.
     */
    public int setAudioFramePlaybackBuffer(){
        Log.i("HRTCEngine", "setAudioFramePlaybackBuffer!");
        return jniSetAuidoFramePlaybackBuffer(audioPlaybackByteBuffer, AUDIO_MAX_BUFFER_SIZE);
    }

    /**
     * Removes every entry for the user, which the snapshot iteration of the copy-on-write list
     * allows inside the loop, then withdraws the native registration whether or not an entry was
     * found.
     */
    @Override
    public int unSelectVideoFrameOutput(String userId) {
        Log.i("HRTCEngine","unSelectVideoFrameOutput userId:" + userId);
        for(HRTCVideoFrameBuffer videoFrameBuffer: videoFrameBufferArrayList){
            if(videoFrameBuffer.getUserId().equals(userId)){
                Log.i("HRTCEngine"," unSelectVideoFrameOutput remove userId:" + userId);
                videoFrameBufferArrayList.remove(videoFrameBuffer);
            }
        }
        return jniSetVideoFrameByteBuffer(userId, null, 0);
    }

    /**
     * Withdraws each user's native registration before dropping its entry from the list.
     */
    private void removeAllBuffer(){
        for(HRTCVideoFrameBuffer videoFrameBuffer: videoFrameBufferArrayList){
            Log.i("HRTCEngine"," removeAllBuffer remove userId:" + videoFrameBuffer.getUserId());
            jniSetVideoFrameByteBuffer(videoFrameBuffer.getUserId(), null, 0);
            videoFrameBufferArrayList.remove(videoFrameBuffer);
        }
    }

    /**
     * Passes the settings through unchanged and returns the native code, logging it when non-zero.
     */
    @Override
    public int setExternalAudioCapture(boolean enabled, int channels, int sampleRate) {
        int ret = jniSetExternalAudioCapture(enabled, channels, sampleRate);
        if (ret != 0) {
            Log.e("HRTCEngine", "jniSetExternalAudioCapture fail, ret:" + ret);
            return ret;
        }
        return 0;
    }

    @Override
    public int setExternalVideoCapture(boolean open) {
        int ret = jniSetExternalVideoCapture(open);
        if (ret != 0) {
            Log.e("HRTCEngine", "jniSetExternalVideoCapture fail, ret:" + ret);
            return ret;
        }
        return 0;
    }

    @Override
    public int pushExternalAudioFrame(byte[] audioFrame) {
        int ret = jniPushExternalAudioFrame(audioFrame);
        if ( ret != 0) {
            Log.e("HRTCEngine", "jniPushExternalAudioFrame fail, ret:" + ret);
            return ret;
        }
        return 0;
    }

    /**
     * The frame format is sent as its enum ordinal along with the raw bytes and size.
     */
    @Override
    public int pushExternalVideoFrame(HRTCVideoFrame videoFrame) {
        int ret = jniPushExternalVideoFrame(videoFrame.getFormat().ordinal(), videoFrame.getVideoData(),
                videoFrame.getWidth(), videoFrame.getHeight());
        if (ret != 0) {
            Log.e("HRTCEngine", "jniPushExternalVideoFrame fail, ret:" + ret);
            return ret;
        }
        return 0;
    }

    /**
     * Returns the native code as is; the branch adds no other handling.
     */
    @Override
    public int renewSignature(String signature, long ctime) {
        int ret = jniRenewSignature(signature, ctime);
        if (ret != 0) {
            return ret;
        }
        return 0;
    }

    /**
     * A null view sends slot 0 instead of failing; priority is fixed to false here. On native
     * failure the slot that was sent is freed.
     */
    @Override
    public int startRemoteStreamView(String userId, SurfaceView view, HRTCEnums.HRTCStreamType streamType) {
        int surfaceIndex = 0;
        if (null == view) {
            surfaceIndex = 0;
        } else {
            surfaceIndex = ViERenderer.getIndexOfSurface(view);
            if (-1 == surfaceIndex) {
                Log.e("HRTCEngine", "surfaceview exceeds maximum number!");
                return HRTCConstants.HRTCErrorCode.HRTC_ERR_CODE_START_REMOTE_STREAM_VIEW_FAIL;
            }
        }
        int ret = jniStartRemoteStreamView(userId, surfaceIndex, streamType.ordinal(), false);
        if(ret != 0){
            Log.e("HRTCEngine", "jniStartRemoteStreamView fail:" + ret);
            ViERenderer.setSurfaceNullFromIndex(surfaceIndex);
            return ret;
        }
        return 0;
    }

    /**
     * Same as the overload above but forwards the caller's priority flag.
     */
    @Override
    public int startRemoteStreamView(String userId, SurfaceView view, HRTCEnums.HRTCStreamType streamType, boolean priority) {
        int surfaceIndex = 0;
        if (null == view) {
            surfaceIndex = 0;
        } else {
            surfaceIndex = ViERenderer.getIndexOfSurface(view);
            if (-1 == surfaceIndex) {
                Log.e("HRTCEngine", "surfaceview exceeds maximum number!");
                return HRTCConstants.HRTCErrorCode.HRTC_ERR_CODE_START_REMOTE_STREAM_VIEW_FAIL;
            }
        }
        int ret = jniStartRemoteStreamView(userId, surfaceIndex, streamType.ordinal(), priority);
        if(ret != 0){
            Log.e("HRTCEngine", "jniStartRemoteStreamView fail:" + ret);
            ViERenderer.setSurfaceNullFromIndex(surfaceIndex);
            return ret;
        }
        return 0;
    }

    /**
     * The stream type is sent as its enum ordinal; the per-user setter below does the same with a
     * user id.
     */
    @Override
    public int setPriorRemoteVideoStreamType(HRTCEnums.HRTCVideoStreamType streamType) {
        int ret = 0;
        ret = jniSetPriorRemoteVideoStreamType(streamType.ordinal());
        if(ret != 0){
            Log.e("HRTCEngine", "jniSetPriorRemoteVideoStreamType fail:" + ret);
            return ret;
        }
        return 0;
    }

    @Override
    public int setRemoteVideoStreamType(String userId, HRTCEnums.HRTCVideoStreamType streamType){
        int ret = 0;
        ret = jniSetRemoteVideoStreamType(userId, streamType.ordinal());
        if(ret != 0){
            Log.e("HRTCEngine", "setRemoteVideoStreamType fail:" + ret);
            return ret;
        }
        return 0;
    }

    @Override
    public int setRemoteVideoAdjustResolution(boolean enable) {
        int ret = 0;
        ret = jniSetRemoteVideoAdjustResolution(enable);
        if (ret != 0) {
            Log.e("HRTCEngine", "setRemoteVideoAdjustResolution fail:" + ret);
            return ret;
        }
        return 0;
    }

    /**
     * Frees the user's main-view slot before the native stop, so the surface is released even when
     * the stop then fails.
     */
    @Override
    public int stopRemoteStreamView(String userId) {
        int remoteViewId = jniGetRemoteViewFromUserId(userId, false);
        ViERenderer.setSurfaceNullFromIndex(remoteViewId);
        int ret = jniStopRemoteStreamView(userId);
        if(ret != 0) {
            Log.e("HRTCEngine", "jniStopRemoteStreamView fail:" + ret);
            return ret;
        }
        return 0;
    }

    @Override
    public int setRemoteViewDisplayMode(String userId, HRTCEnums.HRTCVideoDisplayMode displayMode) {
        int ret = 0;
        ret = jniSetRemoteViewDisplayMode(userId, displayMode.ordinal());
        if(ret != 0) {
            Log.e("HRTCEngine", "jniSetRemoteViewDisplayMode fail:" + ret);
            return ret;
        }
        return 0;
    }

    /**
     * Unlike the main-stream start, a null view is rejected here with the parameter error before
     * any slot is taken.
     */
    @Override
    public int startRemoteSubStreamView(String userId, SurfaceView view){
        int surfaceIndex = 0;
        if (null == view) {
            return HRTCConstants.HRTCErrorCode.HRTC_ERR_CODE_PARAM_ERROR;
        } else {
            surfaceIndex = ViERenderer.getIndexOfSurface(view);
            if (-1 == surfaceIndex) {
                Log.e("HRTCEngine", "surfaceview exceeds maximum number!");
                return HRTCConstants.HRTCErrorCode.HRTC_ERR_CODE_START_REMOTE_STREAM_VIEW_FAIL;
            }
        }
        int ret = jniStartRemoteSubStreamView(userId, surfaceIndex);
        if(ret != 0) {
            Log.e("HRTCEngine", "jniStartRemoteSubStreamView fail:" + ret);
            ViERenderer.setSurfaceNullFromIndex(surfaceIndex);
            return ret;
        }
        return 0;
    }

    /**
     * Same order as stopRemoteStreamView but looks up the sub-stream slot by passing true.
     */
    @Override
    public int stopRemoteSubStreamView(String userId) {
        int remoteViewId = jniGetRemoteViewFromUserId(userId, true);
        ViERenderer.setSurfaceNullFromIndex(remoteViewId);
        int ret = jniStopRemoteSubStreamView(userId);
        if(ret != 0) {
            Log.e("HRTCEngine", "jniStopRemoteSubStreamView fail:" + ret);
            return ret;
        }
        return 0;
    }

    /**
     * The rotation is sent as its enum ordinal, as is the display mode in the next method.
     */
    @Override
    public int setRemoteSubStreamViewRotation(String userId, HRTCEnums.HRTCRotationType rotationType){
        int ret = 0;
        ret = jniSetRemoteSubStreamViewRotation(userId, rotationType.ordinal());
        if(ret != 0) {
            Log.e("HRTCEngine", "SetRemoteSubStreamViewRotation fail:" + ret);
            return ret;
        }
        return 0;
    }

    @Override
    public int setRemoteSubStreamViewDisplayMode(String userId, HRTCEnums.HRTCVideoDisplayMode displayMode){
        int ret = 0;
        ret = jniSetRemoteSubStreamViewDisplayMode(userId, displayMode.ordinal());
        if(ret != 0) {
            Log.e("HRTCEngine", "jniSetRemoteSubStreamViewDisplayMode fail:" + ret);
            return ret;
        }
        return 0;
    }

    /**
     * Only the room id and the role ordinal of connectInfo are sent; disconnectOtherRoom below
     * does the same.
     */
    @Override
    public int connectOtherRoom(HRTCConnectInfo connectInfo){
        int ret = 0;
        ret = jniConnectOtherRoom(connectInfo.getRoomId(), connectInfo.getRole().ordinal());
        if(ret != 0) {
            Log.e("HRTCEngine", "jniConnectOtherRoom fail:" + ret);
            return ret;
        }
        return 0;
    }

    @Override
    public int disconnectOtherRoom(HRTCConnectInfo connectInfo){
        int ret = 0;
        ret = jniDisconnectOtherRoom(connectInfo.getRoomId(), connectInfo.getRole().ordinal());
        if(ret != 0) {
            Log.e("HRTCEngine", "jniDisconnectOtherRoom fail:" + ret);
            return ret;
        }
        return 0;
    }

    @Override
    public int setRemoteAudioTopNVoice(int topN){
        int ret = 0;
        ret = jniSetRemoteAudioTopNVoice(topN);
        if(ret != 0) {
            Log.e("HRTCEngine", "jniSetRemoteAudioTopNVoice fail:" + ret);
            return ret;
        }
        return 0;
    }

    @Override
    public int muteRemoteAudio(String userId, boolean mute){
        int ret = 0;
        ret = jniMuteRemoteAudio(userId, mute);
        if(ret != 0) {
            Log.e("HRTCEngine", "jniMuteRemoteAudio fail:" + ret);
            return ret;
        }
        return 0;
    }

    /**
     * The mirror type is sent as its enum ordinal; setVideoEncoderMirror below does the same for
     * the encoder.
     */
    @Override
    public int setLocalViewMirror(HRTCEnums.HRTCVideoMirrorType mirrorType){
        int ret = 0;
        ret = jniSetLocalViewMirror(mirrorType.ordinal());
        if(ret != 0) {
            Log.e("HRTCEngine", "jniSetLocalViewMirror fail:" + ret);
            return ret;
        }
        return 0;
    }

    @Override
    public int setVideoEncoderMirror(HRTCEnums.HRTCVideoMirrorType mirrorType){
        int ret = 0;
        ret = jniSetVideoEncoderMirror(mirrorType.ordinal());
        if(ret != 0) {
            Log.e("HRTCEngine", "jniSetVideoEncoderMirror fail:" + ret);
            return ret;
        }
        return 0;
    }

    @Override
    public int setLocalViewDisplayMode(HRTCEnums.HRTCVideoDisplayMode mode) {
        int ret = 0;
        ret = jniSetLocalViewDisplayMode(mode.ordinal());
        if(ret != 0) {
            Log.e("HRTCEngine", "jniSetLocalViewDisplayMode fail:" + ret);
            return ret;
        }
        return 0;
    }

    /**
     * All four arguments are passed through unchanged; the result of playback arrives later as
     * message 34.
     */
    @Override
    public int startAudioFile(String path, int showNum, int userCycle, int userStartTos) {
        int ret = 0;
        ret = jniStartAudioFile(path, showNum, userCycle, userStartTos);
        if(ret != 0) {
            Log.e("HRTCEngine", "jniStartAudioFile fail:" + ret);
            return ret;
        }
        return 0;
    }

    @Override
    public int stopAudioFile() {
        int ret = 0;
        ret = jniStopAudioFile();
        if(ret != 0) {
            Log.e("HRTCEngine", "jniStopAudioFile fail:" + ret);
            return ret;
        }
        return 0;
    }

    @Override
    public int pauseAudioFile() {
        int ret = 0;
        ret = jniPauseAudioFile();
        if(ret != 0) {
            Log.e("HRTCEngine", "jniPauseAudioFile fail:" + ret);
            return ret;
        }
        return 0;
    }

    @Override
    public int resumeAudioFile() {
        int ret = 0;
        ret = jniResumeAudioFile();
        if(ret != 0) {
            Log.e("HRTCEngine", "jniResumeAudioFile fail:" + ret);
            return ret;
        }
        return 0;
    }

    @Override
    public int muteAllRemoteAudio(boolean mute) {
        int ret = 0;
        ret = jniMuteAllRemoteAudio(mute);
        if(ret != 0) {
            Log.e("HRTCEngine", "jniMuteAllRemoteAudio fail:" + ret);
            return ret;
        }
        return 0;
    }

    @Override
    public int enableLocalVideo(boolean enable) {
        int ret = 0;
        ret = jniEnableLocalVideo(enable);
        if(ret != 0) {
            Log.e("HRTCEngine", "jniEnableLocalVideo fail:" + ret);
            return ret;
        }
        return 0;
    }

    @Override
    public int enableLocalAudio(boolean enable) {
        int ret = 0;
        ret = jniEnableLocalAudio(enable);
        if(ret != 0) {
            Log.e("HRTCEngine", "jniEnableLocalAudio fail:" + ret);
            return ret;
        }
        return 0;
    }

    @Override
    public int enableUserVolumeNotify(int interval){
        int ret = 0;
        ret = jniEnableUserVolumeNotify(interval);
        if(ret != 0) {
            Log.e("HRTCEngine", "jniEnableUserVolumeNotify fail:" + ret);
            return ret;
        }
        return 0;
    }

    /**
     * Returns ret on both paths, which is 0 after a successful call, as the other wrappers return
     * explicitly.
     */
    @Override
    public int muteRemoteVideo(String userId, boolean mute){
        int ret = 0;
        ret = jniMuteRemoteVideo(userId, mute);
        if(ret != 0) {
            Log.e("HRTCEngine", "jniMuteRemoteVideo fail:" + ret);
            return ret;
        }
        return ret;
    }

    @Override
    public int muteAllRemoteVideo(boolean mute){
        int ret = 0;
        ret = jniMuteAllRemoteVideo(mute);
        if(ret != 0){
            Log.e("HRTCEngine", "jniMuteAllRemoteVideo fail:" + ret);
            return ret;
        }
        return ret;
    }

    /**
     * Does the same as enableRtcStatsBfrInit: stores the flag for a later constructor and always
     * returns 0.
     */
    public static int enableRtcStats(boolean enable) {
        rtcStatsEnable = enable;
        return 0;
    }

    /**
     * Sets the flag before the native call and, on failure, sets it to the opposite of the
     * request; for example a failed enable true leaves the stored flag false.
     */
    public int enableRtcStatsAftInit(boolean enable) {
        rtcStatsEnable = enable;
        int ret = jniEnableRtcStats(enable);
        if(ret != 0){
            Log.e("HRTCEngine", "jniEnableRtcStats fail:" + ret);
            rtcStatsEnable = !enable;
            return ret;
        }
        return 0;
    }

    /**
     * Config values go into the XML as given, with the two test switches written as 1 or 0.
     */
    @Override
    public int startNetworkTest(HRTCNetworkTestConfig testConfig){
        StringBuilder builder = new StringBuilder();
        builder.append("<rtc>");
        builder.append("<networkTestParam>");
        builder.append("<userId>").append(testConfig.getUserId()).append("</userId>");
        builder.append("<roomId>").append(testConfig.getRoomId()).append("</roomId>");
        builder.append("<ctime>").append(testConfig.getCtime()).append("</ctime>");
        builder.append("<signature>").append(testConfig.getSignature()).append("</signature>");
        builder.append("<enableUplinkTest>").append(testConfig.getEnableUplinkTest()?1:0).append("</enableUplinkTest>");
        builder.append("<enableDownlinkTest>").append(testConfig.getEnableDownlinkTest()?1:0).append("</enableDownlinkTest>");
        builder.append("<expectedUplinkBitrate>").append(testConfig.getExpectedUplinkBitrate()).append("</expectedUplinkBitrate>");
        builder.append("<expectedDownlinkBitrate>").append(testConfig.getExpectedDownlinkBitrate()).append("</expectedDownlinkBitrate>");
        builder.append("</networkTestParam>");
        builder.append("</rtc>");
        return jniStartNetworkTest(builder.toString());
    }

    @Override
    public int stopNetworkTest(){
        return jniStopNetworkTest();
    }

    @Override
    public int enableHowlingDetect(boolean enable){
        int ret = 0;
        ret = jniEnableHowlingDetect(enable);
        if(ret != 0) {
            Log.e("HRTCEngine", "jniEnableHowlingDetect fail:" + ret);
            return ret;
        }
        return 0;
    }

    @Override
    public int enableVideoBeauty(boolean enable){
        int ret = 0;
        ret = jniEnableVideoBeauty(enable);
        if(ret != 0) {
            Log.e("HRTCEngine", "jniEnableVideoBeauty fail:" + ret);
            return ret;
        }
        return 0;
    }

    @Override
    public int setDefaultImage(String imagePath){
        int ret = 0;
        ret = jniSetDefaultImage(imagePath);
        if(ret != 0) {
            Log.e("HRTCEngine", "jniSetDefaultImage fail:" + ret);
            return ret;
        }
        return 0;
    }

    /**
     * Passes the flag unchanged to native code under the method name as declared.
     */
    @Override
    public int disableRejoinRooom(boolean disable){
        int ret = 0;
        ret = jniDisableRejoinRoom(disable);
        if(ret != 0) {
            Log.e("HRTCEngine", "jniDisableRejoinRoom fail:" + ret);
            return ret;
        }
        return 0;
    }

    @Override
    public int setDefaultMuteAllRemoteVideoStreams(boolean mute) {
        int ret = 0;
        ret = jniSetDefaultMuteAllRemoteVideoStreams(mute);
        if(ret != 0) {
            Log.e("HRTCEngine", "jniSetDefaultMuteAllRemoteVideoStreams fail:" + ret);
            return ret;
        }
        return 0;
    }

    @Override
    public int setDefaultMuteLocalVideoStreams(boolean mute){
        int ret = 0;
        ret = jniSetDefaultMuteLocalVideoStreams(mute);
        if(ret != 0) {
            Log.e("HRTCEngine", "jniSetDefaultMuteLocalVideoStreams fail:" + ret);
            return ret;
        }
        return 0;
    }

    @Override
    public int setVideoEncodeResolutionMode(HRTCEnums.HRTCVideoEncodeResolutionMode resolutionMode) {
        int ret = 0;
        ret = jniSetVideoEncodeResolutionMode(resolutionMode.ordinal());
        if(ret != 0) {
            Log.e("HRTCEngine", "jniSetVideoEncodeResolutionMode fail:" + ret);
            return ret;
        }
        return 0;
    }

    /**
     * The parameter string goes to native code unchanged, with no parsing on the Java side.
     */
    @Override
    public int setParameters(String parameters){
        int ret = 0;
        ret = jniSetParameters(parameters);
        if(ret != 0) {
            Log.e("HRTCEngine", "jniSetParameters fail:" + ret);
            return ret;
        }
        return 0;
    }

    /**
     * Turns on the packet count reports that arrive as message 45 and are parsed by
     * mediaStreamRecvPktNotify; switchTime is passed unchanged.
     */
    @Override
    public int enableStreamRecvPacketNotify(boolean enable, int switchTime) {
        int ret = 0;
        ret = jniEnableStreamRecvPacketNotify(enable, switchTime);
        if(ret != 0) {
            Log.e("HRTCEngine", "jniEnableStreamRecvPacketNotify fail:" + ret);
            return ret;
        }
        return 0;
    }

    /**
     * Switches super-resolution on or off; the model itself is loaded only in the constructor from
     * the path given to setModelPath.
     */
    @Override
    public int enableVideoSuperResolution(boolean enable) {
        int ret = 0;
        ret = jniEnableVideoSuperResolution(enable);
        if(ret != 0) {
            Log.e("HRTCEngine", "jniEnableVideoSuperResolution fail:" + ret);
            return ret;
        }
        return 0;
    }
}
