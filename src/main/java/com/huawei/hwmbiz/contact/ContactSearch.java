/*
 * Gives process-wide access to a replaceable ISearchUserInfo that looks up corporate contact
 * details by a list of ids. When nothing has been set, getSearchUserInfo lazily creates a default
 * that downloads the details through CorporateContactInfoImpl. Every static accessor synchronizes
 * on the class.
 */
package com.huawei.hwmbiz.contact;

import android.app.Application;

import com.huawei.hwmbiz.contact.api.impl.CorporateContactInfoImpl;
import com.huawei.hwmbiz.contact.cache.model.CorporateContactInfoModel;
import com.huawei.hwmbiz.contact.dependency.ISearchUserInfo;
import com.huawei.hwmlogger.HCLog;

import io.reactivex.Observable;

import java.util.List;

import org.json.JSONException;

public class ContactSearch {
    private final static String TAG = ContactSearch.class.getSimpleName();

    /**
     * Either injected through setSearchUserInfo or created on first read by getSearchUserInfo.
     */
    private static ISearchUserInfo searchUserInfo;
    private static volatile ContactSearch mInstance = null;

    public synchronized static void setSearchUserInfo(ISearchUserInfo searchUserInfo) {
        ContactSearch.searchUserInfo = searchUserInfo;
    }

    public synchronized static ContactSearch getInstance() {
        if (null == mInstance) {
            mInstance = new ContactSearch();
        }
        return mInstance;
    }

    /**
     * Once created, the default stays in place until setSearchUserInfo replaces it.
     */
    public synchronized static ISearchUserInfo getSearchUserInfo() {
        if (searchUserInfo == null) {
            searchUserInfo = new ISearchUserInfo() {
                @Override
                public Observable<List<CorporateContactInfoModel>> queryUserDetailById(Application application, List<String> strings) {
                    try {
                        return CorporateContactInfoImpl.getInstance(application).downloadUserDetailList(strings);
                    } catch (JSONException e) {
                        HCLog.i(TAG, "down load user detail" + e.toString());
                    }
                    // Reached only after a JSONException; the caller gets null instead of an
                    // Observable and must check for it.
                    return null;
                }
            };
        }
        return searchUserInfo;
    }
}
