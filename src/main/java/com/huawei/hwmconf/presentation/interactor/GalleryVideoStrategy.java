/*
 * Turns a list of attendee infos into gallery pages, each holding its attendee entities and its
 * page number.
 */
package com.huawei.hwmconf.presentation.interactor;

import com.huawei.hwmconf.presentation.model.GalleryVideoPagerEntity;
import com.huawei.hwmsdk.model.result.AttendeeInfo;

import java.util.List;

// Splits the attendees into the pages of the gallery.
public interface GalleryVideoStrategy {
    List<GalleryVideoPagerEntity> getGalleryVideoPagerEntities(List<AttendeeInfo> attendeeInfos);
}
