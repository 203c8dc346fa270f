/*
 * Drives the phone-number step of anonymous conference joining, switching one screen between a
 * phone-entry page and a country-code picker. The stored number and country code are loaded on
 * init and saved again when Next is pressed. Next copies the entered values into the inherited
 * mCountryCode and mPhoneNumber fields and starts the base class's slider check. Its result either
 * routes straight to the code-entry screen or opens a slider dialog, carrying the conference id
 * and camera/mic flags taken from a sticky EventBus event.
 */
package com.huawei.hwmconf.presentation.presenter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.huawei.hwmbiz.eventbus.AnonymousJoinConfInfoState;
import com.huawei.hwmconf.presentation.view.PhoneVerificationView;
import com.huawei.hwmconf.presentation.view.component.CountryCode;
import com.huawei.hwmconf.presentation.view.component.PhoneVerification;
import com.huawei.hwmconf.sdk.dao.impl.ConfSysDaoImpl;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.model.result.GetSliderResultInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PhoneVerificationPresenter extends BasePhoneVerificationPresenter
        implements Presenter, PhoneVerification.Listener, CountryCode.Listener {
    private static final String TAG = PhoneVerificationPresenter.class.getSimpleName();

    private PhoneVerificationView mPhoneVerificationView;

    /**
     * True while the phone-entry page is shown and false while the country-code picker is;
     * onBackPressed reads it to decide where Back goes, and only
     * setPhoneVerificationPageVisibility changes it.
     */
    private boolean isPhoneVerificationPage = true;

    public PhoneVerificationPresenter(PhoneVerificationView phoneVerificationView) {
        super(phoneVerificationView);
        mPhoneVerificationView = phoneVerificationView;
        // The subscription is sticky, so registering here delivers the last posted
        // AnonymousJoinConfInfoState at once and fills mConfId and the media flags before any
        // routing reads them.
        EventBus.getDefault().register(this);
    }

    /**
     * The intent's contents are not read; a non-null intent only starts the asynchronous loads of
     * the stored code and number plus the country list request, and the two loads may finish in
     * either order.
     */
    public void initDataWithIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        initCountryCode();
        initPhoneNumber();
        if (mPhoneVerificationView != null) {
            mPhoneVerificationView.getCountryList();
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        // Stopped before the view is dropped; afterwards the null view turns late RxJava callbacks
        // into no-ops, and unregistering stops further EventBus deliveries.
        finishSliderImageAutoRefresh();
        mPhoneVerificationView = null;
        EventBus.getDefault().unregister(this);
    }

    public void onBackPressed() {
        HCLog.i(TAG, " onBackPressed ");
        if (mPhoneVerificationView != null) {
            // On the phone page Back leaves for the anonymous join screen with the current
            // conference id; on the picker it only swaps back to the phone page, which sets the
            // flag to true again.
            if (isPhoneVerificationPage) {
                mPhoneVerificationView.goRouteAnonymousJoinConfActivity(this.mConfId);
            } else {
                mPhoneVerificationView.setCountryCodePageVisibility(View.GONE);
                setPhoneVerificationPageVisibility(View.VISIBLE);
            }
        }
    }

    private void setPhoneVerificationPageVisibility(int visibility) {
        if (mPhoneVerificationView != null) {
            mPhoneVerificationView.setPhoneVerificationPageVisibility(visibility);
            // Any value other than VISIBLE, INVISIBLE included, counts as leaving the phone page.
            isPhoneVerificationPage = visibility == View.VISIBLE;
        }
    }

    @Override
    public void onPhoneNumberTextFocusChangeListener(EditText view, boolean hasFocus) {
        if (mPhoneVerificationView != null && view != null) {
            mPhoneVerificationView.setPhoneNumberUnderlineBackground(hasFocus);
        }
    }

    @Override
    public void onClickSelectCountryCode() {  // 国家选择按钮
        if (mPhoneVerificationView != null) {
            // 点击国家码，首页改为不可见
            setPhoneVerificationPageVisibility(View.GONE);
            // 隐藏软键盘
            mPhoneVerificationView.hideSoftInput();
            mPhoneVerificationView.setCountryCodePageVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClickNextBtn() {
        HCLog.i(TAG, " userClick next btn");
        Foundation.getUTHandle().addUTUiUserClick("AnonymousJoinConf", "next_step", null);
        if (mPhoneVerificationView != null) {
            // Copied before the slider check because the result handlers pass these fields, not
            // the view's contents, on to the code-entry screen.
            mCountryCode = mPhoneVerificationView.getCountryCode();
            mPhoneNumber = mPhoneVerificationView.getPhoneNumber();
            checkNeedSliderAuth();

            // 持久化手机号
            ConfSysDaoImpl.getInstance(Utils.getApp()).savePhoneNumber(mPhoneVerificationView.getPhoneNumber())
                    .subscribe(ret -> HCLog.i(TAG, "savePhoneNumber result: " + ret),
                            e -> HCLog.e(TAG, e.toString()));

            // 持久化国家区号
            ConfSysDaoImpl.getInstance(Utils.getApp()).saveCountryCode(mPhoneVerificationView.getCountryCode())
                    .subscribe(ret -> HCLog.i(TAG, "saveCountryCode result: " + ret),
                            e -> HCLog.e(TAG, e.toString()));
        }
    }

    @Override
    public void handleCheckNeedSliderSuccess(GetSliderResultInfo info) {
        HCLog.i(TAG, " checkNeedSliderAuth success");
        if (mPhoneVerificationView != null) {
            // A null info or an empty shadow or slider image name means no slider is needed, so
            // the user is routed directly; only when both names are present is the dialog shown.
            if (info == null || TextUtils.isEmpty(info.getShadowImageName()) || TextUtils
                    .isEmpty(info.getSliderImageName())) {
                mPhoneVerificationView.goRoutePhoneVerifyInputActivity(mConfId, mCountryCode, mPhoneNumber,
                        mIsCameraOn, mIsMicOn); //不需要滑块验证跳到验证码页面
            } else {
                //需要滑块验证
                showSliderDialog(info);
            }
        }
    }

    private void initPhoneNumber() {
        ConfSysDaoImpl.getInstance(Utils.getApp()).getPhoneNumber()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(phoneNumber -> {
                    if (mPhoneVerificationView != null) {
                        // A null stored number is shown as an empty field while mPhoneNumber takes
                        // the raw value; either way, e.g. null or "", Next starts disabled.
                        if (TextUtils.isEmpty(phoneNumber)) {
                            mPhoneVerificationView.setPhoneNumber("");
                        } else {
                            mPhoneVerificationView.setPhoneNumber(phoneNumber);
                        }
                        mPhoneNumber = phoneNumber;
                        mPhoneVerificationView.setNextBtnEnable(!TextUtils.isEmpty(mPhoneNumber));
                    }
                }, error -> HCLog.e(TAG, error.toString()));
    }

    private void initCountryCode() {
        ConfSysDaoImpl.getInstance(Utils.getApp()).getCountryCode()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(countryCode -> {
                    if (mPhoneVerificationView != null) {
                        // With nothing stored the view shows the literal default but mCountryCode
                        // keeps its previous value; onClickNextBtn reads the code back from the
                        // view, so the displayed default is what gets used.
                        if (TextUtils.isEmpty(countryCode)) {
                            mPhoneVerificationView.setCountryCode("+86");
                        } else {
                            mCountryCode = countryCode;
                            mPhoneVerificationView.setCountryCode(mCountryCode);
                        }
                    }
                }, error -> HCLog.e(TAG, error.toString()));
    }

    @Override
    public void onSelectCountryCode(String countryCode) { // contact list 选择国家码/点击返回按钮
        if (mPhoneVerificationView != null) {
            mPhoneVerificationView.setCountryCode(countryCode);// 更新国家码控件
            // 更新下一步按钮状态
            mPhoneVerificationView.setCountryCodePageVisibility(View.GONE);
            // Next is enabled only when the number is non-empty, for any country code.
            if (!StringUtil.isChineseCountryCode(countryCode)) {
                // The comparison is against exactly "", so a number made only of spaces still
                // enables Next.
                if ("".equals(mPhoneVerificationView.getPhoneNumber())) {
                    mPhoneVerificationView.setNextBtnEnable(false);
                } else {
                    mPhoneVerificationView.setNextBtnEnable(true);
                }
            } else {
                mPhoneVerificationView.setNextBtnEnable(!"".equals(mPhoneVerificationView.getPhoneNumber()));
            }
            // Showing the phone page last also resets isPhoneVerificationPage, so the next Back
            // leaves the screen instead of switching pages.
            setPhoneVerificationPageVisibility(View.VISIBLE);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void subscribeAnonymousJoinConfInfoState(AnonymousJoinConfInfoState state) {
        HCLog.i(TAG, " get AnonymousJoinConfInfo");
        mConfId = state.getConfId();
        mIsCameraOn = state.isOpenCam();
        mIsMicOn = state.isOpenMic();
    }

    @Override
    public void handleRequestVerifyCodeSuccess() {
        if (mPhoneVerificationView != null) {
            mPhoneVerificationView.hideLoadingDialog();
            // Auto refresh is stopped and the slider marked passed before the dialog is dismissed;
            // then the code-entry screen opens with the collected fields and this one finishes.
            finishSliderImageAutoRefresh();
            mPhoneVerificationView.setSliderCheckResult(true);
            mPhoneVerificationView.dismissSliderDialog();
            mPhoneVerificationView.goRoutePhoneVerifyInputActivity(mConfId, mCountryCode, mPhoneNumber, mIsCameraOn,
                    mIsMicOn);
            mPhoneVerificationView.justFinish();
        }
    }
}
