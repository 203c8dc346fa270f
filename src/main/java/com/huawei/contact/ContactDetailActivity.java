/*
 * Shows one contact's details and lets the user call them, join their personal meeting, favorite
 * or unfavorite them, or edit and delete an external contact from a drop-down menu.
 * initParamsFromIntent reads the serialized model from the intent. initData then runs refreshData,
 * which reloads the contact from the local contact database, or from the server if that query
 * fails. It replaces mContactDetailModel and then runs initViewData, initAvatar and
 * setSureBtnResAndId in that order. The flags isExternalContact, isFavorites, isHardTerminal and
 * isMyself are shared across these steps and decide which rows, icons and actions appear.
 * Scrolling fades the name and avatar and moves the name into the navigation bar once the header
 * has scrolled away.
 */
package com.huawei.contact;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.cloudlink.annotation.CloudlinkRouter;
import com.huawei.cloudlink.tup.model.Sno;
import com.huawei.contact.model.ContactDetailModel;
import com.huawei.contact.presenter.ContactDetailJoinConfPresenter;
import com.huawei.contact.presenter.ContactDetailSureBtnRes;
import com.huawei.contact.presenter.ExternalContactType;
import com.huawei.contact.util.ContactUtil;
import com.huawei.contact.view.ContactDetailJoinConfView;
import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmbiz.contact.api.impl.CorporateContactInfoImpl;
import com.huawei.hwmbiz.contact.api.impl.ExternalContactInfoImpl;
import com.huawei.hwmbiz.contact.api.impl.HeadPortraitInfoImpl;
import com.huawei.hwmbiz.contact.cache.MyInfoCache;
import com.huawei.hwmbiz.contact.cache.model.CorporateContactInfoModel;
import com.huawei.hwmbiz.contact.db.impl.CorporateContactInfoDBImpl;
import com.huawei.hwmclink.R;
import com.huawei.hwmcommonui.ui.drawable.CircleHeaderDefaultDrawable;
import com.huawei.hwmcommonui.ui.popup.dialog.base.BaseDialogBuilder;
import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopupWindowBuilder;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopupWindowItemCallBack;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopupWindowViewCallBack;
import com.huawei.hwmcommonui.ui.view.GradationLayout;
import com.huawei.hwmcommonui.ui.view.MScrollView;
import com.huawei.hwmcommonui.ui.view.activity.BaseActivity;
import com.huawei.hwmcommonui.utils.colorpick.ColorPicker;
import com.huawei.hwmconf.sdk.dao.model.ConfInfoDaoModel;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.callback.HwmCallback;
import com.huawei.hwmfoundation.callback.HwmCancelableCallBack;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmfoundation.utils.route.HCActivityManager;
import com.huawei.hwmlogger.HCLog;
import com.mapp.hcmobileframework.eventbus.SnoRequestEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@CloudlinkRouter("cloudlink://hwmeeting/ContactDetailActivity")
public class ContactDetailActivity extends BaseActivity implements View.OnClickListener, ContactDetailJoinConfView {
    private static final String TAG = ContactDetailActivity.class.getSimpleName();

    /**
     * Request code for the edit screen; onActivityResult does not check it, so any RESULT_OK
     * result closes this screen.
     */
    private static final int EDIT_CONTACT_REQUESTCODE = 100;

    /**
     * Tags set on the external-contact menu items by initItemViewGroup; the popup callback
     * compares the tapped item's tag against the edit tag to choose between editing and deleting.
     */
    private static final String POPUPWINDOW_STR_EDIT = "CONTACT_DETAIL_EDIT";
    private static final String POPUPWINDOW_STR_DELETE = "CONTACT_DETAIL_DELETE";

    /**
     * Matched against the tag of the item tapped in the mobile-number popup to choose between a
     * meeting call and a phone call.
     */
    private static final String POPUPWINDOW_STR_DIAL_BY_MEETING = "CONTACT_DETAIL_DIAL_BY_MEETING";
    private static final String POPUPWINDOW_STR_DIAL_BY_MOBILE = "CONTACT_DETAIL_DIAL_BY_MOBILE";

    /**
     * Created in setPresenter and used by joinConf to join the contact's personal meeting ID;
     * initData checks it for null before use.
     */
    private ContactDetailJoinConfPresenter confDetailJoinconfPresenter;
    /**
     * Starts as the model passed in the intent and is replaced by refreshData with the stored or
     * downloaded record, so later reads see the refreshed data.
     */
    private ContactDetailModel mContactDetailModel;
    /**
     * Read first from the intent model and reset by initViewData; it decides the navigation bar's
     * right button, what onSureClicked does, and which query refreshData runs.
     */
    private boolean isExternalContact = false;
    /**
     * When set, the avatar is a "-" placeholder, the bound-number row is relabelled, and
     * doShowMyInfo skips the self check.
     */
    private boolean isHardTerminal = false;
    ImageView mContactDetailAvatar;
    GradationLayout mContactDetailHeadLayout;
    private View mContactDetailPersonalConfIdLayout;
    private View mContactDetailExternalLayout;
    private View mContactDetailExternalDivider;
    private View mContactDetailSipNumberLayout;
    private View mContactDetailRootView;
    private View mContactDetailMobileLayout;
    private View mContactDetailEmailLayout;
    private View mContactDetailAddressLayout;
    private View mContactDetailCorpLayout;
    private View mContactDetailDeptLayout;
    private View mContactDetailJobLayout;
    private View mContactDetailCorpDivider;
    private TextView mContactDetailName;
    private TextView mContactDetailExternal;
    private TextView mContactDetailSipNumberTitle;
    private TextView mContactDetailSipNumber;
    private View mContactDetailSipNumberAudio;
    private View mContactDetailSipNumberVideo;
    private TextView mContactDetailPersonalConfId;
    private View mContactDetailPersonalConfIdAudio;
    private View mContactDetailPersonalConfIdVideo;
    private TextView mContactDetailMobile;
    private View mContactDetailMobileAudio;
    private TextView mContactDetailEmail;
    private TextView mContactDetailAddress;
    private TextView mContactDetailCorp;
    private TextView mContactDetailDept;
    private TextView mContactDetailJob;
    /**
     * Set by refreshData from the stored record and cleared after a delete; it picks the favourite
     * or unfavourite icon and whether a tap collects the contact or asks to cancel.
     */
    boolean isFavorites = false;// 是否收藏
    /**
     * Set only by doShowMyInfo when the shown account equals the signed-in account; it blocks
     * audio and video calls to the bound number.
     */
    private boolean isMyself = false;// 是否是我自己

