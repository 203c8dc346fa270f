/*
 * The add methods put views into the given cell layout, using the given ids for the parts they
 * add; onOrientationChange gets the new rotation.
 */
package com.huawei.hwmconf.presentation.dependency;

import android.content.Context;
import android.widget.RelativeLayout;

// Builds the avatar and bottom bar of a gallery video cell.
public interface IGalleryVideoViewStrategy {
    void addAvatarView(Context context, RelativeLayout parentLayout, int resId);

    void addBottomView(Context context, RelativeLayout parentLayout, int resTitleId, int resAudioStateId,
            int resNetworkStateId);

    void onOrientationChange(int rotation);
}
