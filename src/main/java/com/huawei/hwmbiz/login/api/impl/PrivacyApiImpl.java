/*
 * Manages consent to the privacy statement and user agreement. It fetches the latest version and
 * document URLs from the server, caches them in the "mjet_preferences" store, records a local sign
 * or refusal and reports it to the server, and saves TV documents as local HTML files. The methods
 * share state only through preference keys. "privacy_not_sign_version" is written by the fetch
 * methods. sign copies it into "privacy_version", and isSignLatest compares the two.
 * "PRIVACY_IS_UPLOAD" decides whether uploadSignVersion still has to report. A fetch must run
 * before sign, or sign copies an empty version.
 */
package com.huawei.hwmbiz.login.api.impl;

import android.app.Application;
import android.text.TextUtils;

import com.huawei.hwmbiz.contact.api.impl.ContactRequestDepency;
import com.huawei.hwmbiz.login.api.PrivacyApi;
import com.huawei.hwmbiz.login.cache.LoginSettingCache;
import com.huawei.hwmbiz.login.model.IdeaHubPrivacyModel;
import com.huawei.hwmbiz.login.model.LoginSetting;
import com.huawei.hwmbiz.login.model.PrivacyModel;
import com.huawei.hwmbiz.login.model.PrivacyType;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.hook.api.ApiFactory;
import com.huawei.hwmfoundation.utils.Base64Utils;
import com.huawei.hwmfoundation.utils.DeviceUtil;
import com.huawei.hwmfoundation.utils.FileUtil;
import com.huawei.hwmfoundation.utils.LanguageUtil;
import com.huawei.hwmfoundation.utils.PreferenceUtils;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.io.File;
import java.util.Locale;

import org.json.JSONObject;

import rxhttp.wrapper.RxHttp;

/**
 * Exposes the PrivacyApi operations through shared preferences and RxHttp calls against the login
 * server or the contact-request host.
 */
public class PrivacyApiImpl implements PrivacyApi {

    private static final String TAG = PrivacyApiImpl.class.getSimpleName();

    private static final String TV_AGREEMENT_FILE_NAME = "user_agreement.html";

    private static final String TV_PRIVACY_FILE_NAME = "privacy_statement.html";

    /**
     * True only when the selected locale string equals that of Locale.SIMPLIFIED_CHINESE, so a
     * locale such as zh_TW counts as English here. It picks the Chinese or English cached URL
     * keys.
     */
    private boolean isChinese;

    private Application mApplication;

    /**
     * Sent as the Accept-Language header and the UT language on sign uploads.
     */
    private PrivacyModel.LanguageType language;

    /**
     * Holds the version last read from "privacy_not_sign_version". Each method that uses it reads
     * it again first.
     */
    private String notSignPrivacyVersion;

    private String androidId = "";

    /**
     * Uses the system language rather than the selected locale, so each system language gets its
     * own folder under the external files dir, e.g. ".../privacy/<lang>/privacy_statement.html".
     */
    private String tvPrivacySavedDirPath = "";

    private String tvAgreementSavedDirPath = "";

    public PrivacyApiImpl(Application application) {
        this.mApplication = application;
        this.androidId = DeviceUtil.getAndroidId(mApplication);
        isChinese = LanguageUtil.getSelectedLocale(mApplication).toString()
                .equals(Locale.SIMPLIFIED_CHINESE.toString());
        language = isChinese ? PrivacyModel.LanguageType.Chinese : PrivacyModel.LanguageType.English;

        tvPrivacySavedDirPath = FileUtil.getExternalFilesDir(mApplication) + File.separator + "privacy" + File.separator
                + LanguageUtil.getSystemLanguageStr(mApplication);
        tvAgreementSavedDirPath = FileUtil.getExternalFilesDir(mApplication) + File.separator + "agreement"
                + File.separator + LanguageUtil.getSystemLanguageStr(mApplication);
    }

    /**
     * Returns the instance managed by ApiFactory instead of constructing one. Callers use this so
     * every component shares one object.
     */
    public static synchronized PrivacyApi getInstance(Application application) {
        return ApiFactory.getInstance().getApiInstance(PrivacyApiImpl.class, application, true);
    }

    @Override
    public Observable<PrivacyModel> getLatestVersion() {
        // Waits for the cached login setting and then queries the server on the sub-thread
        // scheduler. Failures also arrive through onNext, as a PrivacyModel built from an error
        // message, so subscribers must inspect the model and not rely on onError.
        return Observable.create(emitter -> {
            LoginSettingCache.getInstance(mApplication).getCacheDataAsyncBlock()
                    .observeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                    .subscribe(loginSetting -> {
                        if (loginSetting != null) {
                            httpGetLatestVersion(emitter, loginSetting);
                        } else {
                            HCLog.i(TAG, "loginSetting is null");
                            PrivacyModel privacyModel = new PrivacyModel("loginSetting is null");
                            emitter.onNext(privacyModel);
                        }

                    }, throwable -> {
                        PrivacyModel model = new PrivacyModel(throwable.toString());
                        emitter.onNext(model);
                    });
        });
    }

