/*
 * Two calls whose results arrive as strings: one sends a verify code to a number, the other binds
 * that number with a code.
 */
package com.huawei.hwmbiz.contact.api;

import com.huawei.hwmfoundation.hook.api.UnClearableApi;
import io.reactivex.Observable;

public interface MobilePhoneApi extends UnClearableApi {
    Observable<String> sendVerifyCode(String phoneNum);

    Observable<String> bindPhone(String phoneNum, String verifyCode);
}
