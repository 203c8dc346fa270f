/*
 * Holds third-party app-ID login input behind chainable setters and converts it into the SDK's
 * AppIdAuthInfo. toString passes the user ID and signature through StringUtil formatters and
 * leaves out phone, email and name. The conversion adds the app ID from Foundation and a client
 * type from tablet detection. It also replaces a null email, phone or name with an empty string.
 */
package com.huawei.hwmbiz.login.api;

import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmsdk.model.result.AppIdAuthInfo;

@OpenSdkClass(name = "AppIdAuthParam")
public class AppIdAuthParam {
    /**
     * 用户Id
     */
    private String thirdUserId;

    /**
     * 用户手机号
     */
    private String userPhone;

    /**
     * 用户名称
     */
    private String userName;

    /**
     * 用户邮箱
     */
    private String userEmail;

    /**
     * 签名
     */
    private String signature;

    /**
     * nonce
     */
    private String nonce;

    /**
     * Defaults to an empty string, whereas the other String fields start as null.
     */
    private String corpId = "";

    /**
     * Stays 0 unless setExpireTime is called.
     */
    private long expireTime;

    public long getExpireTime() {
        return expireTime;
    }

    public AppIdAuthParam setExpireTime(long expireTime) {
        this.expireTime = expireTime;
        return this;
    }

    public String getThirdUserId() {
        return thirdUserId;
    }

    public AppIdAuthParam setThirdUserId(String thirdUserId) {
        this.thirdUserId = thirdUserId;
        return this;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public AppIdAuthParam setUserPhone(String userPhone) {
        this.userPhone = userPhone;
        return this;
    }

    public String getUserName() {
        return userName;
    }

    public AppIdAuthParam setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public AppIdAuthParam setUserEmail(String userEmail) {
        this.userEmail = userEmail;
        return this;
    }

    public String getSignature() {
        return signature;
    }

    public AppIdAuthParam setSignature(String signature) {
        this.signature = signature;
        return this;
    }

    public String getNonce() {
        return nonce;
    }

    public AppIdAuthParam setNonce(String nonce) {
        this.nonce = nonce;
        return this;
    }

    public String getCorpId() {
        return corpId;
    }

    /**
     * Returns void, unlike the other setters, so it cannot sit inside a setter chain.
     */
    public void setCorpId(String corpId) {
        this.corpId = corpId;
    }

    @Override
    public String toString() {
        return "thirdUserId:" + StringUtil.formatName(thirdUserId) + ", " +
                "signature:" + StringUtil.formatSignature(signature) + ", " +
                "corpId:" + corpId + ", " +
                "nonce:" + nonce + ", " +
                "expireTime:" + expireTime;
    }

    public AppIdAuthInfo toAppIdAuthorizeInfo() {
        AppIdAuthInfo info = new AppIdAuthInfo();
        info.setCorpId(corpId);
        info.setSignature(signature);
        info.setAppId(Foundation.getAppid());
        info.setThirdUserId(thirdUserId);
        info.setExpireTime(expireTime);
        info.setNonce(nonce);
        // The client type is worked out at conversion time from the current device, not stored in
        // this object.
        info.setClientType(getLoginDeviceType().getvalue());
        // The null-to-empty replacement writes back into this object's fields, so after a
        // conversion getUserEmail, getUserPhone and getUserName return "" instead of null.
        userEmail = userEmail == null ? "" : userEmail;
        userPhone = userPhone == null ? "" : userPhone;
        info.setUserEmail(userEmail);
        info.setUserPhone(userPhone);
        userName = userName == null ? "" : userName;
        info.setUserName(userName);
        return info;
    }

    /**
     * Returns PAD when LayoutUtil reports a tablet and MOBILE otherwise.
     */
    private LoginDeviceType getLoginDeviceType() {
        boolean isTablet = LayoutUtil.isTablet(Utils.getApp());
        return isTablet ? LoginDeviceType.PAD : LoginDeviceType.MOBILE;
    }
}