    /**
     * Asks for the latest mobile privacy statement version. Parsing runs inside the success
     * consumer, so malformed JSON lands in the error consumer and becomes an error PrivacyModel.
     */
    private void httpGetLatestVersion(ObservableEmitter<PrivacyModel> emitter, final LoginSetting loginSetting) {
        RxHttp.get(String.format(Locale.ENGLISH, "https://%s:%s/v1/usg/acs/privacy/latestversion",
                loginSetting.getServerAddress(), loginSetting.getServerPort()))
                .addHeader("X-Request-ID", androidId)
                .add("privacyType", PrivacyType.MOBILE_PRIVACY_STATEMENT.getValue())
                .asString()
                .subscribe((String s) -> {
                    HCLog.i(TAG, "[httpGetLatestVersion] get response");
                    JSONObject jsonObject = new JSONObject(s);
                    PrivacyModel model = new PrivacyModel(jsonObject);

                    // Emits before persisting. The saves that follow are asynchronous, so a caller
                    // reacting to the model may still read the old preference values briefly.
                    emitter.onNext(model);

                    // These URLs back getServiceUrl and getPrivacyUrl, in one Chinese and one
                    // English variant each.
                    PreferenceUtils.asyncSave("mjet_preferences", "service_url_ch", model.getServiceProtocolUrl(),
                            mApplication);
                    PreferenceUtils.asyncSave("mjet_preferences", "service_url_en", model.getServiceProtocolUrlEn(),
                            mApplication);
                    PreferenceUtils.asyncSave("mjet_preferences", "privacy_url_ch", model.getPrivacyFileUrl(),
                            mApplication);
                    PreferenceUtils.asyncSave("mjet_preferences", "privacy_url_en", model.getPrivacyFileUrlEn(),
                            mApplication);
                    // Records the server version as not yet signed. sign later promotes it to
                    // "privacy_version", and isSignLatest compares against it.
                    PreferenceUtils.asyncSave("mjet_preferences", "privacy_not_sign_version", model.getVersion(),
                            mApplication);
                }, throwable -> {
                    PrivacyModel model = new PrivacyModel(throwable.toString());
                    emitter.onNext(model);
                });
    }

    @Override
    public Observable<String> uploadSignVersion(String uploadVersion, boolean accept, PrivacyType privacyType) {
        // Both preferences are read when the method is called, not when the Observable is
        // subscribed, so a later subscription sees these captured values.
        String signVersion =
                PreferenceUtils.read("mjet_preferences", "privacy_version", "", mApplication);
        boolean isUpload =
                PreferenceUtils.read("mjet_preferences", "PRIVACY_IS_UPLOAD", false, mApplication);
        HCLog.i(TAG, "[uploadSignVersion] signVersion" + signVersion);
        HCLog.i(TAG, "[uploadSignVersion] uploadVersion" + uploadVersion);
        HCLog.i(TAG, "[uploadSignVersion] isUpload:" + isUpload);

        return Observable.create(emitter -> {
            // Uploads only when a version has been signed locally and not yet reported. For
            // example, with privacy_version "3" and PRIVACY_IS_UPLOAD false it posts. With an
            // empty privacy_version, or the flag true, it emits null instead.
            if (!TextUtils.isEmpty(signVersion) && !isUpload) {
                ContactRequestDepency.waitContactRequestDepency(mApplication)
                        .observeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                        .subscribe(dependency -> RxHttp.postJson(String.format(Locale.ENGLISH,
                                "https://%s:%d/v1/usg/acs/privacy/sign",
                                dependency.getHost(),
                                dependency.getPort()))
                                .setJsonParams(new JSONObject()
                                        .put("deviceId", androidId)
                                        .put("version", uploadVersion)
                                        .put("acceptSign", accept)
                                        .put("privacyType", privacyType.getValue()).toString())
                                .addHeader("X-Auth-Token", dependency.getToken())
                                .addHeader("X-Request-ID", androidId)
                                .addHeader("Accept-Language", language.getLanguage())
                                .addHeader("Content-Type", "application/json")
                                .addHeader("User-Agent", "welink-mobile")
                                .asString()
                                .subscribe(s -> {
                                    HCLog.i(TAG, "[uploadSignVersion] succeed.");
                                    // Marks the sign as reported so later calls skip the upload
                                    // until sign or refuseSign resets the flag.
                                    if (s != null) {
                                        PreferenceUtils.save("mjet_preferences", "PRIVACY_IS_UPLOAD",
                                                true, mApplication);
                                    }
                                    Foundation.getUTHandle().addUTUploadPrivacySign(accept, uploadVersion,
                                            language.getLanguage(), "success");
                                    emitter.onNext(s);
                                }, throwable -> {
                                    // On failure the sign is logged and recorded as a "fail" UT
                                    // event. PRIVACY_IS_UPLOAD stays false, so a later call can
                                    // try again.
                                    HCLog.i(TAG,
                                            "[uploadSignVersion] fail " + throwable.toString());
                                    Foundation.getUTHandle().addUTUploadPrivacySign(accept, uploadVersion,
                                            language.getLanguage(), "fail");
                                }), emitter::onError);
            } else {
                emitter.onNext(null);
            }
        });
    }

