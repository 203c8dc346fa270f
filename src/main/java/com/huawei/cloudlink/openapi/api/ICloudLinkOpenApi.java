package com.huawei.cloudlink.openapi.api;

import com.huawei.cloudlink.openapi.api.param.CLMResult;
import com.huawei.cloudlink.openapi.api.param.CallParam;
import com.huawei.cloudlink.openapi.api.param.CreateConfParam;
import com.huawei.cloudlink.openapi.api.param.JoinConfParam;
import com.huawei.cloudlink.openapi.api.param.LoginParam;
import com.huawei.cloudlink.openapi.model.HWMUserState;
import com.huawei.hwmbiz.eventbus.LoginResult;
import com.huawei.hwmbiz.login.api.AppIdAuthParam;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;
import com.huawei.hwmfoundation.callback.HwmCallback;
import com.huawei.hwmfoundation.callback.HwmCancelableCallBack;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;

/**
 * sdk开放api
 */
@OpenSdkClass(name = "ICloudLinkOpenApi")
public interface ICloudLinkOpenApi {
    /**
     * 登录
     *
     * @param param    登录参数
     * @param callBack 回调
     */
    void login(LoginParam param, HwmCallback<LoginResult> callBack);

    /**
     * App身份登录
     *
     * @param param    登录参数
     * @param callBack 回调
     */
    void loginByAppId(AppIdAuthParam param, HwmCallback<LoginResult> callBack);

    /**
     * 单点登录
     */
    void loginBySSO(String userName, String token, HwmCallback<CLMResult> callBack);

    /**
     * 登出
     *
     * @param callBack 回调
     */
    void logout(HwmCallback<Void> callBack);

    /**
     * 创建会议
     *
     * @param param    创建会议参数
     * @param callBack 回调
     */
    void createConf(CreateConfParam param, HwmCancelableCallBack<ConfInfo> callBack);

    /**
     * 加入会议
     *
     * @param param 加入会议参数
     * @param back  回调
     */
    void joinConf(JoinConfParam param, HwmCancelableCallBack<Void> back);


    /**
     * 发起呼叫
     *
     * @param param 发起呼叫参数
     * @param back  回调
     */
    void startCall(CallParam param, HwmCancelableCallBack<Void> back);

    /**
     * 离开会议
     *
     * @param callBack 回调
     */
    void leaveConf(HwmCallback<Integer> callBack);

    /**
     * 结束会议
     *
     * @param callBack 回调
     */
    void endConf(HwmCallback<Integer> callBack);

    /**
     * 更改呼入提醒
     *
     * @param callBack 回调
     */
    void changeInComingNotice(boolean isCallComingVibrate, boolean isCallComingRing, HwmCallback<Boolean> callBack);

    /**
     * 获取入会状态
     *
     * @return HWMUserState 用户入会状态
     */
    HWMUserState getHWMUserState();

}
