/*
 * Wraps TupKmc calls in RxJava Observables to open a KMC store, move a stored secret from an asset
 * copy into the app's kmc folder, and encrypt or decrypt passwords. startKmc picks the directory
 * that holds kmcStore.dat and its backup. updateKmc relies on this to open the files directory
 * first and the kmc subfolder second. encryptPassword chains two random draws, key derivation,
 * encryption and KMC encryption of the IV into a ProxyPassword. decryptPassword takes the same
 * three strings back in that order and reverses the steps.
 */
package com.huawei.cloudlink.security.impl;

import android.app.Application;

import com.huawei.cloudlink.security.KmcApi;
import com.huawei.cloudlink.security.KmcConfig;
import com.huawei.cloudlink.security.model.ProxyPassword;
import com.huawei.cloudlink.tup.impl.TupKmc;
import com.huawei.cloudlink.tup.model.TupResult;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.hook.api.ApiFactory;
import com.huawei.hwmfoundation.utils.FileUtil;
import com.huawei.hwmlogger.HCLog;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类名： KmcManager
 */

public class KmcManager implements KmcApi {

    static final String TAG = "KmcManager";
    /**
     * Used only to resolve the files, kmc and log directories and to read the asset file.
     */
    private final Application application;

    /**
     * 获取实例
     *
     * @param application Application
     * @return KmcApi
     */
    public static synchronized KmcApi getInstance(Application application) {
        return ApiFactory.getInstance().getApiInstance(KmcManager.class, application, true);
    }

    public KmcManager(Application application) {
        this.application = application;
    }

    @Override
    public Observable<TupResult> startKmc() {
        // With getFileDirPath returning /d, the store is /d/kmc/kmcStore.dat and the backup is
        // /d/kmc/kmcStore_bak.dat.
        String workKey = KmcConfig.getKmcPath(application);
        String logKey = KmcConfig.getKmcLogPath(application);
        String storeKey = workKey + "/kmcStore.dat";
        String storeBakKey = workKey + "/kmcStore_bak.dat";
        return TupKmc.getInstance().startKmc(logKey, storeKey, storeBakKey);
    }

    @Override
    public Observable<TupResult> startKmc(String path) {
        String logKey = KmcConfig.getKmcLogPath(application);
        // Uses the same file names as startKmc() but in the caller's directory; a path ending in
        // '/' gives a double slash.
        String storeKey = path + "/kmcStore.dat";
        String storeBakKey = path + "/kmcStore_bak.dat";

        return TupKmc.getInstance().startKmc(logKey, storeKey, storeBakKey);
    }

