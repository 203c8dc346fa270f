/*
 * Turns the JSON arguments that come with an SDK callback into the Java value passed to the
 * success or failure handler, chosen by the action name string. Success values come from a static
 * table that the static initializer fills with one JsonParseAction per action. A parser either
 * reads one nested object into a model class with Gson, or reads one primitive field, or returns
 * null when success carries no data. Failure values come from explicit string checks for a few
 * actions. Two actions that report two values go straight to a two-argument callback. An unknown
 * action gives null, not an error.
 */
package com.huawei.hwmsdk.callback;

import com.google.gson.reflect.TypeToken;
import com.huawei.hwmfoundation.utils.GsonUtil;
import com.huawei.hwmsdk.common.JsonParseAction;
import com.huawei.hwmsdk.common.SdkCallbackWithTwoSuccessData;
import com.huawei.hwmsdk.enums.ClientRecordMode;
import com.huawei.hwmsdk.model.result.AcceptCallResultInfo;
import com.huawei.hwmsdk.model.result.AcceptConfResultInfo;
import com.huawei.hwmsdk.model.result.AcceptTransferVideoResultInfo;
import com.huawei.hwmsdk.model.result.CheckSliderResult;
import com.huawei.hwmsdk.model.result.CheckVerifyCodeResult;
import com.huawei.hwmsdk.model.result.ConfDetail;
import com.huawei.hwmsdk.model.result.CreateConfResult;
import com.huawei.hwmsdk.model.result.CreateVmrConfResult;
import com.huawei.hwmsdk.model.result.GetSliderResultInfo;
import com.huawei.hwmsdk.model.result.JoinConfFailedInfo;
import com.huawei.hwmsdk.model.result.JoinConfResultInfo;
import com.huawei.hwmsdk.model.result.LoginPrivateResultInfo;
import com.huawei.hwmsdk.model.result.LoginResultInfo;
import com.huawei.hwmsdk.model.result.PreVerifyResult;
import com.huawei.hwmsdk.model.result.ProxyInfo;
import com.huawei.hwmsdk.model.result.ReqVerifyCodeResultInfo;
import com.huawei.hwmsdk.model.result.RequestSliderInfoResult;
import com.huawei.hwmsdk.model.result.SetCohostResult;
import com.huawei.hwmsdk.model.result.SetShareResult;
import com.huawei.hwmsdk.model.result.StartCallResult;
import com.huawei.hwmsdk.model.result.SwitchCallTypeResultInfo;
import com.huawei.hwmsdk.model.result.UserRenderItemInfo;
import com.huawei.hwmsdk.model.result.VmrInfo;
import com.huawei.hwmsdk.model.result.VmrInfoList;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 回调
 */

public class ApiCallbackType {
    /**
     * The static block below fills this map once, when the class is initialized, and the methods
     * below only read it. Keys are matched exactly and case-sensitively against the action string.
     * Putting the same key again would replace the earlier parser.
     */
    static Map<String, JsonParseAction> callbackTypeMap = new HashMap<>();

