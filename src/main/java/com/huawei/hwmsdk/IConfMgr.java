/*
 * Wraps the native conference manager singleton `IHwmConfMgr` for meeting create, book, modify,
 * cancel, join, accept, reject, pairing and verification requests. The constructor registers two
 * native callback dispatchers, one for results and one for notifications. Each dispatcher is built
 * around a copy-on-write listener list that the add and remove methods edit. Most request methods
 * store the caller's callback in `CallbackManager` under a key equal to the method name, then call
 * native code. A nonzero return code removes that entry and reports failure at once, while a zero
 * return leaves the callback waiting for a later result. `isInConf`, `getConfListInfo`,
 * `getConfPairState` and `setUploadKeyLog` answer synchronously with no stored callback.
 */
package com.huawei.hwmsdk;

import com.google.gson.reflect.TypeToken;
import com.huawei.hwmfoundation.utils.GsonUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.callback.IConfMgrNotifyCallback;
import com.huawei.hwmsdk.callback.IConfMgrResultCallback;
import com.huawei.hwmsdk.common.AudioRouteHelper;
import com.huawei.hwmsdk.common.CallbackManager;
import com.huawei.hwmsdk.common.RenderHelper;
import com.huawei.hwmsdk.common.SdkApi;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.common.SdkCallbackWithErrorData;
import com.huawei.hwmsdk.common.SdkCallbackWithTwoSuccessData;
import com.huawei.hwmsdk.enums.ConfPairState;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.jni.IHwmConfMgr;
import com.huawei.hwmsdk.jni.callback.IHwmConfMgrNotifyCallback;
import com.huawei.hwmsdk.jni.callback.IHwmConfMgrResultCallback;
import com.huawei.hwmsdk.model.param.AcceptConfParam;
import com.huawei.hwmsdk.model.param.AnonymousJoinConfParam;
import com.huawei.hwmsdk.model.param.BookConfParam;
import com.huawei.hwmsdk.model.param.BookVmrConfParam;
import com.huawei.hwmsdk.model.param.CancelConfParam;
import com.huawei.hwmsdk.model.param.ConfJoinByLinkParam;
import com.huawei.hwmsdk.model.param.CreateConfParam;
import com.huawei.hwmsdk.model.param.CreateVmrConfParam;
import com.huawei.hwmsdk.model.param.JoinConfByIdParam;
import com.huawei.hwmsdk.model.param.JoinConfParam;
import com.huawei.hwmsdk.model.param.ModifyConfParam;
import com.huawei.hwmsdk.model.param.ModifyVmrConfParam;
import com.huawei.hwmsdk.model.param.ModifyVmrParam;
import com.huawei.hwmsdk.model.param.StartPairParam;
import com.huawei.hwmsdk.model.result.AcceptConfResultInfo;
import com.huawei.hwmsdk.model.result.ConfDetail;
import com.huawei.hwmsdk.model.result.ConfListItem;
import com.huawei.hwmsdk.model.result.CreateConfResult;
import com.huawei.hwmsdk.model.result.CreateVmrConfResult;
import com.huawei.hwmsdk.model.result.GetSliderResultInfo;
import com.huawei.hwmsdk.model.result.JoinConfFailedInfo;
import com.huawei.hwmsdk.model.result.JoinConfResultInfo;
import com.huawei.hwmsdk.model.result.VmrInfo;
import com.huawei.hwmsdk.model.result.VmrInfoList;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The native handle passed to the constructor goes to `SdkApi`. Every native call here goes
 * through the `IHwmConfMgr.getInstance()` singleton rather than that handle.
 */
public class IConfMgr extends SdkApi {

    /**
     * Result listeners are kept in a copy-on-write list, so iterating it while another thread adds
     * or removes a listener does not throw `ConcurrentModificationException`. The same list
     * instance is handed to the result dispatcher built in the constructor.
     */
    CopyOnWriteArrayList<IHwmConfMgrResultCallback> mConfMgrResultCallbacks = new CopyOnWriteArrayList<>();
    CopyOnWriteArrayList<IHwmConfMgrNotifyCallback> mConfMgrNotifyCallbacks;

