/*
 * Picks the audio output route when a call or conference starts, and wraps the shared
 * HWAudioManager for in-call mode, reading the current route and switching it. resetAudioRoute
 * first uses the type of the result object it is given to tell call from conference and video from
 * audio. Otherwise it falls back to the SDK's current call and conference state. The route
 * decision itself is made in initAudioRoute, which compares the current route and headset state
 * with the wanted one and calls changeAudioRouter at most once.
 */
package com.huawei.hwmsdk.common;

import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.enums.AudioRouteType;
import com.huawei.hwmsdk.enums.CallType;
import com.huawei.hwmsdk.enums.ConfMediaType;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.result.AcceptCallResultInfo;
import com.huawei.hwmsdk.model.result.AcceptConfResultInfo;
import com.huawei.hwmsdk.model.result.CallRecordInfo;
import com.huawei.hwmsdk.model.result.CreateConfResult;
import com.huawei.hwmsdk.model.result.CreateVmrConfResult;
import com.huawei.hwmsdk.model.result.JoinConfResultInfo;
import com.huawei.hwmsdk.model.result.MeetingInfo;
import com.huawei.hwmsdk.model.result.StartCallResult;
import com.huawei.hwrouter.audiorouter.HWAudioManager;

public class AudioRouteHelper {

    private static final String TAG = AudioRouteHelper.class.getSimpleName();

    /*
     * Function description: audio device access interface
     */
    public static void setInCall() {
        HCLog.i(TAG, " setInCall ");
        // setOutCall passes the same first argument with false, so the two methods are the on and
        // off sides of one HWAudioManager flag.
        HWAudioManager.getInstance().setInCall(0, true);
    }

    /*
     * Function description: media device access interface
     */
    public static void setOutCall() {
        HCLog.i(TAG, " setOutCall ");
        HWAudioManager.getInstance().setInCall(0, false);
    }

    /*
     * Function description: Obtain the current audio route output device
     */
    public static AudioRouteType getAudioRoute() {
        // Maps the raw router value from HWAudioManager through AudioRouteType.enumOf;
        // initAudioRoute instead reads the route through SDK.getDeviceMgrApi().
        return AudioRouteType.enumOf(HWAudioManager.getInstance().getAudioRouter());
    }

    /*
     * Function description: Switching between the handset and hands-free mode
     */
    public static SDKERR changeAudioRouter() {
        // The switch is delegated without checking any result, so callers always get
        // SDKERR_SUCCESS.
        HWAudioManager.getInstance().changeAudioRouter();
        return SDKERR.SDKERR_SUCCESS;
    }

    /*
     * Function description: Reset audio routing
     */
    public static void resetAudioRoute(Object object) {
        // A recognised result object decides the route on its own; the SDK state below is only
        // consulted when the object is null or of another type.
        if (resetAudioRouteInCall(object)) {
            HCLog.i(TAG, " resetAudioRoute in call");
            return;
        }

        if (resetAudioRouteInConf(object)) {
            HCLog.i(TAG, " resetAudioRoute in conf");
            return;
        }

        boolean isInCall = SDK.getCallApi().isInCall();
        boolean isVideoCall = SDK.getCallApi().isVideoCall();
        HCLog.i(TAG, " resetAudioRoute isInCall: " + isInCall + " isVideo: " + isVideoCall);
        // An active call is checked before a conference, so if both report true the call's media
        // type wins; if neither does, the route is left alone.
        if (isInCall) {
            initAudioRoute(isVideoCall, true);
            return;
        }

        boolean isInConf = SDK.getConfMgrApi().isInConf();
        // Without MeetingInfo the conference is treated as video, which on a phone selects the
        // headset-or-speaker rule in initAudioRoute.
        boolean isVideoConf = true;
        MeetingInfo meetingInfo = SDK.getConfStateApi().getMeetingInfo();
        if (meetingInfo != null) {
            isVideoConf = meetingInfo.getMediaType() == ConfMediaType.CONF_MEDIA_VIDEO;
        }

        HCLog.i(TAG, " resetAudioRoute isInConf: " + isInConf + " isVideoConf: " + isVideoConf);
        if (isInConf) {
            initAudioRoute(isVideoConf, false);
        }
    }

