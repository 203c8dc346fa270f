/*
 * Asynchronous key-management contract returning RxJava Observables: it starts with or without a
 * path, reports an update as a Boolean, and converts passwords to and from ProxyPassword or cipher
 * text.
 */
package com.huawei.cloudlink.security;

import com.huawei.cloudlink.tup.model.TupResult;
import com.huawei.hwmfoundation.hook.api.UnClearableApi;
import com.huawei.cloudlink.security.model.ProxyPassword;

import io.reactivex.Observable;

/**
 * 密钥管理接口
 */
public interface KmcApi extends UnClearableApi {
    Observable<TupResult> startKmc();

    Observable<TupResult> startKmc(String path);

    Observable<Boolean> updateKmc();

    Observable<String> decryptPassword(String szCiperText, String szRandom, String szIV);

    Observable<ProxyPassword> encryptPassword(String originPassword);
}
