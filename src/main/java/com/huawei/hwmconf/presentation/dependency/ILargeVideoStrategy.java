/*
 * The local video's layout params are set and read back as a pair; addAvatarView adds an avatar to
 * the layout for either the remote or the local side.
 */
package com.huawei.hwmconf.presentation.dependency;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

// Places the local video and the avatars of the large video screen.
public interface ILargeVideoStrategy {
    void setLocalVideoLayoutParams(ViewGroup.LayoutParams params);

    ViewGroup.LayoutParams getLocalVideoLayoutParams();

    void addAvatarView(Context context, RelativeLayout layout, int id, boolean isRemote);
}
