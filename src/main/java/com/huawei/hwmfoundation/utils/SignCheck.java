package com.huawei.hwmfoundation.utils;

import android.content.Context;
import android.util.Log;

public class SignCheck {

    private static final String TAG = SignCheck.class.getSimpleName();
    private String cer = null;
    private String realCer = null;
    private Context context;

    /**
     * 初始化上下文对象
     * @param context 上下文
     */
    public SignCheck(Context context) {
        this.context = context;
        // The fingerprint is read once here, so check() compares against the value taken at
        // construction.
        this.cer = getCertificateSHA256Fingerprint();
    }

    /**
     * 初始化上下文对象及真实的签名 SHA-256 值
     * @param context 上下文
     * @param realCer 签名 SHA-256 值
     */
    public SignCheck(Context context, String realCer) {
        this.context = context;
        this.realCer = realCer;
        this.cer = getCertificateSHA256Fingerprint();

    }

    public String getRealCer() {
        return realCer;
    }

    /**
     * 设置真实的 SHA-256值
     * @param realCer 签名 SHA-256 值
     */
    public void setRealCer(String realCer) {
        this.realCer = realCer;
    }

    /**
     * 获取签名的 SHA-256值
     * @return 签名的 SHA-256 值
     */
    public String getCertificateSHA256Fingerprint() {
        return DeviceUtil.getSignSHA256(this.context);
    }

    /**
     * 验证签名的 SHA-256 值
     * @return 是否通过
     */
    public boolean check() {
        // Without an expected value, check() always fails rather than passing.
        if (this.realCer != null) {
            // Both fields are overwritten with their trimmed forms, so the comparison ignores
            // surrounding whitespace but stays case-sensitive.
            this.cer = this.cer.trim();
            this.realCer = this.realCer.trim();
            if(this.cer.equals(this.realCer)){
                return true;
            }else{
                return false;
            }
        }else{
            Log.e(TAG, "未给定真实的签名 SHA-256 值");
            return false;
        }
    }
}