    /**
     * Keeps the "contactDetail" extra only when it is a ContactDetailModel. If the extra is
     * missing or of another type, reading isExternalContact from the null model throws. The
     * exception is logged and the model stays null, so initData closes the screen.
     */
    @Override
    public void initParamsFromIntent(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        try {
            // 序列化方式传过来的数据
            Serializable data = intent.getSerializableExtra("contactDetail");
            if (data instanceof ContactDetailModel) {
                mContactDetailModel = (ContactDetailModel) data;
            }
            isExternalContact = mContactDetailModel.isExternalContact();
        } catch (Exception e) {
            HCLog.e(TAG, e.toString());
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.hwmconf_activity_contact_detail_layout;
    }

    /**
     * Looks up every row and its call buttons. Rows are made visible later by setViewText, and
     * only when their value is non-empty.
     */
    @Override
    public void initView() {
        mContactDetailRootView = findViewById(R.id.hwmconf_contact_detail_container);
        mContactDetailExternalLayout = findViewById(R.id.hwmconf_contact_detail_external_layout);
        mContactDetailExternal = findViewById(R.id.hwmconf_contact_detail_external);
        mContactDetailExternalDivider = findViewById(R.id.hwmconf_contact_detail_external_divider);

        MScrollView scrollView = findViewById(R.id.hwmconf_contact_detail_scroll);
        // Recomputes the name and avatar fade and the navigation bar title on every scroll event.
        scrollView.setOnScrollListener((x, y, oldX, oldY) -> calculatePosition());
        mContactDetailHeadLayout = findViewById(R.id.hwmconf_contact_detail_head_layout);
        mContactDetailAvatar = findViewById(R.id.hwmconf_contact_detail_head_avatar);
        mContactDetailName = findViewById(R.id.hwmconf_contact_detail_head_name);

        mContactDetailSipNumberLayout = findViewById(R.id.hwmconf_contact_detail_sip_number_layout);
        mContactDetailSipNumberTitle = findViewById(R.id.hwmconf_contact_detail_sip_number_title);
        mContactDetailSipNumber = findViewById(R.id.hwmconf_contact_detail_sip_number);
        mContactDetailSipNumberAudio = findViewById(R.id.hwmconf_contact_detail_sip_number_audio);
        mContactDetailSipNumberVideo = findViewById(R.id.hwmconf_contact_detail_sip_number_video);
        initOnclickListener(mContactDetailSipNumberAudio);
        initOnclickListener(mContactDetailSipNumberVideo);

        mContactDetailPersonalConfIdLayout = findViewById(R.id.hwmconf_contact_detail_personal_confid_layout);
        mContactDetailPersonalConfId = findViewById(R.id.hwmconf_contact_detail_personal_confid);
        // 个人id目前没有audio按钮 先占着位置
        mContactDetailPersonalConfIdAudio = findViewById(R.id.hwmconf_contact_detail_personal_confid_audio);
        // The personal-ID audio button is hidden but still gets a listener; onClick handles audio
        // and video on that row the same way.
        ContactUtil.setViewVisibility(mContactDetailPersonalConfIdAudio, View.GONE);
        mContactDetailPersonalConfIdVideo = findViewById(R.id.hwmconf_contact_detail_personal_confid_video);
        initOnclickListener(mContactDetailPersonalConfIdAudio);
        initOnclickListener(mContactDetailPersonalConfIdVideo);

        mContactDetailMobileLayout = findViewById(R.id.hwmconf_contact_detail_mobile_layout);
        mContactDetailMobile = findViewById(R.id.hwmconf_contact_detail_mobile);
        mContactDetailMobileAudio = findViewById(R.id.hwmconf_contact_detail_mobile_audio);
        initOnclickListener(mContactDetailMobileAudio);

        mContactDetailEmailLayout = findViewById(R.id.hwmconf_contact_detail_email_layout);
        mContactDetailEmail = findViewById(R.id.hwmconf_contact_detail_email);

        mContactDetailAddressLayout = findViewById(R.id.hwmconf_contact_detail_address_layout);
        mContactDetailAddress = findViewById(R.id.hwmconf_contact_detail_address);

        mContactDetailCorpDivider = findViewById(R.id.hwmconf_contact_detail_corp_divider);
        mContactDetailCorpLayout = findViewById(R.id.hwmconf_contact_detail_corp_layout);
        mContactDetailCorp = findViewById(R.id.hwmconf_contact_detail_corp);

        mContactDetailDeptLayout = findViewById(R.id.hwmconf_contact_detail_dept_layout);
        mContactDetailDept = findViewById(R.id.hwmconf_contact_detail_dept);

        mContactDetailJobLayout = findViewById(R.id.hwmconf_contact_detail_job_layout);
        mContactDetailJob = findViewById(R.id.hwmconf_contact_detail_job);

    }

    /**
     * Skips views the layout did not provide, so a missing id does not throw here.
     */
    private void initOnclickListener(View view) {
        if (view != null) {
            view.setOnClickListener(this);
        }
    }

    /**
     * Uses an empty title and a transparent bar so the header colours show behind it.
     */
    @Override
    public void initNavigation() {
        initNavigationBar("", "");
        if (navigationBar != null) {
            setNavigationBackgroundColor(R.color.hwmconf_transparent);
            // 导航栏透明，去掉内容区的外边距
            View rootView = ((ViewGroup) getWindow().getDecorView()
                    .findViewById(android.R.id.content)).getChildAt(0);
            // Zeroes the margins of the content's first child so the content starts under the
            // transparent bar; this assumes its layout params are margin params.
            ViewGroup.MarginLayoutParams navigationBarParams = (ViewGroup.MarginLayoutParams) rootView
                    .getLayoutParams();
            navigationBarParams.setMargins(0, 0, 0, 0);
            rootView.setLayoutParams(navigationBarParams);
        }
    }

    /**
     * The presenter reads the intent before the null check, and a missing model closes the screen
     * before any view is filled.
     */
    @Override
    public void initData() {
        if (null != confDetailJoinconfPresenter) {
            confDetailJoinconfPresenter.initDataWithIntent(getIntent());
        }
        if (mContactDetailModel == null) {
            HCLog.e(TAG, "contact detail model is null");
            finish();
            return;
        }
        refreshData();
    }

    /**
     * Fills every row from the current model. Rows with empty or literal "null" values stay as the
     * layout left them. The full rendering also sets the avatar and the right button, so this is
     * meant to run together with initAvatar and setSureBtnResAndId.
     */
    private void initViewData() {
        isExternalContact = mContactDetailModel.isExternalContact();
        isHardTerminal = mContactDetailModel.isHardTerminal();
        setViewText(mContactDetailName, mContactDetailName, mContactDetailModel.getName());
        setViewText(mContactDetailSipNumber, mContactDetailSipNumberLayout, mContactDetailModel.getBindNumber());

        // A stored meeting ID can be the literal string "null"; that value is skipped so
        // formatConfId never sees it.
        if (!"null".equals(mContactDetailModel.getVmrId())) {// vmrid('null')
            setViewText(mContactDetailPersonalConfId, mContactDetailPersonalConfIdLayout, StringUtil.formatConfId(mContactDetailModel.getVmrId()));
        }
        setViewText(mContactDetailEmail, mContactDetailEmailLayout, mContactDetailModel.getEmail());
        setViewText(mContactDetailAddress, mContactDetailAddressLayout, mContactDetailModel.getAddress());
        setViewText(mContactDetailCorp, mContactDetailCorpLayout, mContactDetailModel.getCorpName());
        setViewText(mContactDetailJob, mContactDetailJobLayout, mContactDetailModel.getTitle());

        // Outside the China site the English department name is shown and the mobile row is not
        // filled. On the China site the mobile number is formatted and the local department name
        // is used.
        if (!HWMBizSdk.getPublicConfigApi().isChinaSite()) {
            setViewText(mContactDetailDept, mContactDetailDeptLayout, mContactDetailModel.getDeptNameEn());
        } else {
            setViewText(mContactDetailMobile, mContactDetailMobileLayout, ContactUtil.formatPhoneNumber(mContactDetailModel.getMobile()));
            setViewText(mContactDetailDept, mContactDetailDeptLayout, mContactDetailModel.getDeptName());
        }

        // Both the external label row and its divider are shown for any external contact; only the
        // enterprise type changes the label text.
        if (isExternalContact) {
            ContactUtil.setViewVisibility(mContactDetailExternalLayout, View.VISIBLE);
            ContactUtil.setViewVisibility(mContactDetailExternalDivider, View.VISIBLE);

            // 加了一个判断，外部联系人类型为企业类型
            if (ExternalContactType.EXTERNAL_CONTACT_TYPE_ENTERPRISE.getType().equals(
                    mContactDetailModel.getExternalType())) {
                mContactDetailExternal.setText(Utils.getResContext()
                        .getString(R.string.hwmconf_contact_detail_external));
            }
        }

        // Passes true outside the China site so the divider check looks at the same department
        // field that was displayed.
        doShowDivider(!HWMBizSdk.getPublicConfigApi().isChinaSite());
    }

    /**
     * Chooses the right button's icon and id. An external contact gets the menu icon, unless its
     * type is enterprise, which gets the empty icon. Any other contact gets the favourite or
     * unfavourite icon, depending on isFavorites. The view id also changes, so the button's id
     * always reflects the current state.
     */
    private void setSureBtnResAndId() {
        int resourcesId;
        int id;
        if (isExternalContact) {
            resourcesId = ContactDetailSureBtnRes.RESOURCES_ID_MENU.getResourcesId();
            id = ContactDetailSureBtnRes.RESOURCES_ID_MENU.getId();
            // 加了一个判断，外部联系人类型为企业类型的，没有编辑、删除的操作
            if (ExternalContactType.EXTERNAL_CONTACT_TYPE_ENTERPRISE.getType().equals(
                    mContactDetailModel.getExternalType())) {
                resourcesId = ContactDetailSureBtnRes.RESOURCES_ID_EMPTY.getResourcesId();
                id = ContactDetailSureBtnRes.RESOURCES_ID_EMPTY.getId();
            }
        } else {
            resourcesId = isFavorites ? ContactDetailSureBtnRes.RESOURCES_ID_FAVOURTITE.getResourcesId()
                    : ContactDetailSureBtnRes.RESOURCES_ID_UNFAVOURTITE.getResourcesId();

            id = isFavorites ? ContactDetailSureBtnRes.RESOURCES_ID_FAVOURTITE.getId()
                    : ContactDetailSureBtnRes.RESOURCES_ID_UNFAVOURTITE.getId();
        }
        if (null != navigationBar) {
            navigationBar.getSureImgView().setId(id);
            navigationBar.setSureTextBgImg(resourcesId);
        }
    }

    /**
     * Sets the header avatar and takes the start colour of the header gradient from the
     * placeholder drawable, so both match before any photo loads.
     */
    private void initAvatar() {
        // Hard terminals get a "-" placeholder, and the bound-number title is relabelled; a null
        // parent is passed because only the title text changes.
        if (isHardTerminal) {
            CircleHeaderDefaultDrawable drawable = new CircleHeaderDefaultDrawable(this, "-",
                mContactDetailModel.getName());
            mContactDetailAvatar.setImageDrawable(drawable);
            mContactDetailHeadLayout.setColorStart(drawable.getHeaderColor());
            mContactDetailHeadLayout.postInvalidate();
            setViewText(mContactDetailSipNumberTitle, null,
                getString(R.string.hwmconf_contact_detail_hard_terminal_no));
        } else {
            // The pinyin field is used when present, otherwise the name. The real photo is
            // requested only when an account exists, because setHeadPortrait looks it up by
            // account.
            CircleHeaderDefaultDrawable drawable = new CircleHeaderDefaultDrawable(this,
                    TextUtils.isEmpty(mContactDetailModel.getPingYing()) ? mContactDetailModel.getName()
                            : mContactDetailModel.getPingYing(),
                    mContactDetailModel.getName());
            mContactDetailAvatar.setImageDrawable(drawable);
            mContactDetailHeadLayout.setColorStart(drawable.getHeaderColor());
            mContactDetailHeadLayout.postInvalidate();
            if (!TextUtils.isEmpty(mContactDetailModel.getAccount())) {
                setHeadPortrait();
            }
        }
    }

    /**
     * Reloads the contact and re-renders it. For an external contact that is not of enterprise
     * type, the record is looked up by contactId. Any other contact with an account is looked up
     * by account, and a contact without an account is drawn straight from the intent model. The
     * three render calls run only after a record arrives, or after the fallback download fails.
     */
    private void refreshData() {
        // 外部联系人和公司联系人查询数据库的逻辑和主表不一样，所以在这里做了判断
        if (isExternalContact && !ExternalContactType.EXTERNAL_CONTACT_TYPE_ENTERPRISE.getType().equals(
                mContactDetailModel.getExternalType())) {
            CorporateContactInfoDBImpl.getInstance(getApplication())
                    .queryCorporateContactInfoByContactId(mContactDetailModel.getContactId())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(corporateContactInfoModel -> {
                        if (corporateContactInfoModel != null) {
                            // 转换成详情页统一展示用的数据模型
                            mContactDetailModel = new ContactDetailModel(corporateContactInfoModel.getJSON());
                            // 外部联系人都是收藏过来的
                            isFavorites = true;
                            initViewData();
                            initAvatar();
                            setSureBtnResAndId();
                        }
                    }, error -> HCLog.e(TAG, "queryAllCorporateContactInfoByUuid failed" + error.toString()));
        } else {
            // Without an account there is nothing to query, so the model from the intent is drawn
            // as is.
            String account = mContactDetailModel.getAccount();
            if (TextUtils.isEmpty(account)) {
                initViewData();
                initAvatar();
                setSureBtnResAndId();
            } else {
                List<String> uuids = new ArrayList<>();
                uuids.add(account);

                CorporateContactInfoDBImpl.getInstance(getApplication())
                    .queryAllCorporateContactInfoByUuid(account)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(corporateContactInfoModels -> {
                        // A null or empty result leaves the screen unfilled.
                        if (corporateContactInfoModels != null && corporateContactInfoModels.size() > 0) {
                            String contactId = "";
                            // Keeps the first record with a non-empty contactId; if none has one,
                            // the last record's model is kept. Example: records with contactIds ""
                            // and "42" give the second record's model and contactId "42".
                            for (CorporateContactInfoModel model : corporateContactInfoModels) {
                                contactId = model.getContactId();
                                mContactDetailModel = new ContactDetailModel(model.getJSON());
                                if (!TextUtils.isEmpty(contactId)) {
                                    break;
                                }
                            }
                            // A contact counts as favorited if its collected flag is set, or if it
                            // has a real contactId. The literal string "null" does not count, so
                            // in the example above "42" makes it a favorite.
                            isFavorites =
                                mContactDetailModel.isCollected()
                                    || (!TextUtils.isEmpty(contactId) && !"null".equals(
                                    contactId));
                            initViewData();
                            initAvatar();
                            setSureBtnResAndId();
                            // The self check runs only on this path, after the account from the
                            // database is known.
                            doShowMyInfo();
                        } else {
                            return;
                        }
                    }, error -> {
                        // A failed local query falls back to downloading the user detail from the
                        // server; collected status then comes only from the downloaded flag.
                        HCLog.e(TAG, "queryAllCorporateContactInfoByUuid failed" + error.toString());
                        //queryAllCorporateContactInfoByUuid failed会从sdk端调用接口重新获取下
                        CorporateContactInfoImpl.getInstance(getApplication())
                            .downloadUserDetail(account)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(corporateContactInfoModels -> {
                                mContactDetailModel = new ContactDetailModel(corporateContactInfoModels.getJSON());
                                isFavorites = mContactDetailModel.isCollected();
                                initViewData();
                                initAvatar();
                                setSureBtnResAndId();
                            }, throwable -> {
                                // If the download also fails, the model already held is still
                                // drawn, so the screen is not left blank.
                                initViewData();
                                initAvatar();
                                setSureBtnResAndId();
                                HCLog.e(TAG, "downloadUserDetail failed" + throwable.toString());
                            });
                    });
            }
        }
    }

    /**
     * Called before initData, which relies on the presenter already existing to read the intent.
     */
    @Override
    public void setPresenter() {
        confDetailJoinconfPresenter = new ContactDetailJoinConfPresenter(this);
    }

    @Override
    protected void onBackClicked() {
        this.finish();
    }

    /**
     * External contacts open the edit/delete menu. Other contacts either ask before removing the
     * favorite, or are favorited at once.
     */
    @Override
    protected void onSureClicked() {
        if (isExternalContact) {
            doExternalMenuClicked();
        } else {
            if (isFavorites) {
                showDialogCancelCollect();
            } else {
                collectContact();
            }
        }
    }

    /**
     * Favorites a contact. It downloads the full detail, gives it a fresh contactId from
     * Sno.buildSno, marks it collected and saves it locally; a null download yields false. The
     * result is rendered through refreshData, so isFavorites and the icon come from the saved
     * record rather than being flipped here. A stream error is only logged, and the screen is not
     * refreshed.
     */
    private void collectContact() {
        CorporateContactInfoImpl.getInstance(getApplication())
                .downloadUserDetail(mContactDetailModel.getAccount())
                .flatMap(model -> {
                    if (model != null) {
                        // 1.收藏要生成随机id 2 设置是否被收藏状态
                        model.setContactId(Sno.buildSno() + "");
                        model.setCollected(true);
                        return CorporateContactInfoDBImpl.getInstance(getApplication())
                                .saveCorporateContactInfo(model);
                    }
                    return Observable.just(false);
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
            if (result) {
                // 收藏成功发消息刷新首页列表
                EventBus.getDefault().post(new SnoRequestEvent("reloadContactList", Sno.buildSno(), null));
                ContactUtil.showToast(Utils.getResContext()
                                .getString(R.string.hwmconf_contact_detail_already_collect),
                        this);
            } else {
                ContactUtil.showToast(Utils.getResContext().getString(R.string.hwmconf_toast_operation_fail), this);
            }
            // 刷新页面
            refreshData();
        }, error -> HCLog.e(TAG, error.toString()));
    }

    /**
     * Loads the saved photo path by account and decodes the file on a background scheduler. Back
     * on the main thread it picks a theme colour. The photo and gradient colour are applied
     * together, and only when colour picking succeeds, so the placeholder stays if it fails.
     */
    private void setHeadPortrait() {
        HeadPortraitInfoImpl.getInstance(Utils.getApp())
                .getAvatarPath(mContactDetailModel.getAccount())
                .observeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                .map(BitmapFactory::decodeFile)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bitmap -> ColorPicker.pickThemeColor(bitmap, new HwmCallback<Integer>() {
                    @Override
                    public void onSuccess(Integer pickColor) {
                        // Null checks guard against the views being gone by the time the callback
                        // arrives.
                        if (mContactDetailAvatar != null) {
                            mContactDetailAvatar.setImageBitmap(bitmap);
                        }
                        if (mContactDetailHeadLayout != null) {
                            mContactDetailHeadLayout.setColorStart(pickColor);
                            mContactDetailHeadLayout.postInvalidate();
                        }
                    }

                    @Override
                    public void onFailed(int errCode, String errMsg) {
                    }
                }), error -> HCLog.e(TAG, error.toString()));
    }

