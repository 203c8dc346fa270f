/*
 * Builds gallery pages of up to four tiles in which the local user always holds the first slot.
 * Each page carries the self tile plus up to three other attendees. Attendees are read from the
 * list starting at index 1, and pages are numbered from 1.
 */
package com.huawei.hwmconf.presentation.interactor;

import com.huawei.hwmconf.presentation.model.ConfAttendeeEntity;
import com.huawei.hwmconf.presentation.model.GalleryVideoPagerEntity;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.huawei.hwmsdk.model.result.SelfConstantInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FourVideoContainSelfStrategy implements GalleryVideoStrategy {
    private static final String TAG = FourVideoContainSelfStrategy.class.getSimpleName();

    @Override
    public List<GalleryVideoPagerEntity> getGalleryVideoPagerEntities(List<AttendeeInfo> attendeeInfos) {
        if (attendeeInfos == null || attendeeInfos.isEmpty()) {
            HCLog.w(TAG, " attendeeSet is empty ");
            return Collections.emptyList();
        }

        // Example: 8 entries give pages of self+1,2,3, self+4,5,6 and self+7; a single-entry list
        // produces no pages at all.
        int size = attendeeInfos.size();
        int pageNum = 1;
        List<GalleryVideoPagerEntity> galleryVideoFragments = new ArrayList<>();
        ConfAttendeeEntity selfEntity = getSelfEntity();
        int end;
        // end is shared across pages, so each page resumes where the previous one stopped; entry 0
        // is never read.
        for (end = 1; end < size; pageNum++) {
            List<ConfAttendeeEntity> attendeeModels = new ArrayList<>();
            //每页第一个永远是自己
            attendeeModels.add(selfEntity);
            // j starts at 1 because slot 0 is already taken by the self tile.
            for (int j = 1; j < 4 && end < size; end++, j++) {
                AttendeeInfo attendeeInfo = attendeeInfos.get(end);
                ConfAttendeeEntity confAttendeeEntity = new ConfAttendeeEntity();
                confAttendeeEntity.setUserId(attendeeInfo.getUserId());
                confAttendeeEntity.setSelf(false);
                attendeeModels.add(confAttendeeEntity);
            }

            GalleryVideoPagerEntity galleryVideoFragment = new GalleryVideoPagerEntity(attendeeModels, pageNum);
            galleryVideoFragments.add(galleryVideoFragment);
        }

        return galleryVideoFragments;
    }

    /**
     * The same self entity object is reused on every page; its user id stays unset when the SDK
     * returns no self info.
     */
    private ConfAttendeeEntity getSelfEntity() {
        SelfConstantInfo selfInfo = SDK.getConfStateApi().getSelfConstantInfo();
        ConfAttendeeEntity confAttendeeEntity = new ConfAttendeeEntity();
        confAttendeeEntity.setSelf(true);
        if (selfInfo != null) {
            confAttendeeEntity.setUserId(selfInfo.getUserId());
        }
        return confAttendeeEntity;
    }
}
