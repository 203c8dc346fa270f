/*
 * Lets the join presenter drive its screen: the loading dialog, a two-button dialog, the
 * conference id field with its clear and history buttons, the join button and the history list.
 */
package com.huawei.hwmconf.presentation.view;

import android.app.Activity;

import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams;
import com.huawei.hwmconf.sdk.dao.model.ConfInfoDaoModel;

import java.util.List;

/**
 * A screen that joins a conference by id through BaseJoinConfPresenter.
 */
public interface BaseJoinConfView {
    void showLoadingDialog();

    void hideLoadingDialog();

    /**
     * The message has a button on each side, and each button has its own click listener.
     */
    void showBaseDialog(String message, String leftText, ButtonParams.OnDialogButtonClick leftListener,
            String rightText, ButtonParams.OnDialogButtonClick rightListener);

    void clearConfIdText();

    void setConfHistoryBtnVisibility(int visibility);

    void setClearConfIdBtnVisibility(int visibility);

    void setJoinConfBtnEnable(boolean isCanJoin);

    void updateHistoryConfList(List<ConfInfoDaoModel> historyConfInfoList);

    Activity getActivity();

    void showToast(String toast, int duration, int gravity);
}
