/*
 * Hosts phone verification as two pages in one layout, a phone-number form and a country-code
 * picker, both wired as listeners to a single PhoneVerificationPresenter. The presenter reads the
 * intent in initData and then drives the pages through the PhoneVerificationView methods:
 * switching page visibility, filling the number and country code, enabling the next button and
 * loading the country list. It ends the flow by finishing this activity and opening either the
 * anonymous-join or the phone-verify-input screen by cloudlink URL. setPresenter attaches
 * listeners only to pages already found, so initView must run before it.
 */
package com.huawei.hwmconf.presentation.view.activity;

import android.view.View;

import com.huawei.cloudlink.annotation.CloudlinkRouter;
import com.huawei.hwmcommonui.ui.popup.navigation.NavigationBar;
import com.huawei.hwmcommonui.ui.view.ComponentUtil;
import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.presentation.presenter.PhoneVerificationPresenter;
import com.huawei.hwmconf.presentation.view.PhoneVerificationView;
import com.huawei.hwmconf.presentation.view.component.CountryCode;
import com.huawei.hwmconf.presentation.view.component.PhoneVerification;
import com.huawei.hwmfoundation.utils.route.Router;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;

@CloudlinkRouter("cloudlink://hwmeeting/conf?action=phoneverification")
public class PhoneVerificationActivity extends BasePhoneVerificationActivity implements PhoneVerificationView {
    private static final String TAG = PhoneVerificationActivity.class.getSimpleName();

    private PhoneVerificationPresenter mPhoneVerificationPresenter;

    private PhoneVerification mPhoneVerificationPage;
    private CountryCode mCountryCodePage;

    @Override
    public void initView() {
        HCLog.i(TAG, " enter initView ");

        mPhoneVerificationPage = findViewById(R.id.conf_vertify_phone_page);
        mCountryCodePage = findViewById(R.id.conf_country_code_page);
    }