    /**
     * Promotes the fetched unsigned version to the signed one and clears the uploaded flag. When
     * isAccept is true it then reports acceptSign=true for that version; when false, the sign is
     * only stored locally.
     */
    @Override
    public void sign(boolean isAccept, PrivacyType privacyType) {
        HCLog.i(TAG, "sign accept");
        notSignPrivacyVersion = PreferenceUtils.read("mjet_preferences",
                "privacy_not_sign_version", "", mApplication);
        PreferenceUtils.asyncSave("mjet_preferences", "privacy_version",
                notSignPrivacyVersion, mApplication);
        PreferenceUtils.asyncSave("mjet_preferences", "privacy_is_sign", true, mApplication);
        PreferenceUtils.asyncSave("mjet_preferences", "PRIVACY_IS_UPLOAD", false,
                mApplication);

        if (isAccept) {
            // The subscription is kept only for logging. Nothing is returned to the caller, who
            // cannot observe the outcome.
            uploadSignVersion(notSignPrivacyVersion, true, privacyType).subscribe(result -> {
                HCLog.i(TAG, "[uploadSignVersion] success.");
            }, throwable -> {
                HCLog.e(TAG,
                        "[uploadSignVersion] failed: " + throwable.toString());
            });
        } else {
            HCLog.i(TAG, "not need Upload");
        }
    }

    /**
     * Clears the uploaded flag but leaves "privacy_version" untouched. The report carries
     * acceptSign=false, and isAccept only decides whether to send it. It is sent only if some
     * version was signed before, because uploadSignVersion requires a non-empty "privacy_version".
     */
    @Override
    public void refuseSign(boolean isAccept, PrivacyType privacyType) {
        HCLog.i(TAG, "sign refuse");
        PreferenceUtils.asyncSave("mjet_preferences", "PRIVACY_IS_UPLOAD", false,
                mApplication);
        notSignPrivacyVersion = PreferenceUtils.read("mjet_preferences",
                "privacy_not_sign_version", "", mApplication);
        if (isAccept) {
            uploadSignVersion(notSignPrivacyVersion, false, privacyType).subscribe(result -> {
                HCLog.i(TAG, "[uploadSignVersion] success.");
            }, throwable -> {
                HCLog.e(TAG,
                        "[uploadSignVersion] failed: " + throwable.toString());
            });
        } else {
            HCLog.i(TAG, "not need Upload");
        }
    }

    @Override
    public String getPrivacyUrl(String defaultVersion) {
        // The default serves both as the preference fallback and as the result for an empty stored
        // value. For example, a stored "" returns defaultVersion.
        String url = PreferenceUtils.read("mjet_preferences",
            isChinese ? "privacy_url_ch" : "privacy_url_en", defaultVersion, mApplication);

        return !StringUtil.isEmpty(url) ? url : defaultVersion;
    }

    @Override
    public String getServiceUrl(String defaultVersion) {
        String url = PreferenceUtils.read("mjet_preferences",
            isChinese ? "service_url_ch" : "service_url_en", defaultVersion, mApplication);

        return !StringUtil.isEmpty(url) ? url : defaultVersion;
    }

    @Override
    public boolean isSign() {
        // Becomes true after the first sign and is never set back to false in this class, so it
        // does not reveal whether the latest version was signed.
        return PreferenceUtils.read("mjet_preferences", "privacy_is_sign", false, mApplication);
    }

    @Override
    public boolean isSignLatest() {
        // Re-reads the unsigned version so that a newer fetch is taken into account.
        notSignPrivacyVersion = PreferenceUtils.read(
                "mjet_preferences", "privacy_not_sign_version", "", mApplication);
        String mSignVersion =
                PreferenceUtils.read("mjet_preferences", "privacy_version", "", mApplication);
        // True only when a non-empty signed version matches the latest fetched one. For example,
        // signed "2" and fetched "2" gives true. After a fetch stores "3" it gives false until
        // sign copies "3".
        return !TextUtils.isEmpty(mSignVersion) && mSignVersion.equals(notSignPrivacyVersion);
    }

