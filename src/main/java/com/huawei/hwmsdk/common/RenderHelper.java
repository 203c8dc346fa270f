/*
 * Prepares the video and audio JNI layers and the render manager for a call or conference, and
 * maps watch requests that carry SurfaceViews onto render indexes. init decides from the type of
 * the result object whether the media is video and which server type applies: conference objects
 * carry their own server type, while call objects are always treated as MCU. The private init then
 * sets the same JNI mode on JNIBridge and AudioDeviceAndroid and initialises RenderManager only
 * for video. RenderManager is the shared state: unInit clears its call video, refreshRemoteVideo
 * updates the remote call window, and processHandle rebuilds its watch list.
 */
package com.huawei.hwmsdk.common;

import android.view.SurfaceView;

import com.huawei.hwmconf.sdk.model.conf.entity.GeneralWatchItemParamEx;
import com.huawei.hwmconf.sdk.model.device.RenderManager;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.SdkPreInit;
import com.huawei.hwmsdk.enums.CallType;
import com.huawei.hwmsdk.enums.ConfMediaType;
import com.huawei.hwmsdk.enums.ConfServerType;
import com.huawei.hwmsdk.enums.VideoWndDisplayMode;
import com.huawei.hwmsdk.model.param.GeneralWatchItemParam;
import com.huawei.hwmsdk.model.result.AcceptTransferVideoResultInfo;
import com.huawei.hwmsdk.model.result.CallInCommingInfo;
import com.huawei.hwmsdk.model.result.ConfIncommingInfo;
import com.huawei.hwmsdk.model.result.CreateConfResult;
import com.huawei.hwmsdk.model.result.CreateVmrConfResult;
import com.huawei.hwmsdk.model.result.MeetingInfo;
import com.huawei.hwmsdk.model.result.StartCallResult;
import com.huawei.hwmsdk.model.result.SwitchCallTypeResultInfo;
import com.huawei.media.audio.AudioDeviceAndroid;
import com.huawei.media.video.JNIBridge;

import java.util.ArrayList;
import java.util.List;

public class RenderHelper {
    private static final String TAG = RenderHelper.class.getSimpleName();
    /*
    * 功能描述：初始化接口
    */
    public static void init(Object object) {
        HCLog.i(TAG, " init ");
        // Conference types are tried before call types; an object of any other type, or null,
        // leaves the JNI mode and render manager untouched.
        if (initRenderInConf(object)) {
            return;
        }

        initRenderInCall(object);
    }

    private static boolean initRenderInCall(Object object) {
        if (object instanceof StartCallResult) {
            init(((StartCallResult) object).getCallType() == CallType.IP_VIDEO,
                    ConfServerType.MCU);
            return true;
        }

        if (object instanceof CallInCommingInfo) {
            init(((CallInCommingInfo) object).getCallType() == CallType.IP_VIDEO,
                    ConfServerType.MCU);
            return true;
        }

        if (object instanceof SwitchCallTypeResultInfo) {
            init(((SwitchCallTypeResultInfo) object).getCallType() == CallType.IP_VIDEO,
                    ConfServerType.MCU);
            return true;
        }

        if (object instanceof AcceptTransferVideoResultInfo) {
            init(((AcceptTransferVideoResultInfo) object).getCallType() == CallType.IP_VIDEO,
                    ConfServerType.MCU);
            return true;
        }

        return false;
    }

    private static boolean initRenderInConf(Object object) {
        if (object instanceof CreateConfResult) {
            CreateConfResult result = (CreateConfResult) object;
            init(result.getConfMediaType() == ConfMediaType.CONF_MEDIA_VIDEO,
                    result.getConfServerType());
            return true;
        }

        // When the inner CreateConfResult is null this case falls through, no later check matches,
        // and nothing is initialised.
        if (object instanceof CreateVmrConfResult) {
            CreateVmrConfResult result = (CreateVmrConfResult) object;
            if (result.getCreateConfResult() != null) {
                CreateConfResult createConfResult = result.getCreateConfResult();
                init(createConfResult.getConfMediaType() == ConfMediaType.CONF_MEDIA_VIDEO,
                        createConfResult.getConfServerType());
                return true;
            }
        }

        if (object instanceof MeetingInfo) {
            MeetingInfo result = (MeetingInfo) object;
            init(result.getMediaType() == ConfMediaType.CONF_MEDIA_VIDEO,
                    result.getConfServerType());
            return true;
        }

        if (object instanceof ConfIncommingInfo) {
            ConfIncommingInfo result = (ConfIncommingInfo) object;
            init(result.getConfMediaType() == ConfMediaType.CONF_MEDIA_VIDEO,
                    result.getConfServerType());
            return true;
        }

        return false;
    }

    public static void unInit() {
        HCLog.i(TAG, " unInit ");
        RenderManager.getIns().clearCallVideo();
    }

    public static void refreshRemoteVideo() {
        // Only acts during a call; the remote render index comes from RenderManager and the window
        // is set to auto-adapt display.
        if (!SDK.getCallApi().isInCall()) {
            return;
        }

        int remoteIndex = RenderManager.getIns().getRemoteCallIndex();
        RenderManager.getIns().updateVideoWindow(0, remoteIndex,
                VideoWndDisplayMode.VIDEO_WND_DISPLAY_AUTO_ADAPT);
    }

    private static void init(boolean isVideo, ConfServerType confServerType) {
        HCLog.i(TAG, " init isVideo: " + isVideo + " confServerType: " + confServerType);
        // RTC selects JNI mode 1 changed to 0, and every other server type, including MCU for
        // calls, keeps 1. Example: an RTC audio conference sets mode 0 on both bridges and skips
        // RenderManager.init.
        int jniModel = 1;
        if (confServerType == ConfServerType.RTC) {
            jniModel = 0;
        }
        // Both the video bridge and the audio device get the same mode, and this happens for
        // audio-only media too.
        JNIBridge.setJniType(jniModel);
        AudioDeviceAndroid.setJniType(jniModel);
        if (isVideo) {
            RenderManager.getIns().init(SdkPreInit.getInstance().getApplication());
        }
    }

    public static List<GeneralWatchItemParam> processHandle(List<GeneralWatchItemParamEx> itemList) {
        List<GeneralWatchItemParam> items = new ArrayList<>();
        if (itemList != null) {
            for (GeneralWatchItemParamEx paramEx : itemList) {
                // Null entries and entries without a SurfaceView are logged and left out of the
                // result.
                if (paramEx == null) {
                    HCLog.e(TAG, "GeneralWatch paramEx == null");
                    continue;
                }

                GeneralWatchItemParam param = new GeneralWatchItemParam()
                        .setResolutionLevel(paramEx.getResolutionLevel())
                        .setUserId(paramEx.getUserId())
                        .setWatchType(paramEx.getWatchType());

                SurfaceView surfaceView = paramEx.getSurfaceView();
                if (surfaceView == null) {
                    HCLog.e(TAG, "GeneralWatch processHandle surfaceView is null");
                    continue;
                }

                // The SurfaceView is translated to the render index RenderManager holds for it,
                // and the watch parameter carries that index instead of the view.
                int renderIndex = RenderManager.getIns().getIndexFromSurfaceView(surfaceView);
                param.setRender(renderIndex);
                items.add(param);
            }
        }

        // rebuild runs even when itemList is null or every entry was skipped, receiving an empty
        // list; the returned list is the same one passed to rebuild.
        RenderManager.getIns().rebuild(items);
        return items;
    }
}
