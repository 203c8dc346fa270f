/*
 * Adds or edits a personal external contact. The intent decides the mode and may carry an existing
 * contact's details. An edit form and a country-code picker share one screen, and only one of them
 * is visible at a time. One of two title views is shown depending on the keyboard and the picker.
 * Confirming the form builds a contact model and sends it to the add or modify call. The result is
 * handled on the main thread: a toast is shown, and on success the screen returns RESULT_OK,
 * closes and posts a contact-list reload event.
 */
package com.huawei.contact;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.cloudlink.annotation.CloudlinkRouter;
import com.huawei.cloudlink.tup.model.Sno;
import com.huawei.contact.model.ContactDetailModel;
import com.huawei.contact.util.ContactUtil;
import com.huawei.contact.view.EditContact;
import com.huawei.hwmbiz.contact.api.impl.ExternalContactInfoImpl;
import com.huawei.hwmbiz.contact.cache.model.ExternalContactInfoModel;
import com.huawei.hwmclink.R;
import com.huawei.hwmcommonui.ui.view.ComponentUtil;
import com.huawei.hwmcommonui.ui.view.activity.BaseActivity;
import com.huawei.hwmcommonui.utils.KeyboardListener;
import com.huawei.hwmconf.presentation.view.component.CountryCode;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmlogger.HCLog;
import com.mapp.hcmobileframework.eventbus.SnoRequestEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;

@CloudlinkRouter("cloudlink://hwmeeting/EditContactActivity")
public class EditContactActivity extends BaseActivity {
    private static final String TAG = EditContactActivity.class.getSimpleName();

    private EditContact mEditContact;

    private CountryCode mCountryCodePage;

    private ContactDetailModel contactDetailModel;

    private ImageView backIv;

    private TextView titleTv1;

    private TextView titleTv2;

    /**
     * Starts true, but when an intent exists it is overwritten from the extra with a default of
     * false, so true survives only when there is no intent.
     */
    private boolean isEditContact = true;

    /**
     * True while the country-code picker is the visible component; onBackPressed and titleChange
     * branch on it.
     */
    private boolean isCountryCodePage;

    /**
     * Updated by the soft-keyboard listener and read only by titleChange.
     */
    private boolean isKeyBoardShow = false;

    @Override
    public void initParamsFromIntent(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // A failure while reading extras is only logged; the fields keep whatever values they
        // already had.
        try {
            isEditContact = intent.getBooleanExtra("isEditContact", false);
            Serializable contactDetail = intent.getSerializableExtra("contactDetail");
            // The instanceof test also rejects a missing extra, so contactDetailModel stays null
            // when adding a new contact.
            if (contactDetail instanceof ContactDetailModel) {
                contactDetailModel = (ContactDetailModel) contactDetail;
            }
        } catch (Exception e) {
            HCLog.e(TAG, e.toString());
        }
    }

    @Override
    public void setPresenter() {

    }

    @Override
    public int bindLayout() {
        return R.layout.hwmconf_edit_contact_activity;
    }

    @Override
    public void initNavigation() {
        addEmptyNavigationBar();
        setNavigationBackgroundColor(R.color.hwmconf_white);
    }

    @Override
    public void initData() {
        // Dereferences mEditContact, so it relies on initView having already run;
        // contactDetailModel may be null here in add mode.
        mEditContact.setContactParam(contactDetailModel);
    }

