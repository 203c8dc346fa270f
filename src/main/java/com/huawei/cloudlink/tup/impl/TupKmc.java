/*
 * Exposes the native support module's key derivation, random numbers, KMC start and stop, and
 * encrypt and decrypt operations as RxJava observables. Every method follows the same sequence on
 * subscription. It builds a TupParam from an ApiKey command, a native function name and JSON
 * arguments. It registers a callback under the param's response key, then sends the param to
 * module TUP_MODULE_KEY_SUPPORT. The callback only wraps the reply in a TupResult and emits it, so
 * a failed operation still arrives as onNext and callers must check the result themselves. An
 * exception thrown while building the JSON inside Observable.create is delivered as onError by
 * RxJava.
 */
package com.huawei.cloudlink.tup.impl;

import android.util.Base64;

import com.huawei.cloudlink.tup.TupKmcApi;
import com.huawei.cloudlink.tup.TupManager;
import com.huawei.cloudlink.tup.callback.TupCallback;
import com.huawei.cloudlink.tup.callback.TupCallbackManager;
import com.huawei.cloudlink.tup.model.TupParam;
import com.huawei.cloudlink.tup.model.TupResult;
import com.huawei.hwmfoundation.hook.api.ApiFactory;

import io.reactivex.Observable;

import org.json.JSONObject;

public class TupKmc implements TupKmcApi
{
    public final static int TUP_MODULE_KEY_SUPPORT = 0x0004;
    static final String TAG = TupKmc.class.getSimpleName();
    public static final int RANDOM_NUM_LENGTH = 16;
    public static final int CRYPT_KEY_LENGTH = 32;

    /**
     * Returns whatever instance ApiFactory supplies for this class; callers obtain it here rather
     * than constructing TupKmc.
     */
    public static TupKmcApi getInstance()
    {
        return ApiFactory.getInstance().getApiInstance(TupKmc.class, false);
    }
    /**
     * Each id holds the module number 0x0004 in the upper 16 bits and an operation number in the
     * lower 16. For example, DECRYPTKMC 0x00040008 is module 4, operation 8, and IS_CIPHER_VALID
     * 0x0004000B is operation 11.
     */
    public static class ApiKey
    {
        public static final int DERIVEKEY                         = 0x00040001;
        public static final int ENCRYPT                             = 0x00040002;
        public static final int DECRYPT                             = 0x00040003;
        public static final int GET_REAL_RANDOM     		         = 0x00040004;
        public static final int STARTKMC                          = 0x00040005;
        public static final int STOP_KMC                              = 0x00040006;
        public static final int ENCRYPTKMC                        = 0x00040007;
        public static final int DECRYPTKMC                        = 0x00040008;
        public static final int DERIVEKEY_EX                        = 0x00040009;
        public static final int IS_PLAIN_PRIVATE_PEM                = 0x0004000A;
        public static final int IS_CIPHER_VALID                     = 0x0004000B;
        public static final int ENCRYPT_PRIVATE_KEY                  = 0x0004000C;
    }

    /**
     * Sends salt, saltLen and dklen. The callback is created before the param, which is fine
     * because nothing can reply until the registration and send that follow.
     */
    @Override
    public Observable<TupResult> getDeriveKey(String salt, final int salt_len, final int dklen)
    {
        return Observable.create(emitter -> {
            TupCallback callback = (cmd, str) ->
            {
                emitter.onNext(TupResult.newInstance(str));
            };

            TupParam param = new TupParam(ApiKey.DERIVEKEY, "tup_commonlib_crypt_pkcs5_derive_key",
                    new JSONObject().put("salt" , salt).put("saltLen" , salt_len).put("dklen" , dklen));
            TupCallbackManager.getInstance().addApiCallback(param.getRspKey(), callback);
            TupManager.getInstance().sendCmdForNative(TUP_MODULE_KEY_SUPPORT , param);
        });
    }

    /**
     * This overload maps the Java arguments onto different JSON keys: password goes out under
     * salt, and the salt argument goes out under iv. It uses DERIVEKEY_EX and a different native
     * name.
     */
    @Override
    public Observable<TupResult> getDeriveKey(String password, int salt_len, int dklen, String salt)
    {
        return Observable.create(emitter -> {
            TupCallback callback = (cmd, str) ->
            {
                emitter.onNext(TupResult.newInstance(str));
            };

            TupParam param = new TupParam(ApiKey.DERIVEKEY_EX, "tup_commonlib_crypt_pkcs5_derive_key_ex",
                    new JSONObject().put("salt" , password).put("saltLen" , salt_len).put("dklen" , dklen).put("iv", salt));
            TupCallbackManager.getInstance().addApiCallback(param.getRspKey(), callback);
            TupManager.getInstance().sendCmdForNative(TUP_MODULE_KEY_SUPPORT , param);
        });
    }

    /**
     * rand_len is sent unchanged as RandLen, and the random data comes back inside the emitted
     * TupResult.
     */
    @Override
    public Observable<TupResult> getRealRandom(int rand_len)
    {
        return Observable.create(emitter -> {
            TupParam param = TupParam.newInstance(ApiKey.GET_REAL_RANDOM, "tup_commonlib_crypt_realrandom",
                new JSONObject().put("RandLen", rand_len));
            TupCallback tupCallback = (int cmd, String str) ->
            {
                emitter.onNext(TupResult.newInstance(str));
            };
            TupCallbackManager.getInstance().addApiCallback(param.getRspKey(), tupCallback);
            TupManager.getInstance().sendCmdForNative(TUP_MODULE_KEY_SUPPORT , param);
        });
    }