    @Override
    public Observable<Boolean> updateKmc() {
        return Observable.create(emitter -> {
            // If the encrypted copy already exists in the kmc folder, it reports true at once and
            // makes no KMC calls.
            if (FileUtil.isFileExist(KmcConfig.getKmcPath(application) + "/" + "p4bfcp.txt")) {
                emitter.onNext(true);
                emitter.onComplete();
            } else {
                // Otherwise it opens KMC on the files directory and decrypts the asset copy. It
                // then stops, reopens on the kmc folder, re-encrypts the plaintext there, writes
                // it and stops again. Each flatMap runs only after the previous step emits, so the
                // stop/start pair switches stores between the decrypt and the encrypt.
                Observable.just(KmcConfig.getKmcApkPath(application))
                        .flatMap(this::startKmc)
                        .flatMap((Function<TupResult, ObservableSource<TupResult>>) tupResult -> {
                            String content = FileUtil.readAssetsFileContent(application, "p4bfcp.txt");
                            return TupKmc.getInstance().decryptKMC(content);
                        }).map(tupResult -> {
                    // A result without PlainText leaves the shared plaintext empty, and the later
                    // encryptKmc still runs on that empty string.
                    if (tupResult != null && tupResult.getParam() != null && tupResult.getParam().has("PlainText")) {
                        // Kept in KmcConfig.Temp because the encrypt step reads it after the store
                        // switch, not from the stream value.
                        KmcConfig.Temp.sKmcPlaintext = tupResult.getParam().getString("PlainText");
                        return KmcConfig.Temp.sKmcPlaintext;
                    }
                    KmcConfig.Temp.sKmcPlaintext = "";
                    return "";
                })
                        .flatMap((Function<String, ObservableSource<TupResult>>) s -> TupKmc.getInstance().stopKmc())
                        .flatMap((Function<TupResult, ObservableSource<TupResult>>) tupResult -> startKmc())
                        .flatMap((Function<TupResult, ObservableSource<TupResult>>) tupResult1 -> TupKmc.getInstance().encryptKmc(KmcConfig.Temp.sKmcPlaintext))
                        .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                        .map(tupResult -> {
                    // A result without CiperText writes nothing, but the chain still stops KMC and
                    // reports true. The file is then still missing, so the next call runs the
                    // migration again.
                    if (tupResult != null && tupResult.getParam() != null && tupResult.getParam().has("CiperText")) {
                        String ciperText = tupResult.getParam().getString("CiperText");
                        String ciperTextFilePath = KmcConfig.getKmcPath(application) + File.separator + "p4bfcp.txt";
                        File ciperTextFile = new File(ciperTextFilePath);
                        if (ciperTextFile.exists()) {
                            ciperTextFile.deleteOnExit();
                        }
                        FileUtil.writeStringToFile(KmcConfig.getKmcPath(application), "p4bfcp.txt", ciperText);

                    }
                    return "";
                }).flatMap((Function<String, ObservableSource<TupResult>>) s -> TupKmc.getInstance().stopKmc())
                        .subscribe(tupResult -> {
                            // Success is reported only after the final stopKmc emits.
                            emitter.onNext(true);
                            emitter.onComplete();
                        }, throwable -> {
                            // A failure in any step ends up here and is passed on to the caller
                            // after logging.
                            HCLog.i(TAG, throwable.getMessage());
                            emitter.onError(throwable);
                        });
            }
        });
    }

    @Override
    public Observable<String> decryptPassword(String szCiperText, String szRandom, String szIV) {

        // The IV arrives KMC-encrypted, so it is decrypted first; the derived key takes the plain
        // IV as input.
        return Observable.create(emitter -> TupKmc.getInstance().decryptKMC(szIV)
                .flatMap((Function<TupResult, ObservableSource<TupResult>>) tupResult -> {
                    if (tupResult != null && tupResult.getParam() != null && tupResult.getParam().has("PlainText")) {
                        HCLog.i(TAG, "<encryptPassword> iv exist!");
                        String szIVPlainText = tupResult.getParam().getString("PlainText");
                        return TupKmc.getInstance().getDeriveKey(szRandom, szRandom.length(), 32, szIVPlainText);
                    }
                    HCLog.i(TAG, "<encryptPassword> no iv!");
                    // Without a plain IV, the key is derived from the random alone.
                    return TupKmc.getInstance().getDeriveKey(szRandom, szRandom.length(), 32);
                })
                .flatMap((Function<TupResult, ObservableSource<TupResult>>) tupResult -> {
                    // A result without derivedkey ends the chain empty, so the subscriber below
                    // never runs and the caller gets no value.
                    JSONObject json = tupResult.getParam();
                    if (json != null && json.has("derivedkey")) {
                        HCLog.i(TAG, "<encryptPassword> derive key created");
                        String derivedkey = json.getString("derivedkey");
                        return TupKmc.getInstance().decrypt(szCiperText, derivedkey, szRandom);
                    }
                    return Observable.empty();
                })
                .subscribe(tupResult -> {
                    // A result with a missing or null PlainText gives an empty string, not an
                    // error. Errors in the chain are only logged and never reach the emitter.
                    if (tupResult != null && tupResult.getParam() != null && tupResult.getParam().has("PlainText") && !tupResult.getParam().isNull("PlainText")) {
                        HCLog.i(TAG, "<encryptPassword> pwd decrypt succeed");
                        emitter.onNext(tupResult.getParam().getString("PlainText"));
                    } else {
                        HCLog.i(TAG, "<encryptPassword> pwd decrypt fail");
                        emitter.onNext("");
                    }
                }, throwable -> HCLog.e(TAG, throwable.toString())));
    }

