package com.huawei.hwmsdk.jni;

import com.huawei.hwmsdk.model.param.CheckVerifyCodeParam;
import com.huawei.hwmsdk.model.param.ModifyPasswordParam;
import com.huawei.hwmsdk.model.param.PreVerifyParam;
import com.huawei.hwmsdk.model.param.RegisterCorpParam;
import com.huawei.hwmsdk.model.param.RegisterPwdParam;
import com.huawei.hwmsdk.model.param.ReqVerifyCodeParam;
import com.huawei.hwmsdk.model.param.ResetPasswordParam;
import com.huawei.hwmsdk.model.param.UserRegParam;
import com.huawei.hwmsdk.model.result.CheckSliderInfo;
import com.huawei.hwmsdk.model.result.LoginInfo;
import com.huawei.hwmsdk.model.result.LoginInfoPrivate;
import com.huawei.hwmsdk.model.result.RegisterVerifyInfo;
import com.huawei.hwmsdk.model.result.RequestSliderInfo;

/**
 * Java face of native login, registration, password and token functions. Every method but
 * getInstance is native and throws UnsatisfiedLinkError until its library is loaded.
 * changeRegisterPwd is declared void, so unlike its neighbours it gives the caller no int to
 * check.
 */
public class IHwmLogin {
    /**
     * Initialized with the class, so getInstance never returns null.
     */
    private static final IHwmLogin INSTANCE = new IHwmLogin();

    /**
     * Returns the shared instance; the class keeps no fields.
     */
    public static IHwmLogin getInstance() {
        return INSTANCE;
    }

    /**
     * @param loginResultCallback
     */
    public native void setLoginResultCallback(long loginResultCallback);

    /**
     * @param loginNotifyCallback
     */
    public native void setLoginNotifyCallback(long loginNotifyCallback);

    /**
     * @param loginInfo
     * @return native int
     */
    public native int login(LoginInfo loginInfo);

    /**
     * @return native int
     */
    public native int logout();

    /**
     * @return native int
     */
    public native int refreshAccessToken();

    /**
     * @param modifyPasswordParam
     * @return native int
     */
    public native int modifyPassword(ModifyPasswordParam modifyPasswordParam);

    /**
     * @param resetPasswordParam
     * @return native int
     */
    public native int resetPassword(ResetPasswordParam resetPasswordParam);

    /**
     * @param pwdCheckVerifyCodeParam
     * @return native int
     */
    public native int pwdCheckVerifyCode(CheckVerifyCodeParam pwdCheckVerifyCodeParam);

    /**
     * @param pwdSendReqVerifyCodeParam
     * @return native int
     */
    public native int pwdSendReqVerifyCode(ReqVerifyCodeParam pwdSendReqVerifyCodeParam);

    /**
     * @param userRegsiterPreVerifyParam
     * @return native int
     */
    public native int userRegisterPreVerify(PreVerifyParam userRegsiterPreVerifyParam);

    /**
     * @param userRegisterParam
     * @return native int
     */
    public native int userRegister(UserRegParam userRegisterParam);

    /**
     * @param registerRequestVerifyCodeParam
     * @return native int
     */
    public native int registerRequestVerifyCode(RegisterVerifyInfo registerRequestVerifyCodeParam);

    /**
     * @param registerCorpParam
     * @return native int
     */
    public native int registerCorp(RegisterCorpParam registerCorpParam);

    /**
     * @param corpId
     * @return native int
     */
    public native int cancelCorp(String corpId);

    /**
     * @param setRegisterPwdParam
     */
    public native void changeRegisterPwd(RegisterPwdParam setRegisterPwdParam);

    /**
     * @return native int
     */
    public native int refreshMiddleGroundToken();

    /**
     * @return native String
     */
    public native String getLoginStateInfo();

    /**
     * @return native String
     */
    public native String getConfigInfo();

    /**
     * @param isSwitch
     * @return native boolean
     */
    public native boolean getSupportWaitingRoom(boolean isSwitch);

    /**
     * @return native String
     */
    public native String getCorpConfigInfo();

    /**
     * @return native int
     */
    public native int queryNonce();

    /**
     * @return native int
     */
    public native int switchToForeground();

    /**
     * @return native int
     */
    public native int switchToBackground();

    /**
     * @param requestVerifyCodeInfo
     * @return native int
     */
    public native int requestSlider(RequestSliderInfo requestVerifyCodeInfo);

    /**
     * @param checkVerifyCodeInfo
     * @return native int
     */
    public native int checkSlider(CheckSliderInfo checkVerifyCodeInfo);

    /**
     * @param loginParamPri
     * @return native int
     */
    public native int loginPrivate(LoginInfoPrivate loginParamPri);
}
