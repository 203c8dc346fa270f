/*
 * Declares storage of avatar models keyed by uuid strings, each call answering through an RxJava
 * Observable: a save, a single or full delete, and a single or full lookup.
 */
package com.huawei.hwmbiz.contact.db;

import com.huawei.hwmbiz.contact.cache.model.HeadPortraitInfoModel;
import com.huawei.hwmfoundation.hook.api.UnClearableApi;
import io.reactivex.Observable;
import java.util.List;

public interface HeadPortraitInfoDB extends UnClearableApi {
    Observable<Boolean> saveHeadPortraitInfo(HeadPortraitInfoModel headPortraitInfoModel);

    Observable<Integer> deleteHeadPortraitInfo(String uuid);

    Observable<Integer> deleteAllHeadPortraitInfo();

    Observable<HeadPortraitInfoModel> queryHeadPortraitInfo(String uuid);

    Observable<List<HeadPortraitInfoModel>> queryAllHeadPortraitInfo();
}