    @Override
    public Observable<TupResult> startKmc(String keyLogFullPath, String keyStoreFullPath, String keyStoreBackupFullPath)
    {
        return Observable.create(emitter -> {
            TupParam param = TupParam.newInstance(ApiKey.STARTKMC, "tup_kmc_start",
                    new JSONObject().put("LogFile", keyLogFullPath).put("KeyStoreFile", keyStoreFullPath).put("KeyStoreFileBak", keyStoreBackupFullPath));
            TupCallback tupCallback = (int cmd, String str) ->
            {
                emitter.onNext(TupResult.newInstance(str));
            };
            TupCallbackManager.getInstance().addApiCallback(param.getRspKey(), tupCallback);
            TupManager.getInstance().sendCmdForNative(TUP_MODULE_KEY_SUPPORT , param);
        });
    }

    /**
     * Sends tup_kmc_stop with a null JSON argument.
     */
    @Override
    public Observable<TupResult> stopKmc()
    {
        return Observable.create(emitter -> {
            TupCallback callback = (cmd, str) ->
            {
                emitter.onNext(TupResult.newInstance(str));
            };

            TupParam param = TupParam.newInstance(ApiKey.STOP_KMC, "tup_kmc_stop",
                    null);
            TupCallbackManager.getInstance().addApiCallback(param.getRspKey(), callback);
            TupManager.getInstance().sendCmdForNative(TUP_MODULE_KEY_SUPPORT , param);
        });
    }

    /**
     * Unlike encrypt, this method Base64-encodes the text before sending it, and the native reply
     * is emitted without any decoding.
     */
    @Override
    public Observable<TupResult> encryptKmc(String plainText)
    {
        return Observable.create(emitter -> {
            TupCallback tupCallback = (cmd, response) ->
            {
                emitter.onNext(TupResult.newInstance(response));
            };
            // getBytes uses the platform charset, which is UTF-8 on Android. Base64.DEFAULT adds a
            // newline at the end and after every 76 output characters, so "hi" is sent as
            // "aGk=\n".
            String encodeStr = Base64.encodeToString(plainText.getBytes(), Base64.DEFAULT);
            TupParam param = TupParam.newInstance(ApiKey.ENCRYPTKMC, "tup_kmc_encrypt",
                    new JSONObject().put("PlainText", encodeStr));
            TupCallbackManager.getInstance().addApiCallback(param.getRspKey(), tupCallback);
            TupManager.getInstance().sendCmdForNative(TUP_MODULE_KEY_SUPPORT , param);
        });
    }

    /**
     * The cipher text is sent under the key CiperText, spelled as written, with the upper-case
     * name TUP_KMC_DECRYPT. No Base64 step happens here, so any decoding of the result is the
     * caller's job.
     */
    @Override
    public Observable<TupResult> decryptKMC(String cipherText)
    {
        return Observable.create(emitter -> {
            TupParam param = TupParam.newInstance(ApiKey.DECRYPTKMC, "TUP_KMC_DECRYPT",
                    new JSONObject().put("CiperText", cipherText));
            TupCallback tupCallback = (cmd, response) ->
            {
                emitter.onNext(TupResult.newInstance(response));
            };
            TupCallbackManager.getInstance().addApiCallback(param.getRspKey(), tupCallback);
            TupManager.getInstance().sendCmdForNative(TUP_MODULE_KEY_SUPPORT , param);
        });
    }

    /**
     * Key, IV and PlainText are sent exactly as passed, with none of the Base64 handling that
     * encryptKmc applies.
     */
    @Override
    public Observable<TupResult> encrypt(String plain_text, String crypt_key, String nonce)
    {
        return Observable.create(emitter -> {
            TupParam param = TupParam.newInstance(ApiKey.ENCRYPT, "tup_commonlib_crypt_encrypt",
                    new JSONObject().put("Key", crypt_key).put("IV", nonce).put("PlainText", plain_text));
            TupCallback tupCallback = (cmd, response) ->
            {
                emitter.onNext(TupResult.newInstance(response));
            };
            TupCallbackManager.getInstance().addApiCallback(param.getRspKey(), tupCallback);
            TupManager.getInstance().sendCmdForNative(TUP_MODULE_KEY_SUPPORT , param);
        });
    }

    /**
     * Mirrors encrypt, but the cipher text goes under the key cipher rather than PlainText.
     */
    @Override
    public Observable<TupResult> decrypt(String cipher_text, String crypt_key, String nonce)
    {
        return Observable.create(emitter -> {
            TupParam param = TupParam.newInstance(ApiKey.DECRYPT, "tup_commonlib_crypt_decrypt",
                    new JSONObject().put("Key", crypt_key).put("IV", nonce).put("cipher", cipher_text));
            TupCallback callback = (cmd, str) ->
            {
                emitter.onNext(TupResult.newInstance(str));
            };
            TupCallbackManager.getInstance().addApiCallback(param.getRspKey(), callback);
            TupManager.getInstance().sendCmdForNative(TUP_MODULE_KEY_SUPPORT , param);
        });
    }
}
