/*
 * Base activity that implements the phone verification view callbacks: a full-screen loading
 * indicator, a route to anonymous join, and a slider captcha dialog. showSliderDialog builds the
 * single SliderDialog on its first call and refills that same dialog with new images on later
 * calls. setSliderCheckResult swaps the drag thumb for a success or failure image and text.
 * dismissSliderDialog dismisses the dialog and clears the field, so the next show builds a fresh
 * one. Most of the dialog work is posted through runOnUiThread, so callers on other threads can
 * invoke it.
 */
package com.huawei.hwmconf.presentation.view.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.huawei.hwmcommonui.ui.popup.dialog.slider.SliderDialog;
import com.huawei.hwmcommonui.ui.popup.dialog.slider.SliderDialogBuilder;
import com.huawei.hwmcommonui.ui.popup.loading.GlobalLoadingBuilder;
import com.huawei.hwmcommonui.ui.view.verifycode.SliderCaptcha;
import com.huawei.hwmcommonui.utils.DensityUtil;
import com.huawei.hwmconf.presentation.view.PhoneVerificationBaseView;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.BitmapUtil;
import com.huawei.hwmfoundation.utils.DeviceUtil;
import com.huawei.hwmfoundation.utils.route.Router;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.model.result.GetSliderResultInfo;

import rxhttp.wrapper.utils.IOUtil;

public class BasePhoneVerificationActivity extends ConfBaseActivity implements PhoneVerificationBaseView {

    private static final String TAG = "BasePhoneVerificationActivity";

    /**
     * Shared by the create, reset, result and dismiss methods. Null means there is no dialog, and
     * dismissSliderDialog sets it back to null.
     */
    private SliderDialog sliderDialog = null;

    /**
     * Only the builder from the latest showLoadingDialog call is kept, so hideLoadingDialog
     * dismisses that one alone.
     */
    private GlobalLoadingBuilder mGlobalLoadingBuilder;


    @Override
    public void setPresenter() {
    }