    @Override
    public Observable<IdeaHubPrivacyModel> getIdeaHubPrivacy() {
        // Fetches the device privacy statement URLs from the contact-request host. The request is
        // made only when the dependency is non-null.
        return Observable.create(emitter -> {
            ContactRequestDepency.waitContactRequestDepency(mApplication).subscribe(dependency -> {
                if (null != dependency) {
                    RxHttp.get(String.format(Locale.ENGLISH, "https://%s:%s/v1/cts/device/tms/privacystatements/url",
                            dependency.getHost(), dependency.getPort()))
                            .addHeader("X-Request-ID", androidId)
                            .add("privacy_type", 0)
                            .asString()
                            .subscribe(s -> {
                                JSONObject jsonObject = new JSONObject(s);

                                // getString throws on a missing key. The exception inside the
                                // success consumer is routed to emitter::onError.
                                String version = jsonObject.getString("version");
                                String privacyStatementZhUrl = jsonObject.getString("privacy_statement_zh_url");
                                String privacyStatementEnUrl = jsonObject.getString("privacy_statement_en_url");
                                IdeaHubPrivacyModel ideaHubPrivacyModel =
                                        new IdeaHubPrivacyModel(version, privacyStatementZhUrl, privacyStatementEnUrl);
                                emitter.onNext(ideaHubPrivacyModel);
                            }, emitter::onError);
                }
            }, throwable -> HCLog.e(TAG, "waitContactRequestDepency exception"));
        });
    }

    @Override
    public Observable<String> getTVLatestHtmlPath(final PrivacyType privacyType) {
        HCLog.i(TAG, "[getTVLatestHtmlPath] start. privacyType:" + privacyType);

        // Chains the cached login setting into the content request with flatMap. Errors from the
        // cache, the HTTP call, JSON parsing or the file write are all forwarded to onError.
        return Observable.create(emitter -> {
            LoginSettingCache.getInstance(mApplication)
                    .getCacheDataAsyncBlock()
                    .observeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                    .flatMap(loginSetting -> {
                        return RxHttp.get(String.format(Locale.ENGLISH,
                                "https://%s:%s/v1/usg/acs/privacy/latestcontent",
                                loginSetting.getServerAddress(), loginSetting.getServerPort()))
                                .add("privacyType", privacyType.getValue())
                                .add("langType", LanguageUtil.getSystemLanguageStr(mApplication))
                                .asString();
                    })
                    .subscribe((String s) -> {
                        JSONObject jsonObject = new JSONObject(s);
                        // optString yields "" for a missing key. An empty version is still saved,
                        // and empty content is still decoded and written.
                        String version = jsonObject.optString("version");
                        // 返回的是base64编码
                        String content = jsonObject.optString("content");
                        HCLog.i(TAG, "[getTVLatestHtmlPath] get response. version:" + version);
                        // Only TV_PRIVACY_STATEMENT uses the privacy folder. Every other type is
                        // written as the user agreement.
                        if (privacyType == PrivacyType.TV_PRIVACY_STATEMENT) {
                            // The directory result is only logged. The write is attempted whether
                            // or not creation succeeded.
                            HCLog.i(TAG, "[getTVLatestHtmlPath] createDirResult:" + FileUtil.createOrExistsDir(tvPrivacySavedDirPath));
                            FileUtil.writeStringToFile(tvPrivacySavedDirPath, TV_PRIVACY_FILE_NAME,
                                    Base64Utils.decodeString(content));
                            String localPath = tvPrivacySavedDirPath + File.separator + TV_PRIVACY_FILE_NAME;
                            emitter.onNext(localPath);
                        } else {
                            HCLog.i(TAG, "[getTVLatestHtmlPath] createDirResult:" + FileUtil.createOrExistsDir(tvAgreementSavedDirPath));
                            FileUtil.writeStringToFile(tvAgreementSavedDirPath, TV_AGREEMENT_FILE_NAME,
                                    Base64Utils.decodeString(content));
                            String localPath = tvAgreementSavedDirPath + File.separator + TV_AGREEMENT_FILE_NAME;
                            emitter.onNext(localPath);
                        }
                        // Runs for both document types, so fetching the TV agreement also replaces
                        // the unsigned version that sign will promote.
                        PreferenceUtils.asyncSave("mjet_preferences", "privacy_not_sign_version", version, mApplication);
                    }, throwable -> {
                        HCLog.e(TAG, "[getTVLatestHtmlPath] error:" + throwable.toString());
                        emitter.onError(throwable);
                    });
        });
    }
}