    static {
        // This is the pattern used for object results. optJSONObject returns null when the key is
        // missing or its value is not an object, so the guard returns null instead of throwing.
        // Otherwise the nested object is turned back into a string and Gson builds the model from
        // it. Example: {"loginResultInfo":{...}} gives a LoginResultInfo, and {} gives null.
        callbackTypeMap.put("login", (jsonObject) -> {
            if (jsonObject.optJSONObject("loginResultInfo") != null) {
                return GsonUtil.fromJson(jsonObject.optJSONObject("loginResultInfo").toString(), LoginResultInfo.class);
            }
            return null;
        });
        // Reads the same loginResultInfo key as login but builds a LoginPrivateResultInfo; the
        // model class is the only difference.
        callbackTypeMap.put("loginPrivate", (jsonObject) -> {
            if (jsonObject.optJSONObject("loginResultInfo") != null) {
                return GsonUtil.fromJson(jsonObject.optJSONObject("loginResultInfo").toString(), LoginPrivateResultInfo.class);
            }
            return null;
        });
        // An action mapped to a lambda that returns null is still a known key, and its success
        // handler receives null as its data.
        callbackTypeMap.put("logout", (jsonObject) -> null);
        callbackTypeMap.put("modifyPassword", (jsonObject) -> null);
        callbackTypeMap.put("changeRegisterPwd", (jsonObject) -> null);
        // optInt returns 0 when expire is missing or not a number, so the result is a boxed
        // Integer and never null. Example: {"expire":60} gives 60, and {} gives 0.
        callbackTypeMap.put("registerRequestVerifyCode", (jsonObject) -> jsonObject.optInt("expire"));
        callbackTypeMap.put("resetPassword", (jsonObject) -> null);
        callbackTypeMap.put("userRegisterPreVerify", (jsonObject -> {
            if (jsonObject.optJSONObject("preVerifyResult") != null) {
                return GsonUtil.fromJson(jsonObject.optJSONObject("preVerifyResult").toString(), PreVerifyResult.class);
            }
            return null;
        }));
        // optString returns "" when token is missing, so the success value is an empty string, not
        // null.
        callbackTypeMap.put("userRegister", (jsonObject -> jsonObject.optString("token")));
        callbackTypeMap.put("pwdSendReqVerifyCode", (jsonObject -> {
            if (jsonObject.optJSONObject("verifyCodeResultInfo") != null) {
                return GsonUtil.fromJson(jsonObject.optJSONObject("verifyCodeResultInfo").toString(), ReqVerifyCodeResultInfo.class);
            }
            return null;
        }));
        callbackTypeMap.put("pwdCheckVerifyCode", (jsonObject -> {
            if (jsonObject.optJSONObject("checkVerifyCodeResult") != null) {
                return GsonUtil.fromJson(jsonObject.optJSONObject("checkVerifyCodeResult").toString(), CheckVerifyCodeResult.class);
            }
            return null;
        }));
        callbackTypeMap.put("registerCorp", (jsonObject) -> jsonObject.optString("corpId"));
        // The key is looked up exactly as written, so the caller must send this same spelling. The
        // success value is the int expire field, which is 0 when it is missing.
        callbackTypeMap.put("cancleCorp", (jsonObject) -> jsonObject.optInt("expire"));
        callbackTypeMap.put("requestSlider", (jsonObject) -> {
            if (jsonObject.optJSONObject("sliderInfoResult") != null) {
                return GsonUtil.fromJson(jsonObject.optJSONObject("sliderInfoResult").toString(), RequestSliderInfoResult.class);
            }
            return null;
        });
        callbackTypeMap.put("checkSlider", (jsonObject) -> {
            if (jsonObject.optJSONObject("checkResultInfo") != null) {
                return GsonUtil.fromJson(jsonObject.optJSONObject("checkResultInfo").toString(), CheckSliderResult.class);
            }
            return null;
        });
        callbackTypeMap.put("queryConfInfo", (jsonObject) -> {
            if (jsonObject.optJSONObject("confDetailInfo") != null) {
                return GsonUtil.fromJson(jsonObject.optJSONObject("confDetailInfo").toString(), ConfDetail.class);
            }
            return null;
        });
        callbackTypeMap.put("createConf", (jsonObject) -> {
            if (jsonObject.optJSONObject("createConfResult") != null) {
                return GsonUtil.fromJson(jsonObject.optJSONObject("createConfResult").toString(), CreateConfResult.class);
            }
            return null;
        });
        // Reads the same createConfResult key as createConf, but into CreateVmrConfResult, so the
        // same JSON gives a different model depending on the action.
        callbackTypeMap.put("createVmrConf", (jsonObject) -> {
            if (jsonObject.optJSONObject("createConfResult") != null) {
                return GsonUtil.fromJson(jsonObject.optJSONObject("createConfResult").toString(), CreateVmrConfResult.class);
            }
            return null;
        });
        // The three booking actions each return confId as a String, which is "" when it is
        // missing.
        callbackTypeMap.put("bookConf", (jsonObject) -> jsonObject.optString("confId"));
        callbackTypeMap.put("bookVmrConf", (jsonObject) -> jsonObject.optString("confId"));
        callbackTypeMap.put("bookCtdConf", (jsonObject) -> jsonObject.optString("confId"));
        callbackTypeMap.put("modifyConf", (jsonObject) -> null);
        callbackTypeMap.put("modifyVmrConf", (jsonObject) -> null);
        callbackTypeMap.put("modifyVmrInfo", (jsonObject) -> null);
        callbackTypeMap.put("cancelConf", (jsonObject) -> null);
        callbackTypeMap.put("rejectConf", (jsonObject) -> null);
        callbackTypeMap.put("leaveConf", (jsonObject) -> null);
        callbackTypeMap.put("leaveConfEx", (jsonObject) -> null);
        callbackTypeMap.put("endConf", (jsonObject) -> null);
        callbackTypeMap.put("acceptConf", (jsonObject) -> {
            if (jsonObject.optJSONObject("acceptConfResultInfo") != null) {
                return GsonUtil.fromJson(jsonObject.optJSONObject("acceptConfResultInfo").toString(), AcceptConfResultInfo.class);
            }
            return null;
        });
        // The five join actions share this parser and the joinConfResultInfo key. Their failures
        // are read from joinConfFailedInfo in getCallbackFailedObject.
        callbackTypeMap.put("joinConfById", (jsonObject) -> {
            if (jsonObject.optJSONObject("joinConfResultInfo") != null) {
                return GsonUtil.fromJson(jsonObject.optJSONObject("joinConfResultInfo").toString(), JoinConfResultInfo.class);
            }
            return null;
        });
        callbackTypeMap.put("joinConfAnonymously", (jsonObject) -> {
            if (jsonObject.optJSONObject("joinConfResultInfo") != null) {
                return GsonUtil.fromJson(jsonObject.optJSONObject("joinConfResultInfo").toString(), JoinConfResultInfo.class);
            }
            return null;
        });
        callbackTypeMap.put("joinConfByVerifyCode", (jsonObject) -> {
            if (jsonObject.optJSONObject("joinConfResultInfo") != null) {
                return GsonUtil.fromJson(jsonObject.optJSONObject("joinConfResultInfo").toString(), JoinConfResultInfo.class);
            }
            return null;
        });
        callbackTypeMap.put("joinConfDirect", (jsonObject) -> {
            if (jsonObject.optJSONObject("joinConfResultInfo") != null) {
                return GsonUtil.fromJson(jsonObject.optJSONObject("joinConfResultInfo").toString(), JoinConfResultInfo.class);
            }
            return null;
        });
        callbackTypeMap.put("joinConfByLink", (jsonObject) -> {
            if (jsonObject.optJSONObject("joinConfResultInfo") != null) {
                return GsonUtil.fromJson(jsonObject.optJSONObject("joinConfResultInfo").toString(), JoinConfResultInfo.class);
            }
            return null;
        });
        // This key differs in letter case from registerRequestVerifyCode and is matched
        // separately. It carries no success data.
        callbackTypeMap.put("requestVerifycode", (jsonObject) -> null);
        // refreshSlider and checkNeedSliderAuth both read the sliderInfo object into
        // GetSliderResultInfo.
        callbackTypeMap.put("refreshSlider", (jsonObject) -> {
            if (jsonObject.optJSONObject("sliderInfo") != null) {
                return GsonUtil.fromJson(jsonObject.optJSONObject("sliderInfo").toString(), GetSliderResultInfo.class);
            }
            return null;
        });
        callbackTypeMap.put("checkNeedSliderAuth", (jsonObject) -> {
            if (jsonObject.optJSONObject("sliderInfo") != null) {
                return GsonUtil.fromJson(jsonObject.optJSONObject("sliderInfo").toString(), GetSliderResultInfo.class);
            }
            return null;
        });
        callbackTypeMap.put("startQrCodePair", (jsonObject) -> null);
        callbackTypeMap.put("startQrCodePairForce", (jsonObject) -> null);
        callbackTypeMap.put("endQrCodePair", (jsonObject) -> null);
        callbackTypeMap.put("joinPairConf", (jsonObject) -> null);
        callbackTypeMap.put("acceptCall", (jsonObject) -> {
            if (jsonObject.optJSONObject("acceptCallResultInfo") != null) {
                return GsonUtil.fromJson(jsonObject.optJSONObject("acceptCallResultInfo").toString(), AcceptCallResultInfo.class);
            }
            return null;
        });
        callbackTypeMap.put("endCall", (jsonObject) -> null);
        callbackTypeMap.put("startCall", (jsonObject) -> {
            if (jsonObject.optJSONObject("startCallResult") != null) {
                return GsonUtil.fromJson(jsonObject.optJSONObject("startCallResult").toString(), StartCallResult.class);
            }
            return null;
        });
        // The call-to-conference transfers reuse the createConfResult key. The plain transfer
        // builds a CreateConfResult, and the VMR transfer builds a CreateVmrConfResult.
        callbackTypeMap.put("callTransferToConf", (jsonObject) -> {
            if (jsonObject.optJSONObject("createConfResult") != null) {
                return GsonUtil.fromJson(jsonObject.optJSONObject("createConfResult").toString(), CreateConfResult.class);
            }
            return null;
        });
        callbackTypeMap.put("callTransferToVmrConf", (jsonObject) -> {
            if (jsonObject.optJSONObject("createConfResult") != null) {
                return GsonUtil.fromJson(jsonObject.optJSONObject("createConfResult").toString(), CreateVmrConfResult.class);
            }
            return null;
        });
        callbackTypeMap.put("switchCallType", (jsonObject) -> {
            if (jsonObject.optJSONObject("switchCallTypeResultInfo") != null) {
                return GsonUtil.fromJson(jsonObject.optJSONObject("switchCallTypeResultInfo").toString(), SwitchCallTypeResultInfo.class);
            }
            return null;
        });
        callbackTypeMap.put("acceptTransferVideo", (jsonObject) -> {
            if (jsonObject.optJSONObject("acceptTransferVideoResultInfo") != null) {
                return GsonUtil.fromJson(jsonObject.optJSONObject("acceptTransferVideoResultInfo").toString(), AcceptTransferVideoResultInfo.class);
            }
            return null;
        });
        callbackTypeMap.put("setAudienceVideoLayout", (jsonObject) -> null);
        callbackTypeMap.put("hangupAttendee", (jsonObject) -> null);
        callbackTypeMap.put("removeAttendee", (jsonObject) -> null);
        callbackTypeMap.put("addAttendee", (jsonObject) -> null);
        callbackTypeMap.put("inviteHardTerminal", (jsonObject) -> null);
        callbackTypeMap.put("lockConf", (jsonObject) -> null);
        callbackTypeMap.put("lockShare", (jsonObject) -> null);
        callbackTypeMap.put("interpreterConfirm", (jsonObject) -> null);
        callbackTypeMap.put("setLanguageChannel", (jsonObject) -> null);
        callbackTypeMap.put("localRecordGrantAttendee", (jsonObject) -> null);
        // "type" counts only when it is a JSON object. If it is a bare number or string,
        // optJSONObject returns null and this parser returns null.
        callbackTypeMap.put("localRecordSetMode", (jsonObject) -> {
            if (jsonObject.optJSONObject("type") != null) {
                return GsonUtil.fromJson(jsonObject.optJSONObject("type").toString(), ClientRecordMode.class);
            }
            return null;
        });
        callbackTypeMap.put("switchRoleByHost", (jsonObject) -> null);
        // optBoolean returns false when the field is missing or cannot be read as a boolean, so
        // these results are never null.
        callbackTypeMap.put("operateCloudRecord", (jsonObject) -> jsonObject.optBoolean("isStartRecord"));

        callbackTypeMap.put("broadcastAttendee", (jsonObject) -> jsonObject.optBoolean("isBroadcast"));
        callbackTypeMap.put("allowAudienceJoin", (jsonObject) -> jsonObject.optBoolean("isAllow"));
        callbackTypeMap.put("allowAudienceSpeak", (jsonObject) -> jsonObject.optBoolean("isAllow"));
        // The mute flags are read as int, not boolean, and are 0 when missing. Example:
        // {"isMute":1} gives 1.
        callbackTypeMap.put("muteChat", (jsonObject) -> jsonObject.optInt("isMute"));
        callbackTypeMap.put("muteAllAttendee", (jsonObject) -> jsonObject.optInt("isMute"));
        callbackTypeMap.put("requestHostRole", (jsonObject) -> null);
        callbackTypeMap.put("releaseHostRole", (jsonObject) -> null);
        callbackTypeMap.put("grantHostRole", (jsonObject) -> null);
        callbackTypeMap.put("attendeeHandsup", (jsonObject) -> null);
        callbackTypeMap.put("muteAttendee", (jsonObject) -> jsonObject.optInt("isMute"));
        callbackTypeMap.put("allowAttendeeUnMute", (jsonObject) -> jsonObject.optBoolean("isAllow"));
        callbackTypeMap.put("setCohostRight", (jsonObject) -> {
            if (jsonObject.optJSONObject("setCohostResultInfo") != null) {
                return GsonUtil.fromJson(jsonObject.optJSONObject("setCohostResultInfo").toString(), SetCohostResult.class);
            }
            return null;
        });
        callbackTypeMap.put("rename", (jsonObject) -> null);
        callbackTypeMap.put("pauseConf", (jsonObject) -> jsonObject.optInt("isPause"));
        callbackTypeMap.put("aiConfRecord", (jsonObject) -> jsonObject.optInt("isOpen"));
        // This is the only parser that reads an array, and the only one with a non-null fallback.
        // The anonymous TypeToken subclass keeps the element type List<UserRenderItemInfo>, so
        // Gson builds UserRenderItemInfo elements instead of generic maps.
        callbackTypeMap.put("switchToGalleryMode", (jsonObject) -> {
            if (jsonObject.optJSONArray("userRenderInfoList") != null) {
                return GsonUtil.fromJson(jsonObject.optJSONArray("userRenderInfoList").toString(),
                        (new TypeToken<List<UserRenderItemInfo>>() {
                        }).getType());
            } else {
                // A missing key, or one whose value is not an array, gives
                // Collections.emptyList(). That list cannot be changed, so calling add on it
                // throws UnsupportedOperationException.
                return Collections.emptyList();
            }
        });
        // inviteShare and answerInviteShare both read setShareResultInfo into SetShareResult.
        callbackTypeMap.put("inviteShare", (jsonObject) -> {
            if (jsonObject.optJSONObject("setShareResultInfo") != null) {
                return GsonUtil.fromJson(jsonObject.optJSONObject("setShareResultInfo").toString(), SetShareResult.class);
            }
            return null;
        });
        callbackTypeMap.put("answerInviteShare", (jsonObject) -> {
            if (jsonObject.optJSONObject("setShareResultInfo") != null) {
                return GsonUtil.fromJson(jsonObject.optJSONObject("setShareResultInfo").toString(), SetShareResult.class);
            }
            return null;
        });
        callbackTypeMap.put("allowWaitingAttendeeEnter", (jsonObject) -> null);
        callbackTypeMap.put("removeWaitingAttendee", (jsonObject) -> null);
        callbackTypeMap.put("removeAllWaitingAttendee", (jsonObject) -> null);
        callbackTypeMap.put("moveToWaitingRoom", (jsonObject) -> null);
        callbackTypeMap.put("openWaitingRoom", (jsonObject) -> null);
        callbackTypeMap.put("updateAllowJoinUserType", (jsonObject) -> null);
        callbackTypeMap.put("netDetect", (jsonObject) -> null);
        // Reads proxyInfo into ProxyInfo, and returns null when the object is missing.
        callbackTypeMap.put("getProxy", (jsonObject)->{
            if (jsonObject.optJSONObject("proxyInfo") != null) {
                return GsonUtil.fromJson(jsonObject.optJSONObject("proxyInfo").toString(), ProxyInfo.class);
            }
            return null;
        });
    }

