/*
 * Delivers native result JSON for conference-manager requests to the pending callbacks that
 * CallbackManager holds under each request name, always on the main thread. Each method posts a
 * lambda that builds an ActionRunnable, a block of local side effects taking a conference handle,
 * and passes it with the request name and raw data to one of CallbackManager's dispatch methods.
 * Create and join results use that action to set up rendering and the audio route, and a failed
 * join uses it to tear them down; most other requests pass an empty action, so only the callback
 * delivery happens. How the data is parsed and when the action runs is decided inside
 * CallbackManager.
 */
package com.huawei.hwmsdk.callback;

import com.huawei.hwmfoundation.HwmContext;
import com.huawei.hwmsdk.common.ActionRunnable;
import com.huawei.hwmsdk.common.AudioRouteHelper;
import com.huawei.hwmsdk.common.BaseCallback;
import com.huawei.hwmsdk.common.CallbackManager;
import com.huawei.hwmsdk.common.DataConfHelper;
import com.huawei.hwmsdk.common.RenderHelper;
import com.huawei.hwmsdk.jni.callback.IHwmConfMgrResultCallback;

import java.util.List;

/**
 * Use to distribute the results of ConfMgr callback methods.
 */
public class IConfMgrResultCallback extends BaseCallback {
    /**
     * Listener list given to the constructor and kept as the same reference.
     */
    List<IHwmConfMgrResultCallback> callbacks;

    /**
     * The constructor.
     * @param listener The list saving callbacks.
     */
    public IConfMgrResultCallback(List<IHwmConfMgrResultCallback> listener) {
        super("IHwmConfMgrResultCallback");
        callbacks = listener;
    }

    /**
     * The only result here routed through doCallbackWithTwoSuccessResult; the other request
     * results use doCallbackWithResult, doCallbackSuccess or doCallbackFailed.
     */
    public synchronized void onQueryVmrInfoResult(String data) {
        HwmContext.getInstance().runOnMainThread(() -> {
            /* Receiving QueryVmrInfo Callback Results Process */ {
                // Empty action: a VMR info query changes no local rendering or audio state, so
                // only the pending callback is completed.
                ActionRunnable actionrun = confHandle -> {
                };
                // The request name must equal the name the matching request was registered under
                // in CallbackManager, or the result cannot be matched to its caller.
                CallbackManager.getInstance().doCallbackWithTwoSuccessResult(
                        "queryVmrInfo", data, actionrun, null);
            }
        });
    }

    public synchronized void onQueryConfInfoResult(String data) {
        HwmContext.getInstance().runOnMainThread(() -> {
            /* 接收QueryConfInfo回调结果处理 */ {
                ActionRunnable actionRun = confHandle -> {
                };
                CallbackManager.getInstance().doCallbackWithResult(
                        "queryConfInfo", data, actionRun, null);
            }
        });
    }

    public synchronized void onCreateConfResult(String data) {
        HwmContext.getInstance().runOnMainThread(() -> {
            /* 接收CreateConf回调结果处理 */ {
                ActionRunnable actionRun = confHandle -> {
                    // Rendering is bound to the new conference's handle before the audio route is
                    // changed, and setInCall runs before resetAudioRoute, so the reset starts from
                    // the in-call route.
                    RenderHelper.init(confHandle);
                    // 将声音路由切换到听筒
                    AudioRouteHelper.setInCall();
                    AudioRouteHelper.resetAudioRoute(confHandle);
                };
                CallbackManager.getInstance().doCallbackWithResult(
                        "createConf", data, actionRun, null);
            }
        });
    }

    public synchronized void onCreateVmrConfResult(String data) {
        HwmContext.getInstance().runOnMainThread(() -> {
            /* 接收CreateVmrConf回调结果处理 */ {
                ActionRunnable actionRun = confHandle -> {
                    // Same setup as a plain conference create, keyed by the VMR create request
                    // name instead.
                    RenderHelper.init(confHandle);
                    // 将声音路由切换到听筒
                    AudioRouteHelper.setInCall();
                    AudioRouteHelper.resetAudioRoute(confHandle);
                };
                CallbackManager.getInstance().doCallbackWithResult(
                        "createVmrConf", data, actionRun, null);
            }
        });
    }

    public synchronized void onBookConfResult(String data) {
        HwmContext.getInstance().runOnMainThread(() -> {
            /* 接收BookConf回调结果处理 */ {
                ActionRunnable actionRun = confHandle -> {
                };
                // Booking only schedules a conference, so the action is empty and no rendering or
                // audio state is touched.
                CallbackManager.getInstance().doCallbackWithResult(
                        "bookConf", data, actionRun, null);
            }
        });
    }