    @Override
    public void setPresenter() {
        mPhoneVerificationPresenter = new PhoneVerificationPresenter(this);
        if (mPhoneVerificationPage != null) {
            mPhoneVerificationPage.setListener(mPhoneVerificationPresenter);
        }
        if (mCountryCodePage != null) {
            mCountryCodePage.setListener(mPhoneVerificationPresenter);
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.hwmconf_activity_vertify_phone_layout;
    }

    @Override
    public void initNavigation() {
        // The empty-title navigation bar is set up only when the phone page exists, and that page
        // is then made visible; the country-code page's visibility is left unchanged here.
        if (mPhoneVerificationPage != null) {
            NavigationBar navigationBar = initNavigationBar("", null);
            ConfUI.getInstance().getiThemeHandle().setThemeFont(navigationBar.getBackTextView());
            ComponentUtil.setComponentVisibility(this, mPhoneVerificationPage.getComponentHelper(), View.VISIBLE);
        }
    }

    @Override
    public void initData() {
        if (mPhoneVerificationPresenter != null) {
            mPhoneVerificationPresenter.initDataWithIntent(getIntent());
        }
    }

    @Override
    protected void onResume() {
        HCLog.i(TAG, " start onResume  task no: " + getTaskId());
        super.onResume();
        if (mPhoneVerificationPresenter != null) {
            mPhoneVerificationPresenter.onResume();
        }
    }

    @Override
    protected void onPause() {
        HCLog.i(TAG, " start onPause  task no: " + getTaskId());
        // Unlike onResume and onStop, nothing is forwarded to the presenter here.
        super.onPause();
    }

    @Override
    protected void onStop() {
        HCLog.i(TAG, " start onStop  task no: " + getTaskId());
        super.onStop();
        if (mPhoneVerificationPresenter != null) {
            mPhoneVerificationPresenter.onStop();
        }
    }

    @Override
    public void destroy() {
        HCLog.i(TAG, " start onDestroy  task no: " + getTaskId());
        if (mPhoneVerificationPresenter != null) {
            mPhoneVerificationPresenter.onDestroy();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so back alone does not close the activity; the
        // presenter decides what happens.
        if (mPhoneVerificationPresenter != null) {
            mPhoneVerificationPresenter.onBackPressed();
        }
    }

    @Override
    public void setPhoneNumberUnderlineBackground(boolean isFocus) {
        if (mPhoneVerificationPage != null) {
            mPhoneVerificationPage.setPhoneNumberUnderlineBackground(isFocus);
        }
    }

    @Override
    public void setNextBtnEnable(boolean enable) {
        if (mPhoneVerificationPage != null) {
            mPhoneVerificationPage.setNextBtnEnable(enable);
        }
    }

    @Override
    public void setPhoneNumber(String phoneNumber) {
        if (mPhoneVerificationPage != null) {
            mPhoneVerificationPage.setPhoneNumber(phoneNumber);
        }
    }

    @Override
    public void setCountryCode(String countryCode) {
        if (mPhoneVerificationPage != null) {
            mPhoneVerificationPage.setCountryCode(countryCode);
        }
    }

    @Override
    public void setCountryCodePageVisibility(int visibility) {
        // This setter and the next one have no null check, so they require initView to have found
        // their page.
        ComponentUtil.setComponentVisibility(this, mCountryCodePage.getComponentHelper(), visibility);
    }

    @Override
    public void setPhoneVerificationPageVisibility(int visibility) {
        ComponentUtil.setComponentVisibility(this, mPhoneVerificationPage.getComponentHelper(), visibility);
    }

    @Override
    public void goRouteAnonymousJoinConfActivity(String confId) {
        HCLog.i(TAG, " goRouteAnonymousJoinConfActivity ");
        // Posted to the UI thread. It finishes first, then opens the anonymous-join route with
        // confId appended as given; confId 123 yields a URL ending in &confId=123.
        runOnUiThread(() -> {
            finish();
            Router.openUrl(
                    "cloudlink://hwmeeting/conf?action=anonymousjoinconf" + "&confId=" + confId);
        });
    }

    @Override
    public void getCountryList() {
        if (mCountryCodePage != null) {
            mCountryCodePage.getCountryList();
        }
    }

    @Override
    public String getCountryCode() {
        if (mPhoneVerificationPage != null) {
            return mPhoneVerificationPage.getCountryCode();
        }
        // Returns an empty string rather than null when the page is missing, so callers can use
        // the result directly; getPhoneNumber below does the same.
        return "";
    }

    @Override
    public String getPhoneNumber() {
        if (mPhoneVerificationPage != null) {
            return mPhoneVerificationPage.getPhoneNumber();
        }
        return "";
    }

    @Override
    public void goRoutePhoneVerifyInputActivity(String smcConfId, String smcConfCountryCode, String smcConfPhoneNumber,
                                                boolean isOpenCamera, boolean isOpenMic) {
        HCLog.i(TAG, " goRoutePhoneVerifyInputActivity ");
        runOnUiThread(() -> {
            finish();
            // The booleans are sent as 1 or 0, so camera on and mic off ends the URL with
            // &isOpenCamera=1&isOpenMic=0. The strings are concatenated as given, without URL
            // encoding.
            String param = "&confId=" + smcConfId + "&countryCode=" + smcConfCountryCode + "&phoneNumber="
                    + smcConfPhoneNumber + "&isOpenCamera=" + (isOpenCamera ? "1" : "0") + "&isOpenMic="
                    + (isOpenMic ? "1" : "0");
            Router.openUrl(
                    "cloudlink://hwmeeting/conf?action=phoneverifyinput" + param);
            // The transition animation is applied after finish and the route call, within the same
            // UI-thread task.
            overridePendingTransition(R.anim.hwmconf_enter_anim, R.anim.hwmconf_exit_anim);
        });
    }
}