    @Override
    public Observable<ProxyPassword> encryptPassword(String originPassword) {
        return Observable.create(emitter -> {
            // The buffers and the one-slot array carry the IV, the random and the encrypt result
            // between lambdas, because later stages need values made by earlier ones.
            final StringBuffer ivBuffer = new StringBuffer();
            final StringBuffer randomBuffer = new StringBuffer();
            final TupResult[] aesResult = new TupResult[1];
            // The first random becomes the IV (see getObservableSource), and the second becomes
            // the random for key derivation.
            TupKmc.getInstance().getRealRandom(16)
                    .flatMap((Function<TupResult, ObservableSource<? extends TupResult>>) tupResult -> getObservableSource(ivBuffer, tupResult))
                    .flatMap((Function<TupResult, ObservableSource<TupResult>>) result -> {
                        // If the second random fails, the key is derived from an empty string with
                        // no IV, and randomBuffer stays empty. The returned ProxyPassword then
                        // carries an empty random.
                        if (result != null && result.getResult() == 0 && result.getParam().has("realrandom")) {
                            String szRandom = result.getParam().getString("realrandom");
                            randomBuffer.append(szRandom);
                            return TupKmc.getInstance().getDeriveKey(randomBuffer.toString(), randomBuffer.length(), 32, ivBuffer.toString());
                        } else {
                            return TupKmc.getInstance().getDeriveKey("", 0, 32);
                        }
                    })
                    .flatMap((Function<TupResult, ObservableSource<TupResult>>) result -> TupKmc.getInstance().encrypt(originPassword, result.getParam().getString("derivedkey"), randomBuffer.toString()))
                    .flatMap((Function<TupResult, ObservableSource<TupResult>>) result -> {
                        // Saved here because the next step's result, the KMC-encrypted IV,
                        // replaces it in the stream.
                        aesResult[0] = result;
                        return TupKmc.getInstance().encryptKmc(ivBuffer.toString());
                    })
                    .subscribe(result -> {
                        String szIvCipherText = "";
                        // A missing CiperText leaves the IV field empty.
                        if (result != null && result.getParam() != null && result.getParam().has("CiperText")) {
                            szIvCipherText = result.getParam().getString("CiperText");
                        }
                        // The encrypt result is read under the key CipherText, unlike the
                        // CiperText key used by the KMC results.
                        if (aesResult[0] != null && aesResult[0].getParam() != null &&
                                aesResult[0].getParam().has("CipherText") && !aesResult[0].getParam().isNull("CipherText")) {
                            // The field order matches the parameters of decryptPassword: cipher
                            // text, random, encrypted IV.
                            emitter.onNext(ProxyPassword.newInstance(aesResult[0].getParam().getString("CipherText"), randomBuffer.toString(), szIvCipherText));
                        } else {
                            // Without cipher text the caller gets an all-empty ProxyPassword, not
                            // an error.
                            emitter.onNext(ProxyPassword.emptyInstance());
                        }
                    }, throwable -> HCLog.e(TAG, throwable.toString()));
        });

    }

    /**
     * Records the first random as the IV and then asks for a second random of the same size. If
     * the first draw failed, the IV buffer stays empty but the second request still runs.
     */
    private ObservableSource<? extends TupResult> getObservableSource(StringBuffer ivBuffer, TupResult tupResult) throws JSONException {
        if (tupResult != null && tupResult.getResult() == 0 && tupResult.getParam().has("realrandom")) {
            String szIV = tupResult.getParam().getString("realrandom");
            ivBuffer.append(szIV);
        }
        return TupKmc.getInstance().getRealRandom(16);
    }

}