    public IConfMgr(long cPointer) {
        super(cPointer);
        // The dispatcher wraps the listener list, and only its native pointer is passed to the
        // native layer. From then on, native results reach the Java listeners through this object.
        IConfMgrResultCallback _confMgrResultCallback = new IConfMgrResultCallback(mConfMgrResultCallbacks);
        IHwmConfMgr.getInstance().setConfMgrResultCallback(_confMgrResultCallback.getcPointer());
        mConfMgrNotifyCallbacks = new CopyOnWriteArrayList<>();
        IConfMgrNotifyCallback _confMgrNotifyCallback = new IConfMgrNotifyCallback(mConfMgrNotifyCallbacks);
        IHwmConfMgr.getInstance().setConfMgrNotifyCallback(_confMgrNotifyCallback.getcPointer());

        // make sure the related conference APIs are created as well
        SDK.getConfCtrlApi();
        // The return values of these getters are discarded. Only the fact that they have been
        // called matters here.
        SDK.getConfStateApi();
        SDK.getDeviceMgrApi();
    }

    /**
     * 添加结果回调
     */
    public synchronized void addConfMgrResultCallback(IHwmConfMgrResultCallback callback) {
        // A null listener is ignored, and the `contains` check stops one listener from being
        // registered, and so invoked, twice. Because the method is synchronized, the check and the
        // add cannot interleave with another add or remove on this object.
        if (callback != null) {
            if (!mConfMgrResultCallbacks.contains(callback)) {
                mConfMgrResultCallbacks.add(callback);
            }
        }
    }

    /**
     * 移除结果回调
     */
    public synchronized void removeConfMgrResultCallback(IHwmConfMgrResultCallback callback) {
        // Removing a listener that was never added, or null, leaves the list unchanged and raises
        // no error.
        mConfMgrResultCallbacks.remove(callback);
    }

    /**
     * 添加通知回调
     */
    public synchronized void addConfMgrNotifyCallback(IHwmConfMgrNotifyCallback callback) {
        // This follows the same rules as the result listeners: null is ignored and duplicates are
        // rejected, with the check-then-add pair guarded by the object lock.
        if (callback != null) {
            if (!mConfMgrNotifyCallbacks.contains(callback)) {
                mConfMgrNotifyCallbacks.add(callback);
            }
        }
    }

    /**
     * 移除通知回调
     */
    public synchronized void removeConfMgrNotifyCallback(IHwmConfMgrNotifyCallback callback) {
        // A missing or null listener is a no-op here as well.
        mConfMgrNotifyCallbacks.remove(callback);
    }


    /**
     * 当前是否在会议中
     *
     * @return true:在会议中, false:不在会议中
     */
    public boolean isInConf() {
        // This is a direct synchronous native query with no callback and no listener involvement.
        return IHwmConfMgr.getInstance().isInConf();
    }

