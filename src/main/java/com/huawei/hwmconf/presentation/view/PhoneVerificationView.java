/*
 * Adds the phone number page: country code, number field, next button and the visibility of the
 * two pages.
 */
package com.huawei.hwmconf.presentation.view;

// What the phone verification presenter shows on its screen.
public interface PhoneVerificationView extends PhoneVerificationBaseView {
    /**
     * Redeclared from PhoneVerificationBaseView with the same signature, as are
     * goRouteAnonymousJoinConfActivity, hideLoadingDialog and setSliderCheckResult; one
     * implementation serves both.
     */
    void dismissSliderDialog();

    void hideSoftInput();

    String getCountryCode();

    void getCountryList();

    String getPhoneNumber();

    void goRouteAnonymousJoinConfActivity(String confId);

    /**
     * Passes the conference id, country code, phone number and the camera and mic choices on to
     * the code input screen.
     */
    void goRoutePhoneVerifyInputActivity(String smcConfId, String smcConfCountryCode, String smcConfPhoneNumber, boolean isOpenCamera, boolean isOpenMic);

    void hideLoadingDialog();

    void setCountryCode(String countryCode);

    void setCountryCodePageVisibility(int visibility);

    void setNextBtnEnable(boolean enable);

    void setPhoneNumber(String phoneNumber);

    void setPhoneNumberUnderlineBackground(boolean isFocus);

    void setPhoneVerificationPageVisibility(int visibility);

    void setSliderCheckResult(boolean isCheckResultSuccess);
}
