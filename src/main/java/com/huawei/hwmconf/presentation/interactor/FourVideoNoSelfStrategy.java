/*
 * Splits attendees into numbered gallery pages of up to four tiles, leaving out any entry flagged
 * as self. Pages are numbered from 1, and the order of the input list is kept.
 */
package com.huawei.hwmconf.presentation.interactor;

import com.huawei.hwmconf.presentation.model.ConfAttendeeEntity;
import com.huawei.hwmconf.presentation.model.GalleryVideoPagerEntity;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.model.result.AttendeeInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FourVideoNoSelfStrategy implements GalleryVideoStrategy {
    private static final String TAG = FourVideoNoSelfStrategy.class.getSimpleName();

    @Override
    public List<GalleryVideoPagerEntity> getGalleryVideoPagerEntities(List<AttendeeInfo> attendeeInfos) {
        if (attendeeInfos == null || attendeeInfos.size() == 0) {
            HCLog.w(TAG, " participantModels is empty ");
            return Collections.emptyList();
        }
        HCLog.i(TAG, " getGalleryVideoPagerEntities attendeeSet size: " + attendeeInfos.size());
        List<GalleryVideoPagerEntity> galleryVideoFragments = new ArrayList<>();
        int position = 0;
        int pageNum = 1;
        int size = attendeeInfos.size();
        // Example: 6 entries with self at index 2 give page 1 with indices 0,1,3,4 and page 2 with
        // index 5; a list holding only the self entry yields one empty page.
        while (position < size) {
            List<ConfAttendeeEntity> attendeeModels = new ArrayList<>();
            for (int i = 0; i < 4 && position < size;) {
                AttendeeInfo attendeeModel = attendeeInfos.get(position);
                // Self entries advance position without using a slot, because i is increased only
                // for added tiles.
                if (attendeeModel.getIsSelf()) {
                    position++;
                    continue;
                }

                ConfAttendeeEntity confAttendeeEntity = new ConfAttendeeEntity();
                confAttendeeEntity.setUserId(attendeeModel.getUserId());
                confAttendeeEntity.setSelf(false);
                attendeeModels.add(confAttendeeEntity);
                position++;
                i++;
            }

            GalleryVideoPagerEntity galleryVideoFragment = new GalleryVideoPagerEntity(attendeeModels, pageNum);
            galleryVideoFragments.add(galleryVideoFragment);
            pageNum++;
        }

        return galleryVideoFragments;
    }
}
