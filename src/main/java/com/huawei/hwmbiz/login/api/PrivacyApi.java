/*
 * Declares privacy and service agreement operations. These check sign status, sign or refuse per
 * PrivacyType and build language-specific URLs. They also fetch latest versions, TV HTML paths and
 * IdeaHub privacy data, and upload a signed version as Observables.
 */
package com.huawei.hwmbiz.login.api;

import com.huawei.hwmbiz.login.model.IdeaHubPrivacyModel;
import com.huawei.hwmbiz.login.model.PrivacyModel;
import com.huawei.hwmbiz.login.model.PrivacyType;
import com.huawei.hwmfoundation.hook.api.UnClearableApi;

import io.reactivex.Observable;

public interface PrivacyApi extends UnClearableApi {
    boolean isSign();

    boolean isSignLatest();

    void sign(boolean tmpSign, PrivacyType type);

    void refuseSign(boolean tmpresponse, PrivacyType type);

    String getPrivacyUrl(String language);

    String getServiceUrl(String language);

    Observable<String> getTVLatestHtmlPath(PrivacyType type);

    Observable<IdeaHubPrivacyModel> getIdeaHubPrivacy();

    Observable<String> uploadSignVersion(String version, boolean agreement, PrivacyType type);

    Observable<PrivacyModel> getLatestVersion();
}