    @Override
    public void initView() {
        mEditContact = findViewById(R.id.edit_contact);
        mCountryCodePage = findViewById(R.id.conf_country_code_page);
        backIv = findViewById(R.id.common_top_back);
        titleTv1 = findViewById(R.id.common_top_title1);
        titleTv2 = findViewById(R.id.common_top_title2);
        // Asks the picker to obtain its country list up front, before it is ever shown.
        mCountryCodePage.getCountryList();
        mEditContact.setEditContact(isEditContact);
        // Both titles start with the form's title; titleChange later decides which one is visible
        // and retitles titleTv1 when the picker opens.
        titleTv1.setText(mEditContact.getComponentHelper().getTitle());
        titleTv2.setText(mEditContact.getComponentHelper().getTitle());
        // Picking a country writes the code into the form and switches back to the form page.
        mCountryCodePage.setListener(strCountryCode -> {
            mEditContact.setCountryCode(strCountryCode);
            showCountryCodePage(false);
        });

        titleTv1.setOnClickListener(v -> this.onBackPressed());

        backIv.setOnClickListener(v -> this.onBackPressed());

        mEditContact.setListener(new EditContact.Listener() {
            @Override
            public void inputOk(EditContact.ContactParam param) {
                // A null param submits nothing; the loading indicator is only shown once a request
                // is about to start.
                if (param == null) {
                    return;
                }
                hideSoftInput();
                showLoading(true);
                doOkLogic(param);
            }

            @Override
            public void showCountryCodePage() {
                hideSoftInput();
                EditContactActivity.this.showCountryCodePage(true);
            }
        });

        // Each keyboard show or hide recomputes which title view is visible.
        KeyboardListener.setListener(this, new KeyboardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                isKeyBoardShow = true;
                titleChange();
            }

            @Override
            public void keyBoardHide(int height) {
                isKeyBoardShow = false;
                titleChange();
            }
        });
    }

    @Override
    public void onBackPressed() {
        hideSoftInput();
        // Back first closes the picker if it is open and stays on the form; otherwise it finishes.
        // When the view was never bound, nothing beyond hiding the keyboard happens.
        if (mEditContact != null) {
            if (isCountryCodePage) {
                showCountryCodePage(false);
                return;
            }
            finish();
        }
    }

    /***********************************PRIVATE**************************************/
    private void doOkLogic(EditContact.ContactParam param) {
        if (param == null) {
            return;
        }
        ExternalContactInfoModel externalContactInfoModel = new ExternalContactInfoModel();
        externalContactInfoModel.setAddress(param.getAddress());
        externalContactInfoModel.setCorpName(param.getCompany());
        externalContactInfoModel.setCountry(param.getCountryStr());
        // Plain string concatenation with no separator, so a code "+1" and a number "5550100" are
        // stored as "+15550100".
        externalContactInfoModel.setPhone(param.getCountryCode() + param.getPhone());
        externalContactInfoModel.setType("PERSONAL");
        externalContactInfoModel.setDeptName(param.getDepartment());
        externalContactInfoModel.setEmail(param.getEmail());
        externalContactInfoModel.setExternalContact(true);
        // contactDetailModel may be absent when adding a contact, in which case no id is set.
        if (contactDetailModel != null) {
            externalContactInfoModel.setId(contactDetailModel.getContactId());
        }
        externalContactInfoModel.setName(param.getName());
        externalContactInfoModel.setPosition(param.getJob());
        // The mode chooses modify or add. Both paths differ only in their toast texts and share
        // doOperateResult for the outcome.
        if (isEditContact) {
            ExternalContactInfoImpl.getInstance(getApplication()).modifyExternalContact(externalContactInfoModel)
                    .observeOn(AndroidSchedulers.mainThread())//规定观察者接收事件的线程（必须主线程）
                    .subscribe(b -> {
                                ContactUtil.showToast(Utils.getResContext()
                                        .getString(R.string.hwmconf_edit_contact_success_tips), EditContactActivity.this);
                                doOperateResult(true);
                            },
                            e -> {
                                ContactUtil.showToast(Utils.getResContext()
                                        .getString(R.string.hwmconf_edit_contact_fail_tips), EditContactActivity.this);
                                doOperateResult(false);
                            });
        } else {
            ExternalContactInfoImpl.getInstance(getApplication()).addExternalContact(externalContactInfoModel)
                    .observeOn(AndroidSchedulers.mainThread())//规定观察者接收事件的线程（必须主线程）
                    .subscribe(b -> {
                                ContactUtil.showToast(Utils.getResContext()
                                        .getString(R.string.hwmconf_add_contact_success_tips), EditContactActivity.this);
                                doOperateResult(true);
                            },
                            e -> {
                                ContactUtil.showToast(Utils.getResContext()
                                        .getString(R.string.hwmconf_add_contact_fail_tips), EditContactActivity.this);
                                doOperateResult(false);
                            });
        }
    }

    /**
     * titleTv1 is shown when the keyboard is up or the picker is open, and titleTv2 otherwise. For
     * example, with the picker open and the keyboard hidden, titleTv1 is visible and carries the
     * picker's title.
     */
    private void titleChange() {
        titleTv1.setText(isCountryCodePage ? mCountryCodePage.getComponentHelper().getTitle() :
                mEditContact.getComponentHelper().getTitle());
        titleTv1.setVisibility((isKeyBoardShow || isCountryCodePage) ? View.VISIBLE : View.GONE);
        titleTv2.setVisibility((isKeyBoardShow || isCountryCodePage) ? View.GONE : View.VISIBLE);
    }

    private void reloadContactList() {
        HCLog.i(TAG, "reloadContactList ");
        // Posts a "reloadContactList" request with a freshly built sequence number and no payload
        // on the default EventBus, for whichever subscriber handles it.
        SnoRequestEvent snoRequestEvent = new SnoRequestEvent("reloadContactList",
                Sno.buildSno(), null);
        EventBus.getDefault().post(snoRequestEvent);
    }

    private void showCountryCodePage(boolean isShow) {
        // Hides one component and shows the other. isShow true hides the form and shows the
        // picker; false does the reverse.
        ComponentUtil.setComponentVisibility(this,
                isShow ? mEditContact.getComponentHelper() : mCountryCodePage.getComponentHelper(), View.GONE);
        ComponentUtil.setComponentVisibility(this,
                isShow ? mCountryCodePage.getComponentHelper() : mEditContact.getComponentHelper(), View.VISIBLE);
        // The flag is set before titleChange so that the title reflects the page just shown.
        isCountryCodePage = isShow;
        titleChange();
    }

    private void doOperateResult(boolean isSuccess) {
        hideSoftInput();
        // On failure the activity stays open with no result set; the loading indicator is hidden
        // in both cases.
        if (isSuccess) {
            setResult(RESULT_OK, new Intent());
            finish();
            reloadContactList();
        }
        hideLoading();
    }

}