    @Override
    public void showLoadingDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A new builder is made on every call. If an earlier one is still showing, this
                // field no longer refers to it.
                mGlobalLoadingBuilder = new GlobalLoadingBuilder(BasePhoneVerificationActivity.this);
                mGlobalLoadingBuilder.setCanceledOnTouchOutside(false).show();
            }
        });
    }

    @Override
    public void hideLoadingDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mGlobalLoadingBuilder != null) {
                    mGlobalLoadingBuilder.dismiss();
                }
            }
        });
    }

    @Override
    public void goRouteAnonymousJoinConfActivity(String confId) {
        HCLog.i(TAG, " goRouteAnonymousJoinConfActivity ");
        // The activity finishes before the route opens. confId is appended to the query string
        // exactly as given.
        runOnUiThread(() -> {
            finish();
            Router.openUrl("cloudlink://hwmeeting/conf?action=anonymousjoinconf&confId=" + confId);
        });
    }

    @Override
    public void justFinish() {
        runOnUiThread(() -> finish());
    }

    @Override
    public int bindLayout() {
        return 0;
    }

    @Override
    public void initParamsFromIntent(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initNavigation() {

    }

    @Override
    public Activity getActivity() {
        return this;
    }


    /**
     * Reads both image names from the result and decodes them to bitmaps. The shadow is scaled to
     * the screen and the dialog is shown; after that come the cancelable flag, the y position and
     * the slider image.
     */
    private SliderDialog createSliderDialog(Activity activity, GetSliderResultInfo getSliderResultInfo,
        SliderCaptcha.Listener listener) {
        Bitmap sliderBitmap = BitmapUtil.stringToBitmap(IOUtil.read(getSliderResultInfo.getSliderImageName()));
        Bitmap shadowBitmap = BitmapUtil.stringToBitmap(IOUtil.read(getSliderResultInfo.getShadowImageName()));

        // The same scale is passed for the shadow block and the slider image, so the two pieces
        // stay matched in size.
        float scale = getScale(shadowBitmap);

        HCLog.i(TAG, "createSliderDialog: scale:" + scale);

        Bitmap shadowNewBmp = BitmapUtil.createBlockBitmap(shadowBitmap, scale);
        SliderDialog sliderDialog =
                new SliderDialogBuilder(activity).setShadowImage(shadowNewBmp).setSliderListener(listener).show();
        sliderDialog.setCancelable(true);
        sliderDialog.setPointY(getSliderResultInfo.getPointY());
        sliderDialog.setSliderImage(sliderBitmap, scale);
        return sliderDialog;
    }

    /**
     * Does the same decoding and scaling as createSliderDialog, but on the existing dialog: it
     * resets the seekbar and then shows the dialog again. If the field is null, the bitmaps are
     * still decoded but nothing is shown.
     */
    private void resetSliderDialog(GetSliderResultInfo getSliderResultInfo) {
        if (getSliderResultInfo == null) {
            HCLog.e(TAG, " resetSliderDialog getSliderResultInfo is null ");
            return;
        }
        Bitmap sliderBitmap = BitmapUtil.stringToBitmap(IOUtil.read(getSliderResultInfo.getSliderImageName()));

        Bitmap shadowBitmap = BitmapUtil.stringToBitmap(IOUtil.read(getSliderResultInfo.getShadowImageName()));

        float scale = getScale(shadowBitmap);

        HCLog.i(TAG, "resetSliderDialog: scale:" + scale);

        Bitmap shadowNewBmp = BitmapUtil.createBlockBitmap(shadowBitmap, scale);

        if (sliderDialog != null) {
            sliderDialog.resetSeekbar();
            sliderDialog.setShadowImage(shadowNewBmp);
            sliderDialog.setCancelable(true);
            sliderDialog.setPointY(getSliderResultInfo.getPointY());
            sliderDialog.setSliderImage(sliderBitmap, scale);
            sliderDialog.show();
        }
    }

    /**
     * Fits the shadow into the screen width minus a 32dp margin on each side. Example: a 1080px
     * screen at density 3 gives 1080 − 192 = 888. A 300px-wide shadow then gets 2.96, and a
     * 200px-wide one gets 4.44, which is capped to 3.2. A null bitmap gives 0.
     */
    private float getScale(Bitmap shadowBitmap) {
        if (shadowBitmap == null) {
            HCLog.e(TAG, " getScale shadowBitmap is null");
            return 0;
        }
        float scale = (DeviceUtil.getScreenWidth() - DensityUtil.dp2px(32f) * 2) * 1f / shadowBitmap.getWidth();
        // 限制最大缩放倍数
        if (scale > 3.2) {
            scale = 3.2f;
        }
        return scale;
    }

    /**
     * Unlike the show and dismiss methods, this runs on the caller's thread without runOnUiThread.
     * It does nothing when no dialog exists.
     */
    @Override
    public void setSliderCheckResult(boolean isCheckResultSuccess) {
        if (sliderDialog != null) {
            sliderDialog.setSeekbarThumbVisibility(View.GONE);
            sliderDialog.setSliderSeekbarResultVisibility(View.VISIBLE);
            sliderDialog.setSliderVerifyResultImage(
                    isCheckResultSuccess ? Utils.getApp().getDrawable(R.drawable.hwmconf_slider_vertification_success)
                            : Utils.getApp().getDrawable(R.drawable.hwmconf_slider_vertification_failed));
            sliderDialog.setSliderVerifyResultText(
                    isCheckResultSuccess ? Utils.getResContext().getString(
                            com.huawei.cloudlink.permission.R.string.hwmconf_successful_verification)
                            : Utils.getResContext().getString(
                                    com.huawei.cloudlink.permission.R.string.hwmconf_drag_again));

            sliderDialog.setSliderVerifyResultTextColor(
                    isCheckResultSuccess ? Utils.getApp().getResources().getColor(R.color.hwmconf_color_gray_cccccc)
                            : Utils.getApp().getResources().getColor(R.color.hwmconf_color_gray_333333));
            // The dialog is shown again if it was hidden, so the user can see the result.
            if (!sliderDialog.isShowing()) {
                sliderDialog.show();
            }
        }
    }

    @Override
    public void showSliderDialog(GetSliderResultInfo getSliderResultInfo, SliderCaptcha.Listener listener) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A dialog is neither created nor reset once the activity is finishing or
                // destroyed. Only a log line is written.
                if (!isFinishing() && !isDestroyed()) {
                    if (sliderDialog == null) {
                        sliderDialog = createSliderDialog(getActivity(), getSliderResultInfo, listener);
                    } else {
                        resetSliderDialog(getSliderResultInfo);
                    }
                } else {
                    HCLog.i(TAG, "cur activity is finish:");
                }
            }
        });

    }

    @Override
    public void dismissSliderDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (sliderDialog != null) {
                    sliderDialog.dismiss();
                    // Clearing the field makes the next showSliderDialog create a new dialog
                    // instead of resetting this one.
                    sliderDialog = null;
                }
            }
        });

    }

    @Override
    public boolean isSliderDialogShowing() {
        // Returns false while the activity is finishing or destroyed, even if the dialog still
        // reports that it is showing.
        if (!isFinishing() && !isDestroyed()) {
            if (sliderDialog != null && sliderDialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

}