    /**
     * Returns null in three cases: a null action, an action with no entry in the map, and a known
     * action whose parser yields nothing. Callers therefore cannot tell an unknown action from one
     * that has no data. args is passed to the parser unchanged, so it must not be null for any
     * action whose parser reads fields.
     */
    public static Object getCallbackSuccessObject(String action, JSONObject args) {
        Object obj = null;

        if (action == null) {
            return null;
        }

        // containsKey and get are two separate lookups. The null check below guards only against a
        // key that was stored with a null parser.
        if (callbackTypeMap.containsKey(action)) {
            JsonParseAction jsonParseAction = callbackTypeMap.get(action);
            if (jsonParseAction != null) {
                obj = jsonParseAction.parse(args);
            }
        }

        return obj;
    }

    /**
     * Only six actions give failure data; every other action, and a null action, gives null. Apart
     * from registerRequestVerifyCode, the checks are separate ifs rather than else-ifs, but the
     * action strings are all different, so at most one of them matches. args must not be null for
     * the six handled actions.
     */
    public static Object getCallbackFailedObject(String action, JSONObject args) {
        Object obj = null;

        if (action == null) {
            return null;
        }
        // Returns straight away with the int expire field, which is 0 when missing. Failure for
        // this action therefore always yields an Integer, never null.
        if (action.equals("registerRequestVerifyCode")) {
            return args.optInt("expire");
        }

        // A failed verify-code send carries the same ReqVerifyCodeResultInfo model as a successful
        // one.
        if (action.equals("pwdSendReqVerifyCode")) {
            if (args.optJSONObject("verifyCodeResultInfo") != null) {
                obj = GsonUtil.fromJson(args.optJSONObject("verifyCodeResultInfo").toString(), ReqVerifyCodeResultInfo.class);
            }
        }

        // A failed join reads joinConfFailedInfo into JoinConfFailedInfo, not the success key and
        // model. The five join checks below repeat this for each join action.
        if (action.equals("joinConfById")) {
            if (args.optJSONObject("joinConfFailedInfo") != null) {
                obj = GsonUtil.fromJson(args.optJSONObject("joinConfFailedInfo").toString(), JoinConfFailedInfo.class);
            }
        }

        if (action.equals("joinConfAnonymously")) {
            if (args.optJSONObject("joinConfFailedInfo") != null) {
                obj = GsonUtil.fromJson(args.optJSONObject("joinConfFailedInfo").toString(), JoinConfFailedInfo.class);
            }
        }

        if (action.equals("joinConfByVerifyCode")) {
            if (args.optJSONObject("joinConfFailedInfo") != null) {
                obj = GsonUtil.fromJson(args.optJSONObject("joinConfFailedInfo").toString(), JoinConfFailedInfo.class);
            }
        }

        if (action.equals("joinConfDirect")) {
            if (args.optJSONObject("joinConfFailedInfo") != null) {
                obj = GsonUtil.fromJson(args.optJSONObject("joinConfFailedInfo").toString(), JoinConfFailedInfo.class);
            }
        }

        if (action.equals("joinConfByLink")) {
            if (args.optJSONObject("joinConfFailedInfo") != null) {
                obj = GsonUtil.fromJson(args.optJSONObject("joinConfFailedInfo").toString(), JoinConfFailedInfo.class);
            }
        }

        // Still null if the matched action's failure object was missing from args.
        return obj;
    }

