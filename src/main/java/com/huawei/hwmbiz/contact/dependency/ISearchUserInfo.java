/*
 * Takes an Application and a list of id strings and answers with an RxJava Observable of contact
 * model lists.
 */
package com.huawei.hwmbiz.contact.dependency;

import android.app.Application;

import com.huawei.hwmbiz.contact.cache.model.CorporateContactInfoModel;

import io.reactivex.Observable;

import java.util.List;

/**
 * Looks users up by their ids.
 */
public interface ISearchUserInfo {
    Observable<List<CorporateContactInfoModel>> queryUserDetailById(Application application, List<String> ids);
}