    /**
     * Returns true when the object is one of three call result types; a call counts as video only
     * for CallType.IP_VIDEO, so any other call type is routed as a voice call.
     */
    private static boolean resetAudioRouteInCall(Object object) {
        if (object instanceof StartCallResult) {
            initAudioRoute(((StartCallResult) object).getCallType() == CallType.IP_VIDEO, true);
            return true;
        }

        if (object instanceof AcceptCallResultInfo) {
            initAudioRoute(((AcceptCallResultInfo) object).getCallType() == CallType.IP_VIDEO, true);
            return true;
        }

        if (object instanceof CallRecordInfo) {
            initAudioRoute(((CallRecordInfo) object).getCallType() == CallType.IP_VIDEO, true);
            return true;
        }

        return false;
    }

    /**
     * Returns true for four conference result types. A CreateVmrConfResult still returns true when
     * its inner CreateConfResult is null, so no route change happens and the state-based fallback
     * in resetAudioRoute is skipped.
     */
    private static boolean resetAudioRouteInConf(Object object) {
        if (object instanceof CreateConfResult) {
            initAudioRoute(((CreateConfResult) object).getConfMediaType() == ConfMediaType.CONF_MEDIA_VIDEO, false);
            return true;
        }

        if (object instanceof CreateVmrConfResult) {
            CreateVmrConfResult result = (CreateVmrConfResult) object;
            if (result.getCreateConfResult() != null) {
                initAudioRoute(result.getCreateConfResult().getConfMediaType() == ConfMediaType.CONF_MEDIA_VIDEO,
                        false);
            }
            return true;
        }

        if (object instanceof JoinConfResultInfo) {
            initAudioRoute(((JoinConfResultInfo) object).getMediaType() == ConfMediaType.CONF_MEDIA_VIDEO, false);
            return true;
        }

        if (object instanceof AcceptConfResultInfo) {
            initAudioRoute(((AcceptConfResultInfo) object).getConfMediaType() == ConfMediaType.CONF_MEDIA_VIDEO,
                    false);
            return true;
        }

        return false;
    }

    private static void initAudioRoute(boolean isVideo, boolean isCall) {
        HCLog.i(TAG, " initAudioRoute isVideo: " + isVideo + " isCall: " + isCall);
        // The route is read once up front; every branch below decides from this snapshot and calls
        // changeAudioRouter at most once.
        AudioRouteType audioRouteType = SDK.getDeviceMgrApi().getAudioRoute();
        boolean isSpeaker = audioRouteType == AudioRouteType.AUDIO_ROUTE_SPEAK;
        boolean hasHeadSet = HWAudioManager.getInstance().isBluetoothHeadSetConnected() ||
                HWAudioManager.getInstance().isWireHeadSetConnected();
        // Tablets other than Matex ignore isVideo and isCall entirely and use only the headset
        // rule.
        if (LayoutUtil.isTablet(Utils.getApp()) && !LayoutUtil.isMatex()) {
            // Switch when a headset is connected but the speaker is used, or when there is no headset and the speaker is off.
            if (hasHeadSet && isSpeaker || ( !hasHeadSet && !isSpeaker)) {
                changeAudioRouter();
                HCLog.i(TAG, "is tablet need change audio router");
            }
            return;
        }

        // Voice calls on phones only ever move off the speaker, never onto it: an audio call
        // started on speaker triggers one changeAudioRouter, while one already on handset or
        // headset is left as is.
        if (!isVideo && isCall) {
            if (isSpeaker) {
                changeAudioRouter();
                HCLog.i(TAG, "is audio call need switch to handset");
            }
            return;
        }

        // Video calls and all conferences, including audio-only ones, reach here. Example: an
        // audio conference on a phone with no headset and the handset active gives isSpeaker
        // false, so the router is changed once.
        if (hasHeadSet) {
            HCLog.i(TAG, "start call check router：HasOtherOutput， getAudioRouter() == " +
                    HWAudioManager.getInstance().getAudioRouter());
            if (isSpeaker) {
                changeAudioRouter();
            }
        } else {
            if (!isSpeaker) {
                changeAudioRouter();
            }
        }
    }
}
