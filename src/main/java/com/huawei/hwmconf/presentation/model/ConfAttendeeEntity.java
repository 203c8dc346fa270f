/*
 * Holds a conference attendee's user id and self flag, and maps a signal level to the matching
 * top-bar signal drawable.
 */
package com.huawei.hwmconf.presentation.model;

import android.graphics.drawable.Drawable;

import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmmobileconfui.R;

public class ConfAttendeeEntity {

    private int userId;
    private boolean isSelf;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Shows only the user id, not the self flag.
        return "ConfAttendeeEntity{ confAttendeeUserId=" +
            "'" + userId + '\'' +
            "}";
    }

    public boolean isSelf() {
        return isSelf;
    }

    public void setSelf(boolean self) {
        isSelf = self;
    }

    /**
     * Levels 0 to 4 pick the one- to five-bar images in order. Any other value, including
     * negatives and 5 or above, gets the five-bar image, so -1 and 9 both show five bars. The
     * drawable is resolved through the application's resources.
     */
    public static Drawable getSignalImage(int value) {
        int signalImage;
        switch (value) {
            case 0:
                signalImage = R.drawable.hwmconf_topbar_img_signal_one;
                break;
            case 1:
                signalImage = R.drawable.hwmconf_topbar_img_signal_two;
                break;
            case 2:
                signalImage = R.drawable.hwmconf_topbar_img_signal_three;
                break;
            case 3:
                signalImage = R.drawable.hwmconf_topbar_img_signal_four;
                break;
            case 4:
                signalImage = R.drawable.hwmconf_topbar_img_signal_five;
                break;
            default:
                signalImage = R.drawable.hwmconf_topbar_img_signal_five;
                break;
        }
        return Utils.getApp().getResources().getDrawable(signalImage);
    }
}