    /**
     * Handles actions whose success reports two values. These actions are not in callbackTypeMap.
     * action must not be null, because equals is called on it directly. For any action other than
     * the two checked here, the callback is never called, so nothing reports success for it.
     */
    public static void doCallbackSuccessWithTwoData(SdkCallbackWithTwoSuccessData sdkCallBackWithTwoSuccessData, String action, JSONObject result) {
        if (action.equals("queryNonce")) {
            // Both values come from optString, so a missing nonce or url arrives as "" instead of
            // null.
            sdkCallBackWithTwoSuccessData.onSuccess(result.optString("nonce"), result.optString("url"));
        }
        if (action.equals("queryVmrInfo")) {
            // Each argument is worked out on its own. A missing personalVmrInfo or cloudVmrList
            // becomes null for that position only. cloudVmrList is read as a JSON object, not an
            // array, and parsed into VmrInfoList.
            sdkCallBackWithTwoSuccessData.onSuccess(result.optJSONObject("personalVmrInfo") != null ? GsonUtil.fromJson(result.optJSONObject("personalVmrInfo").toString(), VmrInfo.class) : null,
                    result.optJSONObject("cloudVmrList") != null ? GsonUtil.fromJson(result.optJSONObject("cloudVmrList").toString(), VmrInfoList.class) : null);
        }
    }
}
