/*
 * Declares the reactive head-portrait operations: lookup by id, download by site id or by image
 * uuid and size, and avatar paths from the server or from local data. It also covers listing all
 * portraits and uploading one from a file path, which yields an Integer.
 */
package com.huawei.hwmbiz.contact.api;

import com.huawei.hwmbiz.contact.HeadPortraitSize;
import com.huawei.hwmbiz.contact.cache.model.HeadPortraitInfoModel;
import com.huawei.hwmfoundation.hook.api.UnClearableApi;

import io.reactivex.Observable;

import java.util.List;

public interface HeadPortraitInfoApi extends UnClearableApi {

    Observable<HeadPortraitInfoModel> getHeadportrait(String uuid);

    Observable<HeadPortraitInfoModel> downloadHeadPortrait(String siteID);

    Observable<HeadPortraitInfoModel> downloadHeadPortrait(String imageUuid, HeadPortraitSize headPortraitSize);

    Observable<String> getAvatarPath(String headportraitId);

    Observable<List<HeadPortraitInfoModel>> getAllHeadportrait();

    Observable<String> getAvatarPathLocal(String userName);

    Observable<Integer> uploadHeadPortrait(String srcPath);
}