    /**
     * Deletes an external contact by contactId. On success it posts a list reload, resets the
     * right button to unfavourite, shows a toast and closes the screen; finish reports RESULT_OK.
     * On failure the screen stays open with an error toast.
     */
    private void deleteExternalContact(String contactId) {
        HCLog.i(TAG, "deleteExternalContact ");
        ExternalContactInfoImpl.getInstance(getApplication())
                .deleteExternalContact(contactId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // 删除成功后，切换右上角的图标
                    // 删除成功发事件刷新联系人列表
                    EventBus.getDefault()
                            .post(new SnoRequestEvent("reloadContactList", Sno.buildSno(), null));
                    if (null != navigationBar) {
                        navigationBar.getSureImgView().setId(ContactDetailSureBtnRes.RESOURCES_ID_UNFAVOURTITE.getId());
                        navigationBar.setSureTextBgImg(
                                ContactDetailSureBtnRes.RESOURCES_ID_UNFAVOURTITE.getResourcesId());
                    }
                    isFavorites = false;
                    ContactUtil.showToast(Utils.getResContext()
                                    .getString(R.string.hwmconf_delete_contact_success_tips),
                            ContactDetailActivity.this);
                    finish();
                }, error -> {
                    ContactUtil.showToast(Utils.getResContext()
                                    .getString(R.string.hwmconf_delete_contact_fail_tips),
                            this);
                    HCLog.e(TAG, "deleteExternalContact failed : " + error);
                });
    }

    /**
     * Removes the favorite by account. A true result posts a list reload and a false one shows a
     * failure toast. Both are followed by refreshData, which recomputes isFavorites from the
     * database. A stream error shows the toast without refreshing.
     */
    private void cancelCollectContact() {
        HCLog.i(TAG, "cancelCollectContact ");
        CorporateContactInfoDBImpl.getInstance(getApplication())
                .deleteCorporateContactFriend(mContactDetailModel.getAccount())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result) {
                        // 取消收藏成功发事件刷新联系人列表
                        EventBus.getDefault()
                                .post(new SnoRequestEvent("reloadContactList", Sno.buildSno(), null));
                    } else {
                        ContactUtil.showToast(Utils.getResContext()
                                        .getString(R.string.hwmconf_toast_operation_fail),
                                this);
                    }
                    // 刷新页面
                    refreshData();
                }, error -> {
                    ContactUtil.showToast(Utils.getResContext().getString(R.string.hwmconf_toast_operation_fail), this);
                    HCLog.e(TAG, error.toString());
                });
    }

    /**
     * Builds one popup menu row. It inflates from the activity HCActivityManager reports as
     * current and tags the row with the flag the popup callback later matches.
     */
    private ViewGroup initItemViewGroup(String flag, int itemImg, String title) {
        ViewGroup view = (ViewGroup) LayoutInflater.from(HCActivityManager.getInstance()
                .getCurrentActivity())
                .inflate(R.layout.hwmconf_contact_detail_popupwindow_item, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setTag(flag);
        TextView textView = view.findViewById(R.id.text);
        textView.setText(title);
        ImageView imageView = view.findViewById(R.id.image);
        imageView.setBackgroundResource(itemImg);
        return view;
    }

    /**
     * 外部联系人列表点击后，展示二级菜单列表
     */
    private void doExternalMenuClicked() {
        List<ViewGroup> viewGroupList = new ArrayList<>();

        // The edit item exists only on the China site; the delete item is always added.
        if (HWMBizSdk.getPublicConfigApi().isChinaSite()) {
            ViewGroup editView = initItemViewGroup(POPUPWINDOW_STR_EDIT, R.drawable.hwmconf_contact_detail_edit,
                    getString(R.string.hwmconf_contact_detail_edit));
            viewGroupList.add(editView);
        }

        ViewGroup deleteView = initItemViewGroup(POPUPWINDOW_STR_DELETE, R.drawable.hwmconf_contact_detail_delete,
                getString(R.string.hwmconf_contact_detail_delete));
        viewGroupList.add(deleteView);

        PopupWindowViewCallBack popupWindowViewCallBack = (contentViewTag, position) -> {
            // Any tag other than edit is treated as delete, because those are the only two items
            // added.
            if (POPUPWINDOW_STR_EDIT.equals(contentViewTag)) {
                doEditExternalContact();
            } else {
                showDialogDelete();
            }
        };

        int appliedMinWidth = LayoutUtil.isTablet(this) ? 400
                : LayoutUtil.dip2px(this, 120);
        int viewMaxWidth = LayoutUtil.isTablet(this) ? 700
                : LayoutUtil.dip2px(this, 200);
        int targetMinWidth = appliedMinWidth;
        for (ViewGroup viewGroup : viewGroupList) {
            // Measuring with 0, 0 asks for an unconstrained size, so the measured width is the
            // item's natural width.
            viewGroup.measure(0, 0);
            // 宽度加上左右内边距
            int newViewWidth = viewGroup.getMeasuredWidth() + viewGroup.getPaddingStart() + viewGroup.getPaddingEnd();
            targetMinWidth = Math.max(newViewWidth, targetMinWidth);
        }
        targetMinWidth = Math.min(viewMaxWidth, targetMinWidth);
        // 把计算出来的宽高，全部设置给Item
        for (ViewGroup viewGroup : viewGroupList) {
            viewGroup.setMinimumWidth(targetMinWidth);
        }

        PopupWindowBuilder builder = new PopupWindowBuilder(this).setViewList(viewGroupList)
                .setRightMark(true)
                .setPopupWindowViewCallBack(popupWindowViewCallBack)
                .setmWidth(targetMinWidth);
        // Anchored below the navigation bar's right button, which shows the menu icon for external
        // contacts.
        builder.showAsDropDown(navigationBar.getSureImgView());
    }

    /**
     * Asks for confirmation; only the confirm button deletes, using the current model's contactId.
     */
    private void showDialogDelete() {
        new BaseDialogBuilder(this)
                .setMessage(Utils.getResContext()
                        .getString(R.string.hwmconf_contact_detail_call_delete_contact))
                .setMessagePosition(Gravity.CENTER)
                .addAction(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_mine_cancel),
                        R.style.hwmconf_ClBtnGrayNoBg, (dialog, buttonParams, which) -> dialog.dismiss())
                .addAction(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_delete),
                        R.style.hwmconf_ClBtnBlueNoBg, (dialog, buttonParams, which) -> {
                            dialog.dismiss();
                            // 删除操作
                            deleteExternalContact(mContactDetailModel.getContactId());

                        })
                .show();
    }

    /**
     * Asks for confirmation; only the confirm button removes the favorite, and the cancel button
     * just closes the dialog.
     */
    private void showDialogCancelCollect() {
        new BaseDialogBuilder(this)
                .setMessage(Utils.getResContext()
                        .getString(R.string.hwmconf_contact_detail_sure_cancel_collect))
                .setMessagePosition(Gravity.CENTER)
                .addAction(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_mine_cancel),
                        R.style.hwmconf_ClBtnGrayNoBg, (dialog, buttonParams, which) -> dialog.dismiss())
                .addAction(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_confirm),
                        R.style.hwmconf_ClBtnBlueNoBg, (dialog, buttonParams, which) -> {
                            dialog.dismiss();
                            // 取消收藏
                            cancelCollectContact();

                        })
                .show();
    }

    /**
     * ContactUtil shows the mobile popup; this callback sends a meeting call through doStartCall,
     * or dials the mobile number through the phone. An unknown tag is only logged.
     */
    private void doMobileClicked() {
        PopupWindowItemCallBack popupWindowItemCallBack = (popupWindowItem, position) -> {
            if (POPUPWINDOW_STR_DIAL_BY_MEETING.equals(popupWindowItem.getTag())) {
                doCallByMeetingClicked();
            } else if (POPUPWINDOW_STR_DIAL_BY_MOBILE.equals(popupWindowItem.getTag())) {
                ContactUtil.doCallByMobileClicked(mContactDetailModel.getMobile(), ContactDetailActivity.this);
            } else {
                HCLog.d(TAG, "no matched item clicked");
            }
        };
        ContactUtil.doMobileClicked(
                true, mContactDetailRootView, this, popupWindowItemCallBack, mContactDetailModel);
    }

    /**
     * An empty meeting ID is logged and ignored; otherwise the presenter joins with an empty
     * second argument.
     */
    private void joinConf(String vmrId) {
        if (TextUtils.isEmpty(vmrId)) {
            HCLog.i(TAG, "joinConf error confId is empty");
            return;
        }
        confDetailJoinconfPresenter.startJoinconfById(vmrId, "");
    }

    /**
     * Does nothing if a call or conference is already connected; otherwise the mobile number goes
     * through doStartCall, which picks the call type.
     */
    private void doCallByMeetingClicked() {
        if (ContactUtil.checkCallOrConfConnected(this)) {
            return;
        }
        String sipNumber = mContactDetailModel.getMobile();
        doStartCall(sipNumber);
    }

    /**
     * Skips a missing view, empty text and the literal "null". The text is set before the parent
     * row is made visible, and a null parent is passed to ContactUtil as is.
     */
    private void setViewText(TextView textView, View parentView, String text) {
        if (textView == null || TextUtils.isEmpty(text) || text.equals("null")) {
            return;
        }
        textView.setText(text);
        ContactUtil.setViewVisibility(parentView, View.VISIBLE);
    }

    /**
     * Routes call buttons by view id. The personal-ID buttons join that meeting once no call or
     * conference is active. The bound-number audio button goes through doStartCall, which may
     * choose a CTD call. The video button starts a video call directly. Both bound-number buttons
     * refuse when the contact is the signed-in user.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.hwmconf_contact_detail_mobile_audio) {
            doMobileClicked();
        } else if (v.getId() == R.id.hwmconf_contact_detail_personal_confid_audio
                || v.getId() == R.id.hwmconf_contact_detail_personal_confid_video) {
            if (ContactUtil.checkCallOrConfConnected(this)) {
                return;
            }
            joinConf(mContactDetailModel.getVmrId());
        } else if (v.getId() == R.id.hwmconf_contact_detail_sip_number_audio) {
            if (isMyself) {
                ContactUtil.showToast(Utils.getResContext()
                                .getString(R.string.hwmconf_can_not_call_myself_number),
                        this);
                return;
            }
            doStartCall(mContactDetailModel.getBindNumber());
        } else if (v.getId() == R.id.hwmconf_contact_detail_sip_number_video) {
            if (isMyself) {
                ContactUtil.showToast(Utils.getResContext()
                                .getString(R.string.hwmconf_can_not_call_myself_number),
                        this);
                return;
            }
            startCall(true, mContactDetailModel.getBindNumber());
        } else {
            HCLog.e(TAG, "unknown clicked");
        }
    }

    /**
     * Asks the SDK for the configured call type. Type 1 starts a CTD call with a fresh model
     * carrying only the number, name and account. Any other value starts an audio call. A failed
     * lookup is only logged and no call starts.
     */
    private void doStartCall(String phoneNumber) {
        HWMBizSdk.getCtdConfigApi()
                .getCallType()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callType -> {
                    boolean isCTDCall = (callType == 1);
                    if (isCTDCall) {
                        ContactDetailModel dialModel = new ContactDetailModel();
                        dialModel.setMobile(phoneNumber);
                        dialModel.setName(mContactDetailModel.getName());
                        dialModel.setAccount(mContactDetailModel.getAccount());
                        ContactUtil.startCTDCall(dialModel, this);
                    } else {
                        startCall(false, phoneNumber);
                    }
                }, error -> HCLog.e(TAG, "start call failed: " + error.toString()));
    }

    /**
     * An empty number is logged and ignored. An active call or conference stops it before the
     * loading indicator appears. Success, failure and cancel each hide the indicator, and failure
     * also shows a toast.
     */
    private void startCall(boolean isVideo, String callNumber) {
        if (!TextUtils.isEmpty(callNumber)) {
            if (ContactUtil.checkCallOrConfConnected(this)) {
                return;
            }
            showLoading(true);
            ContactUtil.startCall(isVideo, callNumber, new HwmCancelableCallBack<Integer>() {
                @Override
                public void onSuccess(Integer data) {
                    HCLog.i(TAG, "startCall onSuccess");
                    hideLoading();
                }

                @Override
                public void onFailed(int errorCode, String reason) {
                    HCLog.e(TAG, "startCall onFailed retCode : " + errorCode);
                    ContactUtil.showToast(Utils.getResContext()
                            .getString(R.string.hwmconf_sip_disconnect_start_call_error), ContactDetailActivity.this);
                    hideLoading();
                }

                @Override
                public void onCancel() {
                    HCLog.w(TAG, "startCall onCancel");
                    hideLoading();
                }
            });
        } else {
            HCLog.e(TAG, "startCall error callNumber is empty");
        }
    }

    // isForeign 为 true 时按英文部门名判断是否显示职业信息分割线
    private void doShowDivider(boolean isForeign) {
        // 外部联系人显示分割线
        if (isExternalContact) {
            ContactUtil.setViewVisibility(mContactDetailExternalDivider, View.VISIBLE);
        }
        boolean isProfessionEmpty = TextUtils.isEmpty(mContactDetailModel.getCorpName()) &&
                (isForeign ? TextUtils.isEmpty(mContactDetailModel.getDeptNameEn())
                        : TextUtils.isEmpty(mContactDetailModel.getDeptName())) &&
                TextUtils.isEmpty(mContactDetailModel.getTitle());
        boolean isContactEmpty = TextUtils.isEmpty(mContactDetailModel.getBindNumber()) &&
                TextUtils.isEmpty(mContactDetailModel.getMobile()) &&
                TextUtils.isEmpty(mContactDetailModel.getEmail()) &&
                TextUtils.isEmpty(mContactDetailModel.getAddress()) &&
                TextUtils.isEmpty(mContactDetailModel.getVmrId());
        if (!isProfessionEmpty && !isContactEmpty) {
            ContactUtil.setViewVisibility(mContactDetailCorpDivider, View.VISIBLE);
        }
    }

    // 查看的是自己时，隐藏右上角按钮
    private void doShowMyInfo() {
        if (isHardTerminal || isExternalContact) {
            HCLog.e(TAG, "do not doShowMyInfo return");
            return;
        }
        // 获取个人信息
        MyInfoCache.getInstance(Utils.getApp()).getCacheDataAsyncBlock()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(myInfoModel -> {
                    if (myInfoModel != null) {
                        String myAccount = myInfoModel.getAccount();
                        String account = mContactDetailModel.getAccount();
                        if (!TextUtils.isEmpty(account) && account.equals(myAccount)) {
                            if (null != navigationBar) {
                                isMyself = true;
                                navigationBar.getSureImgView()
                                        .setId(ContactDetailSureBtnRes.RESOURCES_ID_EMPTY.getId());
                                navigationBar.setSureTextBgImg(
                                        ContactDetailSureBtnRes.RESOURCES_ID_EMPTY.getResourcesId());
                            }
                        }
                    }
                }, error -> HCLog.e(TAG, error.toString()));
    }

    /**
     * Opens the edit screen with the current model; if it returns RESULT_OK, onActivityResult
     * closes this screen too.
     */
    private void doEditExternalContact() {
        // 编辑联系人
        Intent intent = new Intent(this, EditContactActivity.class);
        intent.putExtra("contactDetail", mContactDetailModel);
        intent.putExtra("isEditContact", true);
        startActivityForResult(intent, EDIT_CONTACT_REQUESTCODE);
    }

    /**
     * The name's alpha is updated first so the check below sees this scroll's value. The title
     * switches to the name on a white bar only at alpha exactly 0, which happens once the name's
     * top reaches the screen top or goes above it.
     */
    private void calculatePosition() {
        doCalculatePosition(mContactDetailName);

        // 昵称完全隐藏时在导航栏显示名字
        if (null != navigationBar) {
            if (0.0F == mContactDetailName.getAlpha()) {
                navigationBar.setBackTextView(mContactDetailModel.getName());
                navigationBar.setBackgroundColor(R.color.hwmconf_white);
            } else {
                navigationBar.setBackgroundColor(R.color.hwmconf_transparent);
                navigationBar.setBackTextView("");
            }
        }
        doCalculatePosition(mContactDetailAvatar);
    }

    /**
     * 计算显隐
     * 
     * @param view 参数
     */
    private void doCalculatePosition(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        if (location[1] < 100 && location[1] >= 0) {
            view.setAlpha(location[1] / 100.0F);
        } else if (location[1] < 0) {
            view.setAlpha(0.0F);
        } else {
            view.setAlpha(1.0F);
        }

    }

    /**
     * Any request code that returns RESULT_OK closes this screen; other results leave it open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            finish();
        }
    }

    /**
     * Every close, including back and a missing model, reports RESULT_OK with an empty intent to
     * the caller.
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        super.finish();
    }

    /**
     * Lets the presenter show and hide the same loading indicator startCall uses.
     */
    @Override
    public void showLoadingDialog() {
        showLoading(true);
    }

    @Override
    public void hideLoadingDialog() {
        hideLoading();
    }

    @Override
    public void showBaseDialog(String title, String message, ButtonParams.OnDialogButtonClick listenerForOk,
                               String textForOk, ButtonParams.OnDialogButtonClick listenerForCancel) {
    }

    @Override
    public void clearConfIdText() {
    }

    @Override
    public void setConfHistoryBtnVisibility(int visibility) {
    }

    @Override
    public void setClearConfIdBtnVisibility(int visibility) {
    }

    @Override
    public void setJoinConfBtnEnable(boolean isCanJoin) {
    }

    @Override
    public void updateHistoryConfList(List<ConfInfoDaoModel> histroyConfInfoList) {
    }

    /**
     * Gives the presenter this activity as its host.
     */
    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Presenter toasts go through ContactUtil with this activity.
     */
    @Override
    public void showToast(String toast, int toastType, int time) {
        ContactUtil.showToast(toast, this);
    }

}
