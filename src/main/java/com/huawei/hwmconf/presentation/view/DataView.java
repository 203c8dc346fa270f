package com.huawei.hwmconf.presentation.view;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

/**
 * View contract for the shared-data screen, with annotation tools, the local video small window
 * and a loading overlay.
 */
public interface DataView {

    void updateNamePosition(boolean isToolbarShow);

    /**
     * The pen is selected again; isNeedReset also turns the pen and colour icons back to red.
     */
    void resetAnnoToolBar(boolean isNeedReset);

    void updateProcessCircleLayout(boolean isProcess);

    void setShareNameVisibility(int visibility);

    void setShareName(String shareName);

    void setAnnoToolBarVisibility(int visible);

    void setAnnotbtnVisibility(int visible);

    void resetAnnotBtnPosition();

    void setRemoteAvatarLayoutVisibility(int visibility);

    /**
     * Shows a remote avatar looked up by the account id, third-party account and number.
     */
    void setRemoteAvatar(String accountId,String thirdAccount,String number);

    FrameLayout getDataLayout();

    void setShareRemindVisibility(int visibility);

    void resetToolbarPosition();

    boolean isSmallWindowDragged();

    void hideToolBar();

    void setSmallViewLayoutVisibility(int visibility);

    void resetLocalViewLayoutPosition();

    ViewGroup getLocalVideoContainer();

    void setShareRemindName(String shareName);

    /**
     * Detaches the shared content view from the data layout.
     */
    void dataLayoutRemoveView();

    void showLoadingOverlay();

    void hideLoadingOverlay();

    Fragment getCurrentFragment();
}
