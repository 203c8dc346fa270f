/*
 * Initialises the shared public database through a cold Observable created in the constructor and
 * run on each subscription. The chain sets the database and log directories, starts KMC through
 * KmcManager, reads the stored salt value, tries to reuse it, generates a new salt when reuse
 * fails, and then opens the public database. DBConfig.Temp carries the reuse flag and intermediate
 * values between steps. releaseLock resets the lock so a later subscription can run the chain
 * again.
 */
package com.huawei.cloudlink.db.impl;

import android.app.Application;
import android.text.TextUtils;

import com.huawei.cloudlink.db.DBConfig;
import com.huawei.cloudlink.security.impl.KmcManager;
import com.huawei.cloudlink.tup.impl.TupKmc;
import com.huawei.cloudlink.tup.impl.TupPublicDB;
import com.huawei.cloudlink.tup.model.TupResult;
import com.huawei.hwmfoundation.lock.AtomicSyncLock;
import com.huawei.hwmlogger.HCLog;

import io.reactivex.Observable;

/**
 * @Description: 公共数据库
 */
public class AbsPublicDB {

    static final String TAG = AbsPublicDB.class.getSimpleName();
    AtomicSyncLock initPublicDbLock = new AtomicSyncLock("initPublicDb");
    public Application application;

    Observable<Boolean> initPublicDbObservable;

    /**
     * Unlocks and replaces the lock; the Observable lambda reads this field at subscription time,
     * so the next subscription uses the fresh lock.
     */
    public void releaseLock() {
        if (initPublicDbLock != null) {
            initPublicDbLock.tryUnlock();
            initPublicDbLock = null;
        }
        HCLog.i(TAG, "<initPublicDb> ---- : releaseLock ======");
        initPublicDbLock = new AtomicSyncLock("initPublicDb");
    }

    public Observable<Boolean> getInitPublicDbObservable() {
        return initPublicDbObservable;
    }

    public void checkInitPublicDb() {
        initPublicDbObservable.subscribe(isInit ->
                        HCLog.i(TAG, "init public success: " + isInit),
                e -> HCLog.e(TAG, "checkInitPublicDb exception"));
    }

    public AbsPublicDB(Application application) {
        this.application = application;
        initPublicDbObservable = initPublicDb();
    }

    /**
     * 初始化公共数据库
     */
    private Observable<Boolean> initPublicDb() {
        return Observable.create(emitter -> {
            HCLog.i(TAG, "<initPublicDb>0: check start ======" + this.toString());
            // The full chain runs only when shouldDoAndTryLockWhenAction returns true; otherwise
            // the subscriber gets true straight away.
            if (initPublicDbLock.shouldDoAndTryLockWhenAction()) {
                HCLog.i(TAG, "<initPublicDb>4 initPublicDB start");
                TupPublicDB.getInstance().initDBPath(DBConfig.getDbPath(application), DBConfig.getDbLogPath(application))
                        .flatMap(initResult -> KmcManager.getInstance(application).startKmc())//完成kmc初始化
                        .flatMap(initResult -> TupPublicDB.getInstance().getDbSaltKey())
                        .flatMap(getRandomResult -> {//kmc解密
                            // Reset before each attempt; only the two reuse helpers set it to
                            // true, and only when KMC returns usable output.
                            DBConfig.Temp.hasDecrypt = false;
                            if (getRandomResult != null && getRandomResult.getParam() != null
                                    && getRandomResult.getParam().has("secvalue")
                                    && !TextUtils.isEmpty(getRandomResult.getParam().getString("secvalue"))) {
                                String localRandom = getRandomResult.getParam().getString("secvalue");

                                // The secvalue length picks the path: longer than 60 is split as
                                // "cipher|random", 1 to 59 is treated as a plain salt to encrypt,
                                // and exactly 60 matches neither branch, leaving hasDecrypt false
                                // so a new salt is generated.
                                if (localRandom.length() > 60) {
                                    return oldDbRandomLarge60(localRandom);
                                } else if (localRandom.length() < 60 && localRandom.length() > 0) {
                                    return oldDbRandomSmall60(localRandom);
                                }
                            }
                            // An empty TupResult keeps the chain moving when there is nothing to
                            // reuse.
                            return Observable.create(emitter1 -> emitter1.onNext(TupResult.newInstance("{}")));
                        }).flatMap(setSaltResult -> {//如果没有解密成功，则需要生成kmc两次密钥
                    if (!DBConfig.Temp.hasDecrypt) {//需要生成新的密钥
                        return initDbRandm();
                    } else {
                        return Observable.create(emitter1 -> emitter1.onNext(TupResult.newInstance("{}")));
                    }
                }).flatMap(saltKey -> {//初始化公共数据库
                    // Runs whether the salt was reused, regenerated or left unset; earlier results
                    // are ignored.
                    return TupPublicDB.getInstance().initPublicDB(DBConfig.getDbPath(application));
                }).subscribe(result -> {
                    initPublicDbLock.onNext(emitter, true);
                }, e -> {
                    initPublicDbLock.onError(emitter, e);
                    HCLog.e(TAG, "<initPublicDb>10 error : " + e.toString());
                });
            } else {
                HCLog.i(TAG, "<initPublicDb>3: already inited");
                initPublicDbLock.onNext(emitter, true);
            }
        });
    }