    public synchronized void onBookVmrConfResult(String data) {
        HwmContext.getInstance().runOnMainThread(() -> {
            /* 接收BookVmrConf回调结果处理 */ {
                ActionRunnable actionRun = confHandle -> {
                };
                CallbackManager.getInstance().doCallbackWithResult(
                        "bookVmrConf", data, actionRun, null);
            }
        });
    }

    public synchronized void onBookCtdConfResult(String data) {
        HwmContext.getInstance().runOnMainThread(() -> {
            /* 接收BookCtdConf回调结果处理 */ {
                ActionRunnable actionRun = confHandle -> {
                };
                CallbackManager.getInstance().doCallbackWithResult(
                        "bookCtdConf", data, actionRun, null);
            }
        });
    }

    public synchronized void onModifyConfResult(String data) {
        HwmContext.getInstance().runOnMainThread(() -> {
            /* 接收ModifyConf回调结果处理 */ {
                ActionRunnable actionRun = confHandle -> {
                };
                CallbackManager.getInstance().doCallbackWithResult(
                        "modifyConf", data, actionRun, null);
            }
        });
    }

    public synchronized void onModifyVmrConfResult(String data) {
        HwmContext.getInstance().runOnMainThread(() -> {
            /* 接收ModifyVmrConf回调结果处理 */ {
                ActionRunnable actionRun = confHandle -> {
                };
                CallbackManager.getInstance().doCallbackWithResult(
                        "modifyVmrConf", data, actionRun, null);
            }
        });
    }

    public synchronized void onModifyVmrInfoResult(String data) {
        HwmContext.getInstance().runOnMainThread(() -> {
            /* 接收modifyVmrInfo回调结果处理 */ {
                ActionRunnable actionRun = confHandle -> {
                };
                CallbackManager.getInstance().doCallbackWithResult(
                        "modifyVmrInfo", data, actionRun, null);
            }
        });
    }

    public synchronized void onCancelConfResult(String data) {
        HwmContext.getInstance().runOnMainThread(() -> {
            /* 接收CancelConf回调结果处理 */ {
                ActionRunnable actionRun = confHandle -> {
                };
                // Cancel, reject, leave and end results all pass empty actions; teardown on
                // leaving or ending is driven by the notify callbacks, not here.
                CallbackManager.getInstance().doCallbackWithResult(
                        "cancelConf", data, actionRun, null);
            }
        });
    }

    public synchronized void onRejectConfResult(String data) {
        HwmContext.getInstance().runOnMainThread(() -> {
            /* 接收RejectConf回调结果处理 */ {
                ActionRunnable actionRun = confHandle -> {
                };
                CallbackManager.getInstance().doCallbackWithResult(
                        "rejectConf", data, actionRun, null);
            }
        });
    }

    public synchronized void onLeaveConfResult(String data) {
        HwmContext.getInstance().runOnMainThread(() -> {
            /* 接收LeaveConf回调结果处理 */ {
                ActionRunnable actionRun = confHandle -> {
                };
                CallbackManager.getInstance().doCallbackWithResult(
                        "leaveConf", data, actionRun, null);
            }
        });
    }

    public synchronized void onLeaveConfExResult(String data) {
        HwmContext.getInstance().runOnMainThread(() -> {
            /* 接收LeaveConfEx回调结果处理 */ {
                ActionRunnable actionRun = confHandle -> {
                };
                CallbackManager.getInstance().doCallbackWithResult(
                        "leaveConfEx", data, actionRun, null);
            }
        });
    }

    public synchronized void onEndConfResult(String data) {
        HwmContext.getInstance().runOnMainThread(() -> {
            /* 接收EndConf回调结果处理 */ {
                ActionRunnable actionRun = confHandle -> {
                };
                CallbackManager.getInstance().doCallbackWithResult(
                        "endConf", data, actionRun, null);
            }
        });
    }

    public synchronized void onAcceptConfResult(String data) {
        HwmContext.getInstance().runOnMainThread(() -> {
            /* 接收AcceptConf回调结果处理 */ {
                ActionRunnable actionRun = confHandle -> {
                    // Accepting an invitation only resets the audio route; rendering was already
                    // initialized when the invitation arrived in onConfIncommingNotify.
                    AudioRouteHelper.resetAudioRoute(confHandle);
                };
                CallbackManager.getInstance().doCallbackWithResult(
                        "acceptConf", data, actionRun, null);
            }
        });
    }

