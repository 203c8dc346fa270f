/*
 * Exposes TUP key-management calls, each returning an Observable of TupResult. They cover key
 * derivation from a salt or password with given lengths, real random data, start and stop with log
 * and keystore paths, and encryption and decryption through the keystore or with an explicit key
 * and nonce.
 */
package com.huawei.cloudlink.tup;

import com.huawei.cloudlink.tup.model.TupResult;
import com.huawei.hwmfoundation.hook.api.UnClearableApi;

import io.reactivex.Observable;

/**
 * TUP密钥管理接口
 */
public interface TupKmcApi extends UnClearableApi {
    Observable<TupResult> getDeriveKey(String salt, int salt_len, int dklen);

    Observable<TupResult> getDeriveKey(String password, int salt_len, int dklen, String salt);

    Observable<TupResult> getRealRandom(int rand_len);

    Observable<TupResult> startKmc(String keyLogFullPath, String keyStoreFullPath, String keyStoreBackupFullPath);

    Observable<TupResult> stopKmc();

    Observable<TupResult> encryptKmc(String plainText);

    Observable<TupResult> decryptKMC(String cipherText);

    Observable<TupResult> encrypt(String plain_text, String crypt_key, String nonce);

    Observable<TupResult> decrypt(String cipher_text, String crypt_key, String nonce);
}