    /**
     * Handles the "cipher|random" layout that initDbRandm writes: the part before the bar is
     * decrypted with KMC and, when plain text comes back, becomes the salt alongside the part
     * after the bar.
     */
    private Observable<TupResult> oldDbRandomLarge60(String localRandom) {

        return Observable.create(emitter -> {
            //之前老数据解密操作
            String[] temp = localRandom.split("\\|");
            String localKmcKey = temp[0];
            // Without exactly one bar the value is unusable; e.g. "A|B|C" splits into three parts
            // and emits an empty result, so a new salt is generated.
            if (temp.length != 2) {
                HCLog.i(TAG, "local random length is not 2");
                emitter.onNext(TupResult.newInstance("{}"));
                return;
            }
            String realRandom = temp[1];

            TupKmc.getInstance().decryptKMC(localKmcKey).flatMap(decryptResult -> {
                if (decryptResult != null && decryptResult.getParam() != null
                        && decryptResult.getParam().has("PlainText")
                        && !TextUtils.isEmpty(decryptResult.getParam().getString("PlainText"))) {
                    HCLog.i(TAG, "[decrypt] localrandom success ");
                    DBConfig.Temp.hasDecrypt = true;

                    // Arguments are the decrypted salt, the random part, and the stored value
                    // unchanged.
                    return TupPublicDB.getInstance().setDbSaltKey(decryptResult.getParam().getString("PlainText"), realRandom, localRandom);
                } else {
                    HCLog.i(TAG, "[decrypt] localrandom fail");
                    // A failed decrypt emits an empty result with hasDecrypt still false.
                    return Observable.create(emitter1 -> emitter1.onNext(TupResult.newInstance("{}")));
                }
            }).subscribe(r -> emitter.onNext(r), e ->
                    emitter.onError(e));
        });
    }


    /**
     * Treats the stored value as the plain salt, encrypts it with KMC and passes the cipher text
     * as the third setDbSaltKey argument with an empty random part.
     */
    private Observable<TupResult> oldDbRandomSmall60(String localRandom) {

        return Observable.create(emitter -> {
            HCLog.i(TAG, "local random length less than 60");
            TupKmc.getInstance().encryptKmc(localRandom).flatMap(encryptResult -> {
                // This is set only when the encryption produced cipher text, so a failed
                // encryption leads to a new key being created.
                if (encryptResult != null && encryptResult.getParam() != null
                        && encryptResult.getParam().has("CiperText")
                        && !TextUtils.isEmpty(encryptResult.getParam().getString("CiperText"))) {
                    DBConfig.Temp.hasDecrypt = true;
                    return TupPublicDB.getInstance().setDbSaltKey(localRandom, "", encryptResult.getParam().getString("CiperText"));
                } else {
                    return Observable.create(emitter1 -> emitter1.onNext(TupResult.newInstance("{}")));
                }
            }).subscribe(r -> emitter.onNext(r), e ->
                    emitter.onError(e));
        });
    }

    /**
     * Generates a new salt: the first getRealRandom(16) value becomes the salt, and its KMC cipher
     * text joined by a bar to a second random value forms the stored string that
     * oldDbRandomLarge60 later splits.
     */
    private Observable<TupResult> initDbRandm() {
        return Observable.create(emitter -> {
            //生成16个真随机值
            TupKmc.getInstance().getRealRandom(16).flatMap(result -> {
                // On a failed or incomplete random result the salt becomes the empty string, which
                // is still encrypted so the chain continues.
                if (result != null && result.getResult() == 0 && result.getParam().has("realrandom")) {
                    DBConfig.Temp.dbrandom = result.getParam().getString("realrandom");
                    //对随机值进行kmc加密
                    return TupKmc.getInstance().encryptKmc(result.getParam().getString("realrandom"));
                } else {
                    DBConfig.Temp.dbrandom = "";
                    return TupKmc.getInstance().encryptKmc("");
                }

            }).flatMap(kmcResult -> {
                // Kept in a static field because the next step needs it after another random value
                // is fetched.
                DBConfig.Temp.secrandom = kmcResult;
                //再生成16个真随机值
                return TupKmc.getInstance().getRealRandom(16);


            }).flatMap(realResult -> {

                //执行设置鲁棒盐
                HCLog.i(TAG, "initial dbrandwom ");
                // If the second random or the cipher text is missing, nothing is stored and an
                // empty result is emitted.
                if (realResult != null
                        && realResult.getResult() == 0
                        && realResult.getParam().has("realrandom")
                        && DBConfig.Temp.secrandom != null
                        && DBConfig.Temp.secrandom.getParam() != null
                        && DBConfig.Temp.secrandom.getParam().has("CiperText")) {
                    return TupPublicDB.getInstance().setDbSaltKey(
                            DBConfig.Temp.dbrandom,
                            realResult.getParam().getString("realrandom"),
                            DBConfig.Temp.secrandom.getParam().getString("CiperText")
                                    + "|" + realResult.getParam().getString("realrandom"));
                } else {
                    return Observable.create(emitter1 -> emitter1.onNext(TupResult.newInstance("{}")));
                }
            }).subscribe(res ->
                    emitter.onNext(res), e ->
                    emitter.onError(e));
        });
    }
}