    /**
     * 查询VMR信息
     *
     * @param callback 结果参数为{@link VmrInfo}, 错误码为{@link SDKERR}
     */
    public void queryVmrInfo(SdkCallbackWithTwoSuccessData<VmrInfo, VmrInfoList> callback) {
        CallbackManager.getInstance().putCallback("queryVmrInfo", callback);
        int errCode = IHwmConfMgr.getInstance().queryVmrInfo();
        // A return of 0 only means the request was accepted, and the real result comes later. Any
        // other value is a synchronous failure. For that case the stored entry is dropped so no
        // stale callback remains, and the code is mapped through `SDKERR.enumOf`.
        if (errCode != 0) {
            CallbackManager.getInstance().removeCallback("queryVmrInfo");
            // A null callback may be registered. On synchronous failure, nothing is then reported.
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(errCode));
            }
        }
    }

    /**
     * 查询会议信息
     *
     * @param confId   会议ID
     * @param callback 结果参数为{@link ConfDetail}, 错误码为{@link SDKERR}
     */
    public void queryConfInfo(String confId, SdkCallback<ConfDetail> callback) {
        // This uses the same register, call, and roll-back-on-nonzero pattern under the key
        // queryConfInfo. `confId` is passed to native code without any Java-side check.
        CallbackManager.getInstance().putCallback("queryConfInfo", callback);
        int errCode = IHwmConfMgr.getInstance().queryConfInfo(confId);
        if (errCode != 0) {
            CallbackManager.getInstance().removeCallback("queryConfInfo");
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(errCode));
            }
        }
    }

    /**
     * 创建即时会议
     *
     * @param param    创建会议参数
     * @param callback 结果参数为{@link CreateConfResult}, 错误码为{@link SDKERR}
     */
    public void createConf(CreateConfParam param, SdkCallback<CreateConfResult> callback) {
        // Under the key createConf, a zero return means the `CreateConfResult` is delivered later
        // through the stored callback.
        CallbackManager.getInstance().putCallback("createConf", callback);
        int errCode = IHwmConfMgr.getInstance().createConf(param);
        if (errCode != 0) {
            CallbackManager.getInstance().removeCallback("createConf");
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(errCode));
            }
        }
    }

    /**
     * 创建VMR会议
     *
     * @param param    创建会议参数
     * @param callback 结果参数为{@link CreateVmrConfResult}, 错误码为{@link SDKERR}
     */
    public void createVmrConf(CreateVmrConfParam param, SdkCallback<CreateVmrConfResult> callback) {
        // This is the same pattern as createConf, keyed by createVmrConf and with a
        // `CreateVmrConfResult` payload.
        CallbackManager.getInstance().putCallback("createVmrConf", callback);
        int errCode = IHwmConfMgr.getInstance().createVmrConf(param);
        if (errCode != 0) {
            CallbackManager.getInstance().removeCallback("createVmrConf");
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(errCode));
            }
        }
    }

    /**
     * 预约会议
     *
     * @param param    预约会议参数
     * @param callback 结果参数为{@link String}, 错误码为{@link SDKERR}
     */
    public void bookConf(BookConfParam param, SdkCallback<String> callback) {
        // On a zero return, the booking result arrives later as a String through the callback
        // stored under bookConf.
        CallbackManager.getInstance().putCallback("bookConf", callback);
        int errCode = IHwmConfMgr.getInstance().bookConf(param);
        if (errCode != 0) {
            CallbackManager.getInstance().removeCallback("bookConf");
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(errCode));
            }
        }
    }

    /**
     * 预约VMR会议
     *
     * @param param    预约会议参数
     * @param callback 结果参数为{@link String}, 错误码为{@link SDKERR}
     */
    public void bookVmrConf(BookVmrConfParam param, SdkCallback<String> callback) {
        // This repeats the bookConf flow for a VMR booking under its own key, so the two bookings
        // do not share a callback slot.
        CallbackManager.getInstance().putCallback("bookVmrConf", callback);
        int errCode = IHwmConfMgr.getInstance().bookVmrConf(param);
        if (errCode != 0) {
            CallbackManager.getInstance().removeCallback("bookVmrConf");
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(errCode));
            }
        }
    }

    /**
     * 获取会议列表
     *
     * @return 会议列表
     */
    public List<ConfListItem> getConfListInfo() {
        // The native layer returns the list synchronously as JSON text. Only an array under the
        // key "result" is read, and any other fields are ignored.
        String listinfoStr = IHwmConfMgr.getInstance().getConfListInfo();
        try {
            JSONObject json = new JSONObject(listinfoStr);
            // `optJSONArray` yields null when "result" is missing or is not an array, which leads
            // to the empty-list branch rather than an exception.
            JSONArray jsonArray = json.optJSONArray("result");
            if (jsonArray != null) {
                // The anonymous `TypeToken` subclass keeps the generic type `List<ConfListItem>`
                // at runtime so Gson can build typed items from the array's text.
                return GsonUtil.fromJson(jsonArray.toString(), new TypeToken<List<ConfListItem>>() {
                }.getType());
            } else {
                return Collections.emptyList();
            }
        } catch (JSONException e) {
            HCLog.e("SDK", " error: " + e.toString());
        }
        return Collections.emptyList();
    }

    /**
     * 修改会议
     *
     * @param param    修改会议参数
     * @param callback 结果参数为null, 错误码为{@link SDKERR}
     */
    public void modifyConf(ModifyConfParam param, SdkCallback<Void> callback) {
        // For modify, cancel and VMR edits the callback type is `Void`. On a zero return, only
        // completion or a later failure is reported.
        CallbackManager.getInstance().putCallback("modifyConf", callback);
        int errCode = IHwmConfMgr.getInstance().modifyConf(param);
        if (errCode != 0) {
            CallbackManager.getInstance().removeCallback("modifyConf");
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(errCode));
            }
        }
    }

    /**
     * 修改VMR会议
     *
     * @param param    修改会议参数
     * @param callback 结果参数为null, 错误码为{@link SDKERR}
     */
    public void modifyVmrConf(ModifyVmrConfParam param, SdkCallback<Void> callback) {
        // The key is modifyVmrConf, separate from modifyConf, so a pending conference modify and a
        // pending VMR-conference modify each keep their own callback.
        CallbackManager.getInstance().putCallback("modifyVmrConf", callback);
        int errCode = IHwmConfMgr.getInstance().modifyVmrConf(param);
        if (errCode != 0) {
            CallbackManager.getInstance().removeCallback("modifyVmrConf");
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(errCode));
            }
        }
    }

    /**
     * 修改VMR信息
     *
     * @param param    修改VMR信息
     * @param callback 结果参数为null, 错误码为{@link SDKERR}
     */
    public void modifyVmrInfo(ModifyVmrParam param, SdkCallback<Void> callback) {
        // This covers the VMR record itself rather than a conference. Synchronous rejection
        // follows the usual removal and `onFailed` path.
        CallbackManager.getInstance().putCallback("modifyVmrInfo", callback);
        int errCode = IHwmConfMgr.getInstance().modifyVmrInfo(param);
        if (errCode != 0) {
            CallbackManager.getInstance().removeCallback("modifyVmrInfo");
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(errCode));
            }
        }
    }

    /**
     * 取消会议
     *
     * @param param    取消会议参数
     * @param callback 结果参数为null, 错误码为{@link SDKERR}
     */
    public void cancelConf(CancelConfParam param, SdkCallback<Void> callback) {
        // cancelConf stores its callback under its own name and uses the same rollback on a
        // nonzero native return.
        CallbackManager.getInstance().putCallback("cancelConf", callback);
        int errCode = IHwmConfMgr.getInstance().cancelConf(param);
        if (errCode != 0) {
            CallbackManager.getInstance().removeCallback("cancelConf");
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(errCode));
            }
        }
    }

    /**
     * 预约会议
     *
     * @param param    预约会议参数
     * @param callback 结果参数为{@link String}, 错误码为{@link SDKERR}
     */
    public void bookCtdConf(BookConfParam param, SdkCallback<String> callback) {
        // This takes the same `BookConfParam` as bookConf but calls a different native entry and
        // stores the callback under bookCtdConf, so the two bookings do not collide.
        CallbackManager.getInstance().putCallback("bookCtdConf", callback);
        int errCode = IHwmConfMgr.getInstance().bookCtdConf(param);
        if (errCode != 0) {
            CallbackManager.getInstance().removeCallback("bookCtdConf");
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(errCode));
            }
        }
    }

    /**
     * 根据会议Id加入会议
     *
     * @param param    参数
     * @param callback 处理结果回调：返回@JoinConfResultInfo结构表明加入成功，返回@JoinConfFailedInfo表明加入失败，可能需要进行额外处理。
     */
    public void joinConfById(JoinConfByIdParam param, SdkCallbackWithErrorData<JoinConfResultInfo, JoinConfFailedInfo> callback) {
        // Join methods use a callback that carries failure data as well as a result. Each join
        // variant has its own key.
        CallbackManager.getInstance().putCallback("joinConfById", callback);
        int errCode = IHwmConfMgr.getInstance().joinConfById(param);
        if (errCode != 0) {
            CallbackManager.getInstance().removeCallback("joinConfById");
            if (callback != null) {
                // A synchronous rejection has no `JoinConfFailedInfo` to pass on, so the second
                // argument is null. Handlers must accept a null detail object.
                callback.onFailed(SDKERR.enumOf(errCode), null);
            }
        }
    }

    /**
     * 匿名会议入会
     *
     * @param param    参数
     * @param callback 处理结果回调：返回@JoinConfResultInfo结构表明加入成功，返回@JoinConfFailedInfo表明加入失败，可能需要进行额外处理。
     */
    public void joinConfAnonymously(AnonymousJoinConfParam param, SdkCallbackWithErrorData<JoinConfResultInfo, JoinConfFailedInfo> callback) {
        // Anonymous join uses the same two-argument failure path as joinConfById, with a null
        // detail on synchronous rejection.
        CallbackManager.getInstance().putCallback("joinConfAnonymously", callback);
        int errCode = IHwmConfMgr.getInstance().joinConfAnonymously(param);
        if (errCode != 0) {
            CallbackManager.getInstance().removeCallback("joinConfAnonymously");
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(errCode), null);
            }
        }
    }

    /**
     * 根据验证码加入会议
     *
     * @param verifycode 验证码
     * @param callback   处理结果回调：返回@JoinConfResultInfo结构表明加入成功，返回@JoinConfFailedInfo表明加入失败，可能需要进行额外处理。
     */
    public void joinConfByVerifyCode(String verifycode, SdkCallbackWithErrorData<JoinConfResultInfo, JoinConfFailedInfo> callback) {
        // The verify code string is passed through unchecked. A nonzero return fails at once with
        // null failure data.
        CallbackManager.getInstance().putCallback("joinConfByVerifyCode", callback);
        int errCode = IHwmConfMgr.getInstance().joinConfByVerifyCode(verifycode);
        if (errCode != 0) {
            CallbackManager.getInstance().removeCallback("joinConfByVerifyCode");
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(errCode), null);
            }
        }
    }

    /**
     * 直接加入会议
     *
     * @param param    参数
     * @param callback 处理结果回调：返回@JoinConfResultInfo结构表明加入成功，返回@JoinConfFailedInfo表明加入失败，可能需要进行额外处理。
     */
    public void joinConfDirect(JoinConfParam param, SdkCallbackWithErrorData<JoinConfResultInfo, JoinConfFailedInfo> callback) {
        // Direct join follows the same flow under the key joinConfDirect.
        CallbackManager.getInstance().putCallback("joinConfDirect", callback);
        int errCode = IHwmConfMgr.getInstance().joinConfDirect(param);
        if (errCode != 0) {
            CallbackManager.getInstance().removeCallback("joinConfDirect");
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(errCode), null);
            }
        }
    }

    /**
     * 根据链接加入会议
     *
     * @param param    参数
     * @param callback 处理结果回调：返回@JoinConfResultInfo结构表明加入成功，返回@JoinConfFailedInfo表明加入失败，可能需要进行额外处理。
     */
    public void joinConfByLink(ConfJoinByLinkParam param, SdkCallbackWithErrorData<JoinConfResultInfo, JoinConfFailedInfo> callback) {
        // Joining by link stores the callback under joinConfByLink and fails synchronously with
        // null detail on a nonzero return.
        CallbackManager.getInstance().putCallback("joinConfByLink", callback);
        int errCode = IHwmConfMgr.getInstance().joinConfByLink(param);
        if (errCode != 0) {
            CallbackManager.getInstance().removeCallback("joinConfByLink");
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(errCode), null);
            }
        }
    }

    /**
     * 接听会议
     *
     * @param param    参数
     * @param callback 结果参数为{@link AcceptConfResultInfo}, 错误码为{@link SDKERR}
     */
    public void acceptConf(AcceptConfParam param, SdkCallback<AcceptConfResultInfo> callback) {
        // On a zero return, the accept result arrives later as `AcceptConfResultInfo`.
        CallbackManager.getInstance().putCallback("acceptConf", callback);
        int errCode = IHwmConfMgr.getInstance().acceptConf(param);
        if (errCode != 0) {
            CallbackManager.getInstance().removeCallback("acceptConf");
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(errCode));
            }
        }
    }

    /**
     * 拒绝接听
     *
     * @param conftype 会议类型
     * @param callback 处理结果回调
     */
    public void rejectConf(int conftype, SdkCallback<Void> callback) {
        // The callback is stored before the rendering and audio reset below, so it is already in
        // place by the time the native reject runs.
        CallbackManager.getInstance().putCallback("rejectConf", callback);
        // reset rendering and audio route before rejecting
        RenderHelper.unInit();
        // Both reset steps run before, and regardless of, the native return code. Local rendering
        // and audio routing are therefore reset even when the reject itself fails.
        AudioRouteHelper.setOutCall();
        int errCode = IHwmConfMgr.getInstance().rejectConf(conftype);
        if (errCode != 0) {
            CallbackManager.getInstance().removeCallback("rejectConf");
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(errCode));
            }
        }
    }

    /**
     * 开启临时二维码配对
     *
     * @param param    参数
     * @param callback 结果参数为null, 错误码为{@link SDKERR}
     */
    public void startQrCodePair(StartPairParam param, SdkCallback<Void> callback) {
        // Pairing start reports only success or failure, with no payload.
        CallbackManager.getInstance().putCallback("startQrCodePair", callback);
        int errCode = IHwmConfMgr.getInstance().startQrCodePair(param);
        if (errCode != 0) {
            CallbackManager.getInstance().removeCallback("startQrCodePair");
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(errCode));
            }
        }
    }

    /**
     * 强制开启临时二维码配对
     *
     * @param param    参数
     * @param callback 结果参数为null, 错误码为{@link SDKERR}
     */
    public void startQrCodePairForce(StartPairParam param, SdkCallback<Void> callback) {
        // The forced variant is stored under its own key, so a normal start and a forced start can
        // each hold a pending callback.
        CallbackManager.getInstance().putCallback("startQrCodePairForce", callback);
        int errCode = IHwmConfMgr.getInstance().startQrCodePairForce(param);
        if (errCode != 0) {
            CallbackManager.getInstance().removeCallback("startQrCodePairForce");
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(errCode));
            }
        }
    }

    /**
     * 结束配对
     *
     * @param callback 值类型：Void
     */
    public void endQrCodePair(SdkCallback<Void> callback) {
        // Ending pairing takes no parameters and follows the same synchronous rollback on error.
        CallbackManager.getInstance().putCallback("endQrCodePair", callback);
        int errCode = IHwmConfMgr.getInstance().endQrCodePair();
        if (errCode != 0) {
            CallbackManager.getInstance().removeCallback("endQrCodePair");
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(errCode));
            }
        }
    }

    /**
     * 根据配对码加入会议
     *
     * @param pairCode 需要加入的临时会议配对码
     * @param callback 结果参数为null, 错误码为{@link SDKERR}
     */
    public void joinPairConf(String pairCode, SdkCallback<Void> callback) {
        // `pairCode` is passed straight to the native call, and any validation happens on that
        // side.
        CallbackManager.getInstance().putCallback("joinPairConf", callback);
        int errCode = IHwmConfMgr.getInstance().joinPairConf(pairCode);
        if (errCode != 0) {
            CallbackManager.getInstance().removeCallback("joinPairConf");
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(errCode));
            }
        }
    }

    /**
     * 请求短信验证码
     *
     * @param confId     会议Id
     * @param verifyType 验证类型
     * @param callback   值类型：Void
     */
    public void requestVerifycode(int confId, int verifyType, SdkCallback<Void> callback) {
        // Both ids are plain ints forwarded as given. A nonzero return removes the
        // requestVerifycode entry and fails at once.
        CallbackManager.getInstance().putCallback("requestVerifycode", callback);
        int errCode = IHwmConfMgr.getInstance().requestVerifycode(confId, verifyType);
        if (errCode != 0) {
            CallbackManager.getInstance().removeCallback("requestVerifycode");
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(errCode));
            }
        }
    }

    /**
     * 刷新验证码
     *
     * @param callback 值类型：{@link GetSliderResultInfo}
     */
    public void refreshSlider(SdkCallback<GetSliderResultInfo> callback) {
        CallbackManager.getInstance().putCallback("refreshSlider", callback);
        // On a zero return, a fresh `GetSliderResultInfo` is delivered later through the callback
        // stored under refreshSlider.
        int errCode = IHwmConfMgr.getInstance().refreshSlider();
        if (errCode != 0) {
            CallbackManager.getInstance().removeCallback("refreshSlider");
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(errCode));
            }
        }
    }

    /**
     * 判断是否需要鉴权
     *
     * @param confUuid 会议Uuid
     * @param callback 值类型：{@link GetSliderResultInfo}
     */
    public void checkNeedSliderAuth(String confUuid, String userId, SdkCallback<GetSliderResultInfo> callback) {
        // `userId` is forwarded along with `confUuid`. The result type matches refreshSlider, but
        // the two use separate keys.
        CallbackManager.getInstance().putCallback("checkNeedSliderAuth", callback);
        int errCode = IHwmConfMgr.getInstance().checkNeedSliderAuth(confUuid, userId);
        if (errCode != 0) {
            CallbackManager.getInstance().removeCallback("checkNeedSliderAuth");
            if (callback != null) {
                callback.onFailed(SDKERR.enumOf(errCode));
            }
        }
    }

    /**
     * 配对二维码状态
     *
     * @return {@link ConfPairState }
     */
    public ConfPairState getConfPairState() {
        // The native int state is mapped to the enum through `ConfPairState.enumOf`. This is
        // synchronous, so the value reflects the native state at the moment of the call.
        return ConfPairState.enumOf(IHwmConfMgr.getInstance().getConfPairState());
    }

    /**
     * The native result code is returned directly as an `SDKERR` instead of through a callback, so
     * nothing is stored in `CallbackManager`.
     */
    public SDKERR setUploadKeyLog(boolean isUplaod) {
        return SDKERR.enumOf(IHwmConfMgr.getInstance().setUploadKeyLog(isUplaod));
    }

}