    public synchronized void onJoinConfSuccess(String data) {
        HwmContext.getInstance().runOnMainThread(() -> {
            /* 接收JoinConf回调结果处理 */ {
                ActionRunnable actionRun = confHandle -> {
                    RenderHelper.init(confHandle);
                    // 将声音路由切换到听筒
                    AudioRouteHelper.setInCall();
                    AudioRouteHelper.resetAudioRoute(confHandle);
                };
                // One success payload is dispatched under all five join request names, so
                // whichever join entry point started the request can be matched; what happens for
                // names with no pending callback is decided by CallbackManager.
                CallbackManager.getInstance().doCallbackSuccess(
                        "joinConfById", data, actionRun, null);
                CallbackManager.getInstance().doCallbackSuccess(
                        "joinConfAnonymously", data, actionRun, null);
                CallbackManager.getInstance().doCallbackSuccess(
                        "joinConfByVerifyCode", data, actionRun, null);
                CallbackManager.getInstance().doCallbackSuccess(
                        "joinConfDirect", data, actionRun, null);
                CallbackManager.getInstance().doCallbackSuccess(
                        "joinConfByLink", data, actionRun, null);
            }
        });
    }

    public synchronized void onJoinConfFailed(String data) {
        HwmContext.getInstance().runOnMainThread(() -> {
            /* 接收JoinConfFailed回调结果处理 */ {
                ActionRunnable actionRun = confHandle -> {
                    // Failure teardown mirrors the conference-end path: leave the data conference,
                    // release the renderer, then move audio to the out-of-call route.
                    DataConfHelper.leaveDataConf();
                    RenderHelper.unInit();
                    AudioRouteHelper.setOutCall();
                };
                // Uses doCallbackFailed with the same five names as the success path, so every
                // join variant is covered by both outcomes.
                CallbackManager.getInstance().doCallbackFailed(
                        "joinConfById", data, actionRun, null);
                CallbackManager.getInstance().doCallbackFailed(
                        "joinConfAnonymously", data, actionRun, null);
                CallbackManager.getInstance().doCallbackFailed(
                        "joinConfByVerifyCode", data, actionRun, null);
                CallbackManager.getInstance().doCallbackFailed(
                        "joinConfDirect", data, actionRun, null);
                CallbackManager.getInstance().doCallbackFailed(
                        "joinConfByLink", data, actionRun, null);
            }
        });
    }

    /**
     * Verification-code, slider and pairing results that follow pass empty actions and are only
     * forwarded to their pending callbacks.
     */
    public synchronized void onRequestVerifycodeResult(String data) {
        HwmContext.getInstance().runOnMainThread(() -> {
            /* 接收RequestVerifycode回调结果处理 */ {
                ActionRunnable actionRun = confHandle -> {
                };
                CallbackManager.getInstance().doCallbackWithResult(
                        "requestVerifycode", data, actionRun, null);
            }
        });
    }

    public synchronized void onRefreshSliderResult(String data) {
        HwmContext.getInstance().runOnMainThread(() -> {
            /* 接收RefreshSlider回调结果处理 */ {
                ActionRunnable actionRun = confHandle -> {
                };
                CallbackManager.getInstance().doCallbackWithResult(
                        "refreshSlider", data, actionRun, null);
            }
        });
    }

    public synchronized void onCheckNeedSliderAuthResult(String data) {
        HwmContext.getInstance().runOnMainThread(() -> {
            /* 接收onCheckNeedSliderAuthResult回调结果处理 */ {
                ActionRunnable actionRun = confHandle -> {
                };
                CallbackManager.getInstance().doCallbackWithResult(
                        "checkNeedSliderAuth", data, actionRun, null);
            }
        });
    }

    public synchronized void onStartQrCodePairResult(String data) {
        // 开始扫码配对处理
        HwmContext.getInstance().runOnMainThread(() -> {
            // The lambda parameter is named handle here and confHandle elsewhere, but it has the
            // same ActionRunnable shape.
            ActionRunnable actionRun = handle -> {
            };
            CallbackManager.getInstance().doCallbackWithResult(
                    "startQrCodePair", data, actionRun, null);
        });
    }

    public synchronized void onStartQrCodePairForceResult(String data) {
        // 开始强制扫码配对处理
        HwmContext.getInstance().runOnMainThread(() -> {
            ActionRunnable actionRun = handle -> {
            };
            CallbackManager.getInstance().doCallbackWithResult(
                    "startQrCodePairForce", data, actionRun, null);
        });
    }

    public synchronized void onEndQrCodePairResult(String data) {
        // 结束扫码配对处理
        HwmContext.getInstance().runOnMainThread(() -> {
            ActionRunnable actionRun = handle -> {
            };
            CallbackManager.getInstance().doCallbackWithResult(
                    "endQrCodePair", data, actionRun, null);
        });
    }

    public synchronized void onJoinPairConfResult(String data) {
        // 加入会议处理
        HwmContext.getInstance().runOnMainThread(() -> {
            ActionRunnable actionRun = handle -> {
            };
            // Joining a paired conference uses doCallbackWithResult with an empty action, so
            // unlike onJoinConfSuccess it sets up no rendering or audio route in this class.
            CallbackManager.getInstance().doCallbackWithResult(
                    "joinPairConf", data, actionRun, null);
        });
    }
}
