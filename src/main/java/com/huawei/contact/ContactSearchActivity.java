/*
 * Runs a contact search screen: each edit of the search box is handed to ContactSearchOperate, and
 * its listener callback getKeyword picks a search path from pageType. The "all" path chains a
 * favourites database query, an enterprise query, an external-contact query and, when
 * isChinaSite() is true, a phone address-book query, then merges them into sections. Each
 * single-source path fills one titled list. Every search ends in a notifyGlobalListChanged
 * overload, which compares the key a search started with against the latest mSearchKey and drops
 * stale results. Tapping a "show all" row opens a second overlay list; enterprise results there
 * load page by page as the user scrolls, and back closes the overlay before it leaves the screen.
 */
package com.huawei.contact;

import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.cloudlink.annotation.CloudlinkRouter;
import com.huawei.contact.adapter.ContactSearchItemAdapter;
import com.huawei.contact.model.ContactDetailModel;
import com.huawei.contact.model.ContactSearchItemContentModel;
import com.huawei.contact.model.ContactSearchItemRootModel;
import com.huawei.contact.model.ContactSearchItemTitleModel;
import com.huawei.contact.model.ContactSearchResultModel;
import com.huawei.contact.presenter.ContactPageType;
import com.huawei.contact.presenter.ContactSearchResultItemType;
import com.huawei.contact.util.ContactSearchOperate;
import com.huawei.contact.util.ContactUtil;
import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmbiz.contact.api.impl.CorporateContactInfoImpl;
import com.huawei.hwmbiz.contact.api.impl.ExternalContactInfoImpl;
import com.huawei.hwmbiz.contact.cache.MyInfoCache;
import com.huawei.hwmbiz.contact.cache.model.CorporateContactInfoModel;
import com.huawei.hwmbiz.contact.cache.model.CorporateContactInfoSearchResultModel;
import com.huawei.hwmbiz.contact.cache.model.MyInfoModel;
import com.huawei.hwmbiz.contact.db.impl.CorporateContactInfoDBImpl;
import com.huawei.hwmchat.util.SoftInputUtil;
import com.huawei.hwmclink.R;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopupWindowItemCallBack;
import com.huawei.hwmcommonui.ui.view.activity.BaseActivity;
import com.huawei.hwmcommonui.ui.view.edittext.MultifunctionEditText;
import com.huawei.hwmcommonui.utils.AddressBookUtil;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.callback.HwmCallback;
import com.huawei.hwmfoundation.callback.HwmCancelableCallBack;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmfoundation.utils.contact.Contact;
import com.huawei.hwmfoundation.utils.contact.PhoneNumber;
import com.huawei.hwmlogger.HCLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 联系人搜索页
 *
 */
@CloudlinkRouter("cloudlink://hwmeeting/ContactSearchActivity")
public class ContactSearchActivity extends BaseActivity implements ContactSearchOperate.ISearchListener {
    /**
     * Log tag used by every HCLog call in this class.
     */
    static final String TAG = ContactSearchActivity.class.getSimpleName();

    /**
     * Page size for enterprise queries: doSlideRefresh asks for offset pageIndex * PAGE_SIZE, so
     * page 2 starts at 400, and doEnterpriseSearchContact fetches only the first 200.
     */
    private static final int PAGE_SIZE = 200;

    private View mContactSearchBack;

    private MultifunctionEditText mContactSearchEdit;

    /**
     * Anchor view passed to the popup in doMobileClicked.
     */
    private View mContactSearchRootView;

    /**
     * Container of the main result list, shown once a result for the current key arrives.
     */
    private View mContactSearchGlobalContactLayout;

    private RecyclerView mContactSearchGlobalContactList;

    /**
     * Shown only when a search for the current key finds nothing; tapping it clears focus from the
     * search box.
     */
    private View mContactSearchGlobalContactEmptyLayout;

    /**
     * Overlay holding a full "show all" list; while it is visible, both the back button and
     * onBackPressed close it instead of leaving the screen.
     */
    private View mContactSearchShowAllContactLayout;

    private RecyclerView mContactSearchShowAllContactList;

    /**
     * Backed by globalContactList; the list is changed in place and then notifyDataSetChanged is
     * called, so the adapter and the field must keep the same list instance.
     */
    private ContactSearchItemAdapter mContactGlobalContactAdapter;

    /**
     * Backed by showAllContactList, the same way.
     */
    private ContactSearchItemAdapter mContactShowAllContactAdapter;

    /**
     * Created in initData; the text watcher added in initView calls it, so initData must have run
     * before the first text change.
     */
    private ContactSearchOperate mContactSearchOperate;

    /**
     * Keyword of the most recent getKeyword call. Results whose key differs from it are dropped,
     * and an empty value means the box was cleared.
     */
    private String mSearchKey = "";

    /**
     * Next enterprise page for the overlay list. It is reset to 0 by getKeyword and doCloseAllView
     * and advances only after a page with data arrives.
     */
    private int pageIndex = 0;

    /**
     * True while a doSlideRefresh request is outstanding; the scroll listener checks it so that
     * one page is not requested twice.
     */
    private boolean isInLoadingAll;

    /**
     * Rows of the "show all" overlay.
     */
    private final List<ContactSearchResultModel> showAllContactList = new ArrayList<>();

    /**
     * Rows of the main result list.
     */
    private final List<ContactSearchResultModel> globalContactList = new ArrayList<>();

    /**
     * Chooses the search path in getKeyword; taken from the intent "type" extra, otherwise the
     * "all" type.
     */
    private String pageType = ContactPageType.CONTACT_PAGE_TYPE_ALL.getTypeDesc();

    /**
     * Taken from the intent "title" extra; used as the search box hint and as the title row of
     * single-source results.
     */
    private String searchHint = "";

    /**
     * Set when getKeyword starts a search and cleared when results are shown or a phone query is
     * cancelled. While it is true, any new keyword is skipped, not queued.
     */
    boolean isInSearching;

    /**
     * Reads the optional "type" and "title" extras; a missing key keeps the field's default. The
     * title is URL-decoded with Uri.decode, so "Team%20A" becomes "Team A".
     */
    @Override
    public void initParamsFromIntent(Bundle bundle) {
        if (bundle != null) {
            if (bundle.getString("type") != null) {
                pageType = bundle.getString("type");
            }
            if (bundle.getString("title") != null) {
                searchHint = Uri.decode(bundle.getString("title"));
            }
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.hwmconf_activity_contact_search_layout;
    }

    @Override
    public void setPresenter() {
    }

    /**
     * Looks up the views and wires the back button, the text watcher and touch handling; adapters
     * are attached later in initData.
     */
    @Override
    public void initView() {
        mContactSearchRootView = findViewById(R.id.hwmconf_contact_search_container);
        mContactSearchBack = findViewById(R.id.hwmconf_contact_search_back);
        mContactSearchBack.setOnClickListener(view -> {
            // Back first closes an open "show all" overlay; only from the main list does it hide
            // the keyboard and finish.
            if (mContactSearchShowAllContactLayout.getVisibility() == View.VISIBLE) {
                doCloseAllView();
            } else {
                hideSoftInput();
                finish();
            }
        });
        mContactSearchEdit = findViewById(R.id.hwmconf_contact_search_edit);
        mContactSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Passes the whole current text on each change, including the empty string after
                // clearing, which getKeyword treats as "show nothing".
                mContactSearchOperate.optionSearch(s.toString());
            }
        });

        mContactSearchGlobalContactLayout = findViewById(R.id.hwmconf_contact_search_mine_contact_layout);
        mContactSearchGlobalContactEmptyLayout = findViewById(R.id.hwmconf_contact_search_mine_contact_empty);
        mContactSearchGlobalContactEmptyLayout.setOnClickListener(view -> mContactSearchEdit.clearFocus());
        mContactSearchGlobalContactList = findViewById(R.id.hwmconf_contact_search_mine_contact_list);
        mContactSearchGlobalContactList.setHasFixedSize(true);
        mContactSearchGlobalContactList.setLayoutManager(new LinearLayoutManager(this));
        // Hides the keyboard when the list is touched and returns false, so scrolling and item
        // clicks still receive the event.
        mContactSearchGlobalContactList.setOnTouchListener((View view, MotionEvent motionEvent) -> {
            hideSoftInput();
            return false;
        });

        mContactSearchShowAllContactLayout = findViewById(R.id.hwmconf_contact_search_show_all_contact_layout);
        mContactSearchShowAllContactList = findViewById(R.id.hwmconf_contact_search_show_all_contact_list);
        mContactSearchShowAllContactList.setHasFixedSize(true);
        mContactSearchShowAllContactList.setLayoutManager(new LinearLayoutManager(getBaseContext()));
    }

    @Override
    public void initNavigation() {
        addEmptyNavigationBar();
        setNavigationBackgroundColor(R.color.hwmconf_title_grey);
    }

    /**
     * Builds the shared item listener, attaches both adapters, installs load-more scrolling on the
     * overlay list, creates the search helper, then focuses the box and shows the keyboard.
     */
    @Override
    public void initData() {
        // One listener serves both adapters, so a click behaves the same in the main list and in
        // the overlay.
        ContactSearchItemAdapter.Listener itemListener = new ContactSearchItemAdapter.Listener() {
            @Override
            public void onShowAllClicked(ContactSearchResultItemType type) {
                doShowAllClicked(type);
            }

            @Override
            public void onItemClicked(ContactSearchResultModel contactSearchResultModel) {
                doOpenContactDetail(contactSearchResultModel);
            }

            @Override
            public void onImageBtnClicked(ContactSearchResultModel contactSearchResultModel) {
                doMobileClicked(contactSearchResultModel);
            }
        };

        mContactGlobalContactAdapter = new ContactSearchItemAdapter(this, itemListener, globalContactList);
        mContactShowAllContactAdapter = new ContactSearchItemAdapter(this, itemListener, showAllContactList);
        if (mContactSearchGlobalContactList != null) {
            mContactSearchGlobalContactList.setAdapter(mContactGlobalContactAdapter);
        }
        if (mContactSearchShowAllContactList != null) {
            mContactSearchShowAllContactList.setAdapter(mContactShowAllContactAdapter);
            mContactSearchShowAllContactList.clearOnChildAttachStateChangeListeners();
            mContactSearchShowAllContactList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Paging is active only after doShowAllView(true), which the enterprise "show
                    // all" path uses.
                    if (!mContactShowAllContactAdapter.isEnablePullRefresh()) {
                        return;
                    }
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    // Skips upward scrolls, layout managers other than LinearLayoutManager, and
                    // scrolls while a page is still loading.
                    if (!(layoutManager instanceof LinearLayoutManager) || dy < 0 || isInLoadingAll) {
                        return;
                    }
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    int totalItemCount = layoutManager.getItemCount();
                    int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    // Loads the next page when the last visible row is within three of the end:
                    // with 201 rows and row 198 visible, 198 + 3 >= 201 triggers a load of page
                    // pageIndex, appended to the list.
                    if (lastVisibleItem + 3 >= totalItemCount) {
                        doSlideRefresh(pageIndex, true);
                    }
                }
            });
        }
        // The helper is built with the looper of the thread running initData, and this activity
        // registers as its listener so that getKeyword receives keywords.
        mContactSearchOperate = new ContactSearchOperate(Looper.myLooper());
        mContactSearchOperate.setListener(this);
        mContactSearchEdit.requestFocus();
        SoftInputUtil.showSoftBoard(getWindow(), mContactSearchEdit);
        // The hint is changed only when a title extra was given.
        if (!TextUtils.isEmpty(searchHint)) {
            mContactSearchEdit.setHint(searchHint);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Opens the detail page for a row; rows without a detail model are logged and ignored.
     */
    final void doOpenContactDetail(ContactSearchResultModel contactSearchResultModel) {
        if (contactSearchResultModel == null || contactSearchResultModel.getmContactDetail() == null) {
            HCLog.e(TAG, "doOpenContactDetail error empty contactDetail");
            return;
        }
        ContactUtil.doOpenContactDetail(this, contactSearchResultModel.getmContactDetail());
    }

    /**
     * Maps enterprise or favourite records into content rows holding a full ContactDetailModel.
     * With isLocalDb false every record is kept. With isLocalDb true (favourites database) a
     * record without a contact id is dropped, and a record whose non-empty account differs from
     * the user's own cached account is kept. Any other record survives only if it is external with
     * externalType 0. For example, the user's own entry is dropped unless it is such an external
     * record, and if the own-info cache returns null, only external type-0 records remain.
     */
    private List<ContactSearchResultModel> transToCorpContactInfoModel(List<CorporateContactInfoModel> corpContactModels,
        boolean isLocalDb) {
        List<ContactSearchResultModel> contactSearchResultModels = new ArrayList<>();
        // A null or empty input yields a new empty list, so callers can always addAll the result.
        if (corpContactModels == null || corpContactModels.isEmpty()) {
            HCLog.e(TAG, "transToCorpContactInfoModel corpContactModels empty");
            return contactSearchResultModels;
        }
        for (CorporateContactInfoModel corpContact : corpContactModels) {
            ContactSearchItemContentModel contact = new ContactSearchItemContentModel();
            contact.setType(ContactSearchResultItemType.ITEM_TYPE_CONTENT);
            contact.setName(corpContact.getName());
            // External contacts show their company name under the name; internal ones show their
            // department.
            if (corpContact.isExternalContact()) {
                contact.setDescription(corpContact.getCorpName());
            } else {
                contact.setDescription(corpContact.getDeptName());
            }
            ContactDetailModel contactDetail = new ContactDetailModel();
            contactDetail.setAccount(corpContact.getAccount());
            contactDetail.setBindNumber(corpContact.getBindNum());
            // The hard-terminal flag is true only when the record's value is exactly 1.
            contactDetail.setHardTerminal(corpContact.getHardTerminal() == 1);
            contactDetail.setContactId(corpContact.getContactId());
            contactDetail.setDeptName(corpContact.getDeptName());
            // The single department name fills the default, English and Chinese department fields
            // alike.
            contactDetail.setDeptNameEn(corpContact.getDeptName());
            contactDetail.setDeptNameCN(corpContact.getDeptName());
            contactDetail.setEmail(corpContact.getEmail());
            contactDetail.setMobile(corpContact.getMobile());
            contactDetail.setName(corpContact.getName());
            contactDetail.setPingYing(corpContact.getPinYin());
            contactDetail.setShowAccount(corpContact.getShowAccount());
            contactDetail.setTitle(corpContact.getTitle());
            contactDetail.setTimeStamp(corpContact.getTimeStamp());
            contactDetail.setVmrId(corpContact.getVmrId());
            contactDetail.setExternalContact(corpContact.isExternalContact());
            // Stored as text, so an externalType of 2 becomes "2".
            contactDetail.setExternalType(corpContact.getExternalType() + "");
            contactDetail.setCollected(corpContact.isCollected());
            contact.setmContactDetail(contactDetail);
            if (!isLocalDb) {
                contactSearchResultModels.add(contact);
                continue;
            }
            if (TextUtils.isEmpty(corpContact.getContactId())) {
                continue;
            }
            // The own-info cache is read for each favourite record with a contact id.
            MyInfoModel myInfo = MyInfoCache.getInstance(Utils.getApp()).getMyInfoCacheSyn();
            if (myInfo != null && !TextUtils.isEmpty(corpContact.getAccount())
                    && !corpContact.getAccount().equals(myInfo.getAccount())) {
                contactSearchResultModels.add(contact);
                continue;
            }
            if (corpContact.isExternalContact() && corpContact.getExternalType() == 0) {
                contactSearchResultModels.add(contact);
            }
        }
        return contactSearchResultModels;
    }

    /**
     * Maps address-book contacts into phone-contact rows. Each non-empty number is trimmed with
     * StringUtil.trimPhoneNumber and collected into the detail's mobile list, and the detail name
     * is the display name. Null or empty input returns Collections.emptyList(), which cannot be
     * changed, so callers only copy from it.
     */
    final List<ContactSearchResultModel> transContactToSearchResultModel(List<Contact> phoneContactModels) {
        if (phoneContactModels == null || phoneContactModels.isEmpty()) {
            return Collections.emptyList();
        }
        List<ContactSearchResultModel> contactSearchResultModels = new ArrayList<>();
        for (Contact corpContact : phoneContactModels) {
            ContactSearchItemContentModel contact = new ContactSearchItemContentModel();
            contact.setName(corpContact.getDisplayName());
            contact.setType(ContactSearchResultItemType.ITEM_TYPE_PHONE_CONTACT);
            ContactDetailModel contactDetail = new ContactDetailModel();
            contactDetail.setName(corpContact.getDisplayName());
            List<PhoneNumber> phoneNumbers = corpContact.getPhoneNumbers();
            List<String> mobileList = new ArrayList<>();
            for (PhoneNumber phoneNumber : phoneNumbers) {
                String number = phoneNumber.getNumber();
                if (!TextUtils.isEmpty(number)) {
                    String mobile = StringUtil.trimPhoneNumber(number);
                    if (TextUtils.isEmpty(contact.getDescription())) {
                        contactDetail.setMobile(mobile);
                    }
                    mobileList.add(mobile);
                }
            }
            contactDetail.setMobilePhones(mobileList);
            contact.setmContactDetail(contactDetail);
            contactSearchResultModels.add(contact);
        }
        return contactSearchResultModels;
    }

    /**
     * Shows the dial/add popup for a row's number. Rows with no detail or an empty mobile are
     * logged and ignored. The popup callback routes by item tag: dial through a meeting, dial the
     * number carried in the item's string data, or open the add-contact editor.
     */
    final void doMobileClicked(ContactSearchResultModel contactSearchResultModel) {
        if (contactSearchResultModel == null) {
            HCLog.e(TAG, "doMobileClicked contactSearchResultModel is null");
            return;
        }

        ContactDetailModel contactDetail = contactSearchResultModel.getmContactDetail();
        if (contactDetail == null || TextUtils.isEmpty(contactDetail.getMobile())) {
            HCLog.e(TAG, "doMobileClicked empty mobile");
            return;
        }
        PopupWindowItemCallBack clickCallBack = (popupWindowItem, position) -> {
            if ("CONTACT_DETAIL_DIAL_BY_MEETING".equals(popupWindowItem.getTag())) {
                doCallByMeetingClicked(contactDetail);
            } else if ("CONTACT_DETAIL_DIAL_BY_MOBILE".equals(popupWindowItem.getTag())) {
                String mobile = popupWindowItem.getStrData();
                if (!TextUtils.isEmpty(mobile)) {
                    ContactUtil.doCallByMobileClicked(mobile, this);
                }
            } else if ("CONTACT_DETAIL_ADD_CONTACT".equals(popupWindowItem.getTag())) {
                ContactUtil.startEditContactActivity(this, contactDetail, false);
            } else {
                HCLog.d(TAG, "no matched item clicked");
            }
        };
        // The detail's name is replaced by its mobile number before the detail goes to the popup,
        // and through it to the add-contact editor.
        contactDetail.setName(contactDetail.getMobile());
        // The keyboard is hidden first so it does not cover the popup.
        hideSoftInput();
        ContactUtil.doMobileClicked(contactDetail.isExternalContact(), mContactSearchRootView, this, clickCallBack, contactDetail);
    }

    /**
     * Asks the configuration which call type to use, with the answer delivered on the main thread.
     * Type 1 starts a CTD call. Any other value starts a call to the mobile behind a loading
     * indicator, and every outcome (success, failure with a toast, or cancel) hides it again. An
     * error from the type query is only logged.
     */
    private void doCallByMeetingClicked(ContactDetailModel contactDetailModel) {
        HWMBizSdk.getCtdConfigApi().getCallType().observeOn(AndroidSchedulers.mainThread())
            .subscribe(callType -> {
                if (callType == 1) {
                    ContactUtil.startCTDCall(contactDetailModel, ContactSearchActivity.this);
                } else {
                    showLoading(true);
                    ContactUtil.startCall(false, contactDetailModel.getMobile(), new HwmCancelableCallBack<Integer>() {
                        @Override
                        public void onSuccess(Integer result) {
                            HCLog.i(TAG, "startCall onSuccess");
                            hideLoading();
                        }

                        @Override
                        public void onFailed(int retCode, String msg) {
                            HCLog.e(TAG, "startCall onFailed retCode : " + retCode);
                            ContactUtil.showToast(Utils.getResContext().getString(R.string.hwmconf_sip_disconnect_start_call_error),
                                ContactSearchActivity.this);
                            hideLoading();
                        }

                        @Override
                        public void onCancel() {
                            HCLog.w(TAG, "startCall onCancel");
                            hideLoading();
                        }
                    });
                }
            }, throwable -> {
                HCLog.e(TAG, "doCallByMeetingClicked failed: " + throwable.toString());
            });
    }

    /**
     * Queries the device address book, matching by name and/or number as the flags request, and
     * forwards success or failure to callBack. With an empty keyword or a null callback it only
     * logs and no callback fires.
     */
    private void queryPhoneContact(String currentKeyword, boolean isQueryName,
        boolean isQueryPhone, HwmCancelableCallBack<List<Contact>> callBack) {
        if (TextUtils.isEmpty(currentKeyword) || callBack == null) {
            HCLog.e(TAG, "queryPhoneContact failed param is empty");
            return;
        }
        AddressBookUtil addressBookUtil = new AddressBookUtil();
        addressBookUtil.query(this, currentKeyword, isQueryName, isQueryPhone, new HwmCallback<List<Contact>>() {
            @Override
            public void onSuccess(List<Contact> result) {
                HCLog.i(TAG, "query contact result size:" + result.size());
                callBack.onSuccess(result);
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                HCLog.i(TAG, "query contact fail");
                callBack.onFailed(errorCode, msg);
            }
        });
    }

    /**
     * Entry point of the "all" search. When isChinaSite() is true and the keyword looks like a
     * phone number, it builds a leading section of title row, a dialable row holding the keyword
     * as mobile, and a show-all row with a bottom divider. That section, possibly empty, is handed
     * to doGlobalSearchContact with the keyword.
     */
    private void doSearchContact(String currentKeyword) {
        List<ContactSearchResultModel> contactSearchResultPhoneNumberList = new ArrayList<>();
        // Every "+" is removed before the digit check, and the length rule accepts a "+" followed
        // by one digit or any keyword of at least 3 characters. So "138", "+8" and "+1+2" qualify,
        // while "12", "+" and "13a" do not.
        if (HWMBizSdk.getPublicConfigApi().isChinaSite() && (currentKeyword.startsWith("+")
                ? TextUtils.isDigitsOnly(currentKeyword.replace("+", "")) : TextUtils.isDigitsOnly(currentKeyword))
                && ((currentKeyword.startsWith("+") && currentKeyword.length() == 2) || currentKeyword.length() >= 3)) {
            ContactSearchItemTitleModel phoneNumberTitle = new ContactSearchItemTitleModel();
            phoneNumberTitle.setType(ContactSearchResultItemType.ITEM_TYPE_TITLE);
            phoneNumberTitle.setTitle(Utils.getResContext().getString(R.string.hwmconf_hint_phone_number));
            contactSearchResultPhoneNumberList.add(0, phoneNumberTitle);
            ContactSearchItemContentModel phoneNumberContent = new ContactSearchItemContentModel();
            phoneNumberContent.setType(ContactSearchResultItemType.ITEM_TYPE_PHONE_NUMBER);
            phoneNumberContent.setName(currentKeyword);
            ContactDetailModel contactDetail = new ContactDetailModel();
            contactDetail.setMobile(currentKeyword);
            phoneNumberContent.setmContactDetail(contactDetail);
            contactSearchResultPhoneNumberList.add(phoneNumberContent);
            ContactSearchItemRootModel allPhoneNumberRoot = new ContactSearchItemRootModel();
            allPhoneNumberRoot.setType(ContactSearchResultItemType.ITEM_TYPE_SHOW_ALL_PHONE_NUMBER);
            allPhoneNumberRoot.setShowDividerBottom(true);
            contactSearchResultPhoneNumberList.add(allPhoneNumberRoot);
        }
        doGlobalSearchContact(currentKeyword, contactSearchResultPhoneNumberList);
    }

    /**
     * Enterprise-only page: fetches the first PAGE_SIZE matches. Success and error both reach
     * notifyGlobalListChanged, so isInSearching is always cleared and an error simply shows the
     * empty layout.
     */
    private void doEnterpriseSearchContact(String currentKeyword) {
        List<ContactSearchResultModel> contactSearchResultCorpContactList = new ArrayList<>();
        CorporateContactInfoImpl.getInstance(getApplication()).queryUserDetails(0, PAGE_SIZE, currentKeyword)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
                            List<CorporateContactInfoModel> contactInfoModelList =
                                    result.getCorporateContactInfoModelList();
                            if (contactInfoModelList != null && !contactInfoModelList.isEmpty()) {
                                contactSearchResultCorpContactList.addAll(transToCorpContactInfoModel(contactInfoModelList, false));
                            }
                            HCLog.i(TAG, "isApEdition do not search queryPhoneContact");
                            notifyGlobalListChanged(contactSearchResultCorpContactList, currentKeyword);
                            hideLoading();
                        },
                        throwable -> {
                            hideLoading();
                            notifyGlobalListChanged(contactSearchResultCorpContactList, currentKeyword);
                        });
    }

    /**
     * Hard-terminal page: fetches up to 500 matches from offset 0, with the same success and error
     * handling as the enterprise page.
     */
    private void doHardTerminalSearchContact(String currentKeyword) {
        List<ContactSearchResultModel> contactSearchResultByDB = new ArrayList<>();
        CorporateContactInfoImpl.getInstance(getApplication()).queryHardTerminal(0, 500, currentKeyword)
            .observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
                List<CorporateContactInfoModel> contactInfoModelList = result.getCorporateContactInfoModelList();
                if (contactInfoModelList != null && !contactInfoModelList.isEmpty()) {
                    contactSearchResultByDB.addAll(transToCorpContactInfoModel(contactInfoModelList, false));
                }
                notifyGlobalListChanged(contactSearchResultByDB, currentKeyword);
                hideLoading();
            }, throwable -> {
                hideLoading();
                notifyGlobalListChanged(contactSearchResultByDB, currentKeyword);
            });
    }

    /**
     * Favourites page: searches the local contact database and filters the rows with the isLocalDb
     * rules of transToCorpContactInfoModel.
     */
    private void doCollectionSearchContact(String currentKeyword) {
        List<ContactSearchResultModel> contactSearchResultByDB = new ArrayList<>();
        CorporateContactInfoDBImpl.getInstance(getApplication()).queryCorporateContactInfoByKey(currentKeyword)
            .observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
                hideLoading();
                if (!result.isEmpty()) {
                    contactSearchResultByDB.addAll(transToCorpContactInfoModel(result, true));
                }
                notifyGlobalListChanged(contactSearchResultByDB, currentKeyword);
            }, throwable -> {
                hideLoading();
                notifyGlobalListChanged(contactSearchResultByDB, currentKeyword);
            });
    }

    /**
     * Phone-contact page: searches the address book by both name and number.
     */
    private void doPhoneSearchContact(String currentSearchKey) {
        List<ContactSearchResultModel> contactSearchResultPhoneContact = new ArrayList<>();
        queryPhoneContact(currentSearchKey, true, true, new HwmCancelableCallBack<List<Contact>>() {
            @Override
            public void onSuccess(List<Contact> result) {
                hideLoading();
                if (result != null && !result.isEmpty()) {
                    contactSearchResultPhoneContact.addAll(transContactToSearchResultModel(result));
                }
                notifyGlobalListChanged(contactSearchResultPhoneContact, currentSearchKey);
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                HCLog.e(TAG, "queryPhoneContact onFailed");
                hideLoading();
                notifyGlobalListChanged(contactSearchResultPhoneContact, currentSearchKey);
            }

            @Override
            public void onCancel() {
                HCLog.e(TAG, "queryPhoneContact onCancel");
                hideLoading();
                isInSearching = false;
            }
        });
    }

    /**
     * Chains the favourites database query, then the first 20 enterprise matches, then the
     * external-contact query. Each stage adds rows to its own captured list before the next
     * starts. The final stage either shows the result at once (isChinaSite() false, phone contacts
     * left empty) or first adds address-book matches by name. An error anywhere in the chain shows
     * whatever lists were filled before it.
     */
    private void doGlobalSearchContact(String currentSearchKey,
            List<ContactSearchResultModel> phoneNumberResults) {
        List<ContactSearchResultModel> contactSearchResultsByCollection = new ArrayList<>();
        List<ContactSearchResultModel> contactSearchResultCorpContactList = new ArrayList<>();
        List<ContactSearchResultModel> contactSearchResultCorpExternalList = new ArrayList<>();
        List<ContactSearchResultModel> contactSearchResultPhoneContact = new ArrayList<>();

        Observable<List<CorporateContactInfoModel>> searchByCollectionObs =
                CorporateContactInfoDBImpl.getInstance(getApplication()).queryCorporateContactInfoByKey(currentSearchKey);
        // This first flatMap comes before any observeOn, so favourite conversion runs on whichever
        // thread the database observable emits on.
        Observable<CorporateContactInfoSearchResultModel> searchByEnterpriseObs = searchByCollectionObs.flatMap(models -> {
            if (!models.isEmpty()) {
                contactSearchResultsByCollection.addAll(transToCorpContactInfoModel(models, true));
            }
            return CorporateContactInfoImpl.getInstance(getApplication()).queryUserDetails(0, 20, currentSearchKey);
        }).observeOn(AndroidSchedulers.mainThread());
        Observable searchByNumObs = searchByEnterpriseObs.flatMap(result -> {
            List<CorporateContactInfoModel> enterpriseList = result.getCorporateContactInfoModelList();
            if (enterpriseList != null && !enterpriseList.isEmpty()) {
                contactSearchResultCorpContactList.addAll(transToCorpContactInfoModel(enterpriseList, false));
            }
            return ExternalContactInfoImpl.getInstance(getApplication()).queryCorpExternalContact(currentSearchKey);
        }).observeOn(AndroidSchedulers.mainThread());

        // The external stage is a raw Observable, hence the raw-List consumer; the elements go
        // straight to ContactUtil.transCorpExternalToSearchModel.
        searchByNumObs.subscribe((Consumer<List>) externalModels -> {
            if (externalModels != null && !externalModels.isEmpty()) {
                contactSearchResultCorpExternalList.addAll(
                        ContactUtil.transCorpExternalToSearchModel(externalModels));
            }
            if (!HWMBizSdk.getPublicConfigApi().isChinaSite()) {
                HCLog.i(TAG, "isApEdition do not search queryPhoneContact");
                notifyGlobalListChanged(phoneNumberResults, contactSearchResultsByCollection,
                        contactSearchResultCorpContactList, contactSearchResultCorpExternalList,
                        contactSearchResultPhoneContact, currentSearchKey);
                hideLoading();
                return;
            }
            // Only names are matched here (isQueryPhone false), whereas the phone-contact page and
            // its "show all" match numbers too.
            queryPhoneContact(currentSearchKey, true, false, new HwmCancelableCallBack<List<Contact>>() {
                @Override
                public void onSuccess(List<Contact> result) {
                    hideLoading();
                    if (result != null && !result.isEmpty()) {
                        contactSearchResultPhoneContact.addAll(transContactToSearchResultModel(result));
                    }
                    notifyGlobalListChanged(phoneNumberResults, contactSearchResultsByCollection,
                            contactSearchResultCorpContactList, contactSearchResultCorpExternalList,
                            contactSearchResultPhoneContact, currentSearchKey);
                }

                @Override
                public void onFailed(int errorCode, String msg) {
                    HCLog.e(TAG, "queryPhoneContact onFailed");
                    hideLoading();
                    notifyGlobalListChanged(phoneNumberResults, contactSearchResultsByCollection,
                            contactSearchResultCorpContactList, contactSearchResultCorpExternalList,
                            contactSearchResultPhoneContact, currentSearchKey);
                }

                @Override
                public void onCancel() {
                    HCLog.e(TAG, "queryPhoneContact onCancel");
                    hideLoading();
                    isInSearching = false;
                }
            });
        }, throwable -> {
            hideLoading();
            notifyGlobalListChanged(phoneNumberResults, contactSearchResultsByCollection,
                    contactSearchResultCorpContactList, contactSearchResultCorpExternalList,
                    contactSearchResultPhoneContact, currentSearchKey);
        });
    }

    /**
     * Builds the phone-contact section for the merged list: a title followed by at most three
     * contacts, plus a show-all row with a top divider when more exist. With 5 contacts the list
     * has 6 rows, is cut to the title and the first 3, and gets the show-all row. With 3 contacts
     * it has 4 rows and stays whole, with no show-all row. Empty input gives an empty list.
     */
    private List<ContactSearchResultModel> doPhoneContactLogic(List<ContactSearchResultModel> contactSearchResultPhoneContact) {
        List<ContactSearchResultModel> contactPhoneNumberList = new ArrayList<>();
        if (contactSearchResultPhoneContact == null || contactSearchResultPhoneContact.isEmpty()) {
            return contactPhoneNumberList;
        }
        contactPhoneNumberList.addAll(contactSearchResultPhoneContact);
        ContactSearchItemTitleModel title = new ContactSearchItemTitleModel();
        title.setType(ContactSearchResultItemType.ITEM_TYPE_TITLE);
        title.setTitle(Utils.getResContext().getString(R.string.hwmconf_contact_search_phone_contact));
        contactPhoneNumberList.add(0, title);
        if (contactPhoneNumberList.size() > 4) {
            // The result is a subList view; adding the show-all row inserts it into the backing
            // list, so the returned view holds five rows.
            contactPhoneNumberList = contactPhoneNumberList.subList(0, 4);
            ContactSearchItemRootModel root = new ContactSearchItemRootModel();
            root.setType(ContactSearchResultItemType.ITEM_TYPE_SHOW_ALL_PHONE_CONTACT);
            root.setDescription(Utils.getResContext().getString(R.string.hwmconf_contact_search_all));
            root.setShowDividerTop(true);
            contactPhoneNumberList.add(root);
        }

        return contactPhoneNumberList;
    }

    /**
     * Opens the overlay loader for a show-all row's section. Any other type, including the
     * phone-number show-all row, is only logged.
     */
    final void doShowAllClicked(ContactSearchResultItemType contactSearchResultItemType) {
        if (contactSearchResultItemType == ContactSearchResultItemType.ITEM_TYPE_SHOW_ALL_MINE_CONTACT) {
            showMineCollection();
        } else if (contactSearchResultItemType == ContactSearchResultItemType.ITEM_TYPE_SHOW_ALL_ENTERPRISE_CONTACT) {
            showEnterprise();
        } else if (contactSearchResultItemType == ContactSearchResultItemType.ITEM_TYPE_SHOW_ALL_PHONE_CONTACT) {
            showPhoneContact();
        } else if (contactSearchResultItemType == ContactSearchResultItemType.ITEM_TYPE_SHOW_ALL_ENTERPRISE_EXTERNAL) {
            showEnterpriseExternal();
        } else {
            HCLog.e(TAG, "unknown type");
        }
    }

    /**
     * Hides the overlay, the results and the empty layout, and clears the main list.
     */
    private void showEmptySearchKeyView() {
        ContactUtil.setViewVisibility(mContactSearchShowAllContactLayout, View.GONE);
        ContactUtil.setViewVisibility(mContactSearchGlobalContactLayout, View.GONE);
        ContactUtil.setViewVisibility(mContactSearchGlobalContactEmptyLayout, View.GONE);
        globalContactList.clear();
        mContactGlobalContactAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the merged "all" results. It first clears isInSearching, even for results it then
     * drops. If exactly one of the favourites, enterprise, phone-contact or external lists has
     * rows and the rest are empty, including the phone-number section, that list is shown in full
     * under its own title. Otherwise the sections follow in fixed order, each capped with a
     * show-all row. For example, 2 favourites alone give a title and 2 rows, while 2 favourites
     * plus 5 enterprise matches take the capped path.
     */
    final void notifyGlobalListChanged(List<ContactSearchResultModel> contactSearchResultPhoneNumberList,
                                 List<ContactSearchResultModel> contactSearchResultsByCollection,
                                 List<ContactSearchResultModel> contactSearchResultCorpContactList,
                                 List<ContactSearchResultModel> contactSearchResultCorpExternalList,
                                 List<ContactSearchResultModel> contactSearchResultPhoneContact,
                                 String currentSearchKey) {
        isInSearching = false;
        if (TextUtils.isEmpty(mSearchKey)) {
            showEmptySearchKeyView();
            return;
        }

        // A slower search for an older keyword is discarded, so only results for the current text
        // are shown.
        if (!mSearchKey.equals(currentSearchKey)) {
            HCLog.i(TAG, "mSearchKey change");
            return;
        }
        List<ContactSearchResultModel> totalGlobalContactList = new ArrayList<>();
        boolean isPhoneNumberEmpty = contactSearchResultPhoneNumberList.isEmpty();
        boolean isCollectionEmpty = contactSearchResultsByCollection.isEmpty();
        boolean isEnterpriseEmpty = contactSearchResultCorpContactList.isEmpty();
        boolean isExternalEmpty = contactSearchResultCorpExternalList.isEmpty();
        boolean isPhoneContactEmpty = contactSearchResultPhoneContact.isEmpty();
        int contactPageEnable = View.GONE;
        boolean enablePullRefresh = false;
        // The empty layout shows only when all five lists are empty; the result container is made
        // visible either way.
        if (isPhoneNumberEmpty & isEnterpriseEmpty & isPhoneContactEmpty) {
            if (isCollectionEmpty & isExternalEmpty) {
                contactPageEnable = View.VISIBLE;
            }
        }
        ContactUtil.setViewVisibility(mContactSearchGlobalContactEmptyLayout, contactPageEnable);
        ContactUtil.setViewVisibility(mContactSearchGlobalContactLayout, View.VISIBLE);

        // The non-short-circuit & on plain booleans gives the same result as &&, since every
        // operand is already evaluated.
        if (!isCollectionEmpty & (isPhoneNumberEmpty & isEnterpriseEmpty & isPhoneContactEmpty & isExternalEmpty)) {
            ContactSearchItemTitleModel contactSearchItemTitle = new ContactSearchItemTitleModel();
            contactSearchItemTitle.setType(ContactSearchResultItemType.ITEM_TYPE_TITLE);
            contactSearchItemTitle
                    .setTitle(Utils.getResContext().getString(R.string.hwmconf_contact_search_mine));
            totalGlobalContactList.add(0, contactSearchItemTitle);
            totalGlobalContactList.addAll(contactSearchResultsByCollection);
        } else if (!isEnterpriseEmpty
                & (isPhoneNumberEmpty & isCollectionEmpty & isPhoneContactEmpty & isExternalEmpty)) {
            ContactSearchItemTitleModel contactSearchItemTitle = new ContactSearchItemTitleModel();
            contactSearchItemTitle.setType(ContactSearchResultItemType.ITEM_TYPE_TITLE);
            contactSearchItemTitle
                    .setTitle(Utils.getResContext().getString(R.string.hwmconf_contact_search_enterprise));
            totalGlobalContactList.add(0, contactSearchItemTitle);
            totalGlobalContactList.addAll(contactSearchResultCorpContactList);
            // Only the enterprise-only case turns on the main adapter's pull-refresh flag.
            enablePullRefresh = true;
        } else if (!isPhoneContactEmpty
                & (isPhoneNumberEmpty & isCollectionEmpty & isEnterpriseEmpty & isExternalEmpty)) {
            ContactSearchItemTitleModel contactSearchItemTitle = new ContactSearchItemTitleModel();
            contactSearchItemTitle.setType(ContactSearchResultItemType.ITEM_TYPE_TITLE);
            contactSearchItemTitle
                    .setTitle(Utils.getResContext().getString(R.string.hwmconf_contact_search_phone_contact));
            totalGlobalContactList.add(0, contactSearchItemTitle);
            totalGlobalContactList.addAll(contactSearchResultPhoneContact);
        } else if (!isExternalEmpty
                & (isPhoneNumberEmpty & isCollectionEmpty & isEnterpriseEmpty & isPhoneContactEmpty)) {
            ContactSearchItemTitleModel contactSearchItemTitle = new ContactSearchItemTitleModel();
            contactSearchItemTitle.setType(ContactSearchResultItemType.ITEM_TYPE_TITLE);
            contactSearchItemTitle
                    .setTitle(Utils.getResContext().getString(R.string.hwmconf_contact_detail_external));
            totalGlobalContactList.add(0, contactSearchItemTitle);
            totalGlobalContactList.addAll(contactSearchResultCorpExternalList);
        } else {
            // The phone-number section goes first. The favourite, enterprise and external sections
            // are capped by ContactUtil.doContactLogic with their show-all types, and the phone
            // contacts by doPhoneContactLogic.
            totalGlobalContactList.addAll(contactSearchResultPhoneNumberList);
            totalGlobalContactList.addAll(ContactUtil.doContactLogic(contactSearchResultsByCollection,
                    ContactSearchResultItemType.ITEM_TYPE_SHOW_ALL_MINE_CONTACT));
            totalGlobalContactList
                    .addAll(ContactUtil.doContactLogic(contactSearchResultCorpContactList,
                            ContactSearchResultItemType.ITEM_TYPE_SHOW_ALL_ENTERPRISE_CONTACT));
            totalGlobalContactList.addAll(ContactUtil.doContactLogic(contactSearchResultCorpExternalList,
                    ContactSearchResultItemType.ITEM_TYPE_SHOW_ALL_ENTERPRISE_EXTERNAL));
            totalGlobalContactList.addAll(doPhoneContactLogic(contactSearchResultPhoneContact));
        }

        // The list is refilled in place because the adapter holds this same instance.
        globalContactList.clear();
        globalContactList.addAll(totalGlobalContactList);
        mContactGlobalContactAdapter.setmSearchKey(currentSearchKey);
        mContactGlobalContactAdapter.setEnablePullRefresh(enablePullRefresh);
        mContactGlobalContactAdapter.notifyDataSetChanged();
    }

    /**
     * Shows a single-source result with the same key checks as the merged overload. The passed
     * list gets searchHint inserted as its title row, so each caller passes its own fresh list.
     * Pull refresh is turned on only when the page type is enterprise and there are rows.
     */
    private void notifyGlobalListChanged(List<ContactSearchResultModel> contactSearchResultCommonList,
        String currentSearchKey) {
        isInSearching = false;
        if (TextUtils.isEmpty(mSearchKey)) {
            showEmptySearchKeyView();
            return;
        }

        if (!mSearchKey.equals(currentSearchKey)) {
            HCLog.i(TAG, "mSearchKey change");
            return;
        }

        boolean isEmpty = contactSearchResultCommonList.isEmpty();
        int contactPageEnable = isEmpty ? View.VISIBLE : View.GONE;
        boolean enablePullRefresh = false;

        ContactUtil.setViewVisibility(mContactSearchGlobalContactEmptyLayout, contactPageEnable);
        ContactUtil.setViewVisibility(mContactSearchGlobalContactLayout, View.VISIBLE);
        if (!isEmpty) {
            ContactSearchItemTitleModel contactSearchItemTitle = new ContactSearchItemTitleModel();
            contactSearchItemTitle.setType(ContactSearchResultItemType.ITEM_TYPE_TITLE);
            contactSearchItemTitle.setTitle(searchHint);
            contactSearchResultCommonList.add(0, contactSearchItemTitle);
            enablePullRefresh = pageType.equals(ContactPageType.CONTACT_PAGE_TYPE_ENTERPRISE.getTypeDesc());
        }
        globalContactList.clear();
        globalContactList.addAll(contactSearchResultCommonList);

        mContactGlobalContactAdapter.setmSearchKey(currentSearchKey);
        mContactGlobalContactAdapter.setEnablePullRefresh(enablePullRefresh);
        mContactGlobalContactAdapter.notifyDataSetChanged();
    }

    /**
     * Opens the favourites overlay for the current key, with the same database filtering as the
     * search. The overlay opens only if rows remain; otherwise only the loading indicator is
     * hidden.
     */
    private void showMineCollection() {
        showLoading(true);
        List<ContactSearchResultModel> contactSearchResultCorpContactList = new ArrayList<>();

        CorporateContactInfoDBImpl.getInstance(getApplication()).queryCorporateContactInfoByKey(mSearchKey)
            .observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
                if (!result.isEmpty()) {
                    contactSearchResultCorpContactList.addAll(transToCorpContactInfoModel(result, true));
                }
                if (!contactSearchResultCorpContactList.isEmpty()) {
                    ContactSearchItemTitleModel contactSearchItemTitle = new ContactSearchItemTitleModel();
                    contactSearchItemTitle.setType(ContactSearchResultItemType.ITEM_TYPE_TITLE);
                    contactSearchItemTitle.setTitle(Utils.getResContext().getString(R.string.hwmconf_contact_search_mine));
                    contactSearchResultCorpContactList.add(0, contactSearchItemTitle);
                    showAllContactList.clear();
                    showAllContactList.addAll(contactSearchResultCorpContactList);
                    doShowAllView(false);
                }
                hideLoading();
            }, throwable -> {
                HCLog.e(TAG, "throwable " + throwable);
                hideLoading();
            });
    }

    /**
     * Opens the external-contact overlay through queryExternalContacts, a different query from the
     * queryCorpExternalContact used in the search. It opens only when there are rows.
     */
    private void showEnterpriseExternal() {
        showLoading(true);
        List<ContactSearchResultModel> contactSearchResultModels = new ArrayList<>();

        ExternalContactInfoImpl.getInstance(getApplication()).queryExternalContacts(mSearchKey)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (!result.isEmpty()) {
                        contactSearchResultModels.addAll(ContactUtil.transCorpExternalToSearchModel(result));
                    }
                    if (!contactSearchResultModels.isEmpty()) {
                        ContactSearchItemTitleModel contactSearchItemTitle = new ContactSearchItemTitleModel();
                        contactSearchItemTitle.setType(ContactSearchResultItemType.ITEM_TYPE_TITLE);
                        contactSearchItemTitle.setTitle(Utils.getResContext().getString(R.string.hwmconf_contact_detail_external));
                        contactSearchResultModels.add(0, contactSearchItemTitle);
                        showAllContactList.clear();
                        showAllContactList.addAll(contactSearchResultModels);
                        doShowAllView(false);
                    }
                    hideLoading();
                }, throwable -> {
                    HCLog.e(TAG, "throwable " + throwable);
                    hideLoading();
                });
    }

    /**
     * Loads enterprise page 0 in replace mode, which opens the overlay with paging on;
     * doSlideRefresh hides the loading indicator.
     */
    private void showEnterprise() {
        showLoading(true);
        doSlideRefresh(0, false);
    }

    /**
     * Opens the phone-contact overlay with name and number matching. An empty result hides the
     * loading indicator and leaves the overlay closed.
     */
    private void showPhoneContact() {
        showLoading(true);
        queryPhoneContact(mSearchKey, true, true, new HwmCancelableCallBack<List<Contact>>() {
            @Override
            public void onSuccess(List<Contact> result) {
                hideLoading();
                if (result != null && !result.isEmpty()) {
                    List<ContactSearchResultModel> resultList = new ArrayList<>();
                    ContactSearchItemTitleModel contactSearchItemTitle = new ContactSearchItemTitleModel();
                    contactSearchItemTitle.setType(ContactSearchResultItemType.ITEM_TYPE_TITLE);
                    contactSearchItemTitle
                            .setTitle(Utils.getResContext().getString(R.string.hwmconf_contact_search_phone_contact));
                    resultList.add(0, contactSearchItemTitle);
                    resultList.addAll(transContactToSearchResultModel(result));
                    showAllContactList.clear();
                    showAllContactList.addAll(resultList);
                    doShowAllView(false);
                }
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                HCLog.e(TAG, "queryPhoneContact onFailed");
                hideLoading();
            }

            @Override
            public void onCancel() {
                HCLog.e(TAG, "queryPhoneContact onCancel");
                hideLoading();
            }
        });
    }

    /**
     * Fetches one enterprise page for the overlay. The parameter shadows the field, so the offset
     * comes from the argument: page 1 covers offsets 200 to 399. isLoadMore appends to the open
     * list; otherwise the list is replaced and the overlay opens with paging enabled.
     * isInLoadingAll is set before any early return and cleared on every path.
     */
    private void doSlideRefresh(int pageIndex, boolean isLoadMore) {
        isInLoadingAll = true;
        if (TextUtils.isEmpty(mSearchKey)) {
            isInLoadingAll = false;
            hideLoading();
            return;
        }
        CorporateContactInfoImpl.getInstance(getApplication())
                .queryUserDetails(pageIndex * PAGE_SIZE, PAGE_SIZE, mSearchKey)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        searchResModel -> {
                            hideLoading();
                            if (searchResModel == null) {
                                isInLoadingAll = false;
                                return;
                            }
                            List<CorporateContactInfoModel> resultModelList = searchResModel.getCorporateContactInfoModelList();
                            // An empty page leaves pageIndex unchanged, so a later scroll near the
                            // end asks for the same page again.
                            if (resultModelList == null || resultModelList.isEmpty()) {
                                // 已经无数据
                                isInLoadingAll = false;
                                return;
                            }
                            List<ContactSearchResultModel> resultList
                                    = transToCorpContactInfoModel(resultModelList, false);
                            // Only the first page gets the section title row.
                            if (pageIndex == 0) {
                                ContactSearchItemTitleModel contactSearchItemTitle = new ContactSearchItemTitleModel();
                                contactSearchItemTitle.setType(ContactSearchResultItemType.ITEM_TYPE_TITLE);
                                contactSearchItemTitle.setTitle(
                                        Utils.getResContext().getString(R.string.hwmconf_contact_search_enterprise));
                                resultList.add(0, contactSearchItemTitle);
                            }
                            // The field is qualified with ContactSearchActivity.this because the
                            // parameter of the same name hides it.
                            ContactSearchActivity.this.pageIndex++;
                            if (isLoadMore) {
                                showAllContactList.addAll(resultList);
                                mContactShowAllContactAdapter.notifyDataSetChanged();
                            } else {
                                showAllContactList.clear();
                                showAllContactList.addAll(resultList);
                                doShowAllView(true);
                            }
                            isInLoadingAll = false;
                        },
                        throwable -> {
                            HCLog.e(TAG, "doRefresh " + throwable);
                            hideLoading();
                            isInLoadingAll = false;
                            // A failed page load shows a generic failure toast; no data changes.
                            ContactUtil.showToast(Utils.getResContext().getString(R.string.hwmconf_toast_operation_fail), this);
                        });
    }

    /**
     * Mirrors the back button: an open overlay is closed and the screen stays.
     */
    @Override
    public void onBackPressed() {
        if (mContactSearchShowAllContactLayout.getVisibility() == View.VISIBLE) {
            doCloseAllView();
            return;
        }
        super.onBackPressed();
    }

    /**
     * Plays the exit animation, hides the overlay, rewinds paging to page 0 and clears the overlay
     * adapter, all on the UI thread.
     */
    private void doCloseAllView() {
        runOnUiThread(() -> {
            Animation anim = AnimationUtils.loadAnimation(this, com.mapp.hccommonui.R.anim.hwmconf_exit_right);
            mContactSearchShowAllContactLayout.startAnimation(anim);
            ContactUtil.setViewVisibility(mContactSearchShowAllContactLayout, View.GONE);
            pageIndex = 0;
            mContactShowAllContactAdapter.clearContactList();
            mContactShowAllContactAdapter.notifyDataSetChanged();
        });
    }

    /**
     * Opens the overlay on the UI thread, scrolled to the top. If the key was cleared meanwhile,
     * it closes the overlay instead. isEnablePullRefresh decides whether the scroll listener may
     * load more pages.
     */
    private void doShowAllView(boolean isEnablePullRefresh) {
        if (TextUtils.isEmpty(mSearchKey)) {
            doCloseAllView();
            return;
        }
        runOnUiThread(() -> {
            Animation anim = AnimationUtils.loadAnimation(this, com.mapp.hccommonui.R.anim.hwmconf_enter_right);
            mContactSearchShowAllContactLayout.startAnimation(anim);
            ContactUtil.setViewVisibility(mContactSearchShowAllContactLayout, View.VISIBLE);
            mContactShowAllContactAdapter.setEnablePullRefresh(isEnablePullRefresh);
            mContactShowAllContactAdapter.setmSearchKey(mSearchKey);
            mContactShowAllContactAdapter.notifyDataSetChanged();
            mContactSearchShowAllContactList.scrollToPosition(0);
        });
    }

    /**
     * External-contact page: searches external contacts and shows them as a single titled list,
     * with the same success and error handling as the other single-source pages.
     */
    private void doExternalSearchContact(String currentKeyword) {
        List<ContactSearchResultModel> contactSearchResultCorpExternalList = new ArrayList<>();
        ExternalContactInfoImpl.getInstance(getApplication()).queryCorpExternalContact(currentKeyword)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(externalModels -> {
                    if (externalModels != null && !externalModels.isEmpty()) {
                        contactSearchResultCorpExternalList.addAll(
                                ContactUtil.transCorpExternalToSearchModel(externalModels));
                    }
                    notifyGlobalListChanged(contactSearchResultCorpExternalList, currentKeyword);
                    hideLoading();
                }, throwable -> {
                    hideLoading();
                    notifyGlobalListChanged(contactSearchResultCorpExternalList, currentKeyword);
                });
    }

    /**
     * Starts a search for a keyword from ContactSearchOperate. It hides the overlay and old
     * results, resets paging, stores the keyword and shows loading. An empty keyword only clears
     * the list. Otherwise pageType picks one path, and that path's notifyGlobalListChanged later
     * clears isInSearching.
     */
    @Override
    public void getKeyword(String keyword) {
        // While a search is in flight, newer keywords are dropped, not queued.
        if (isInSearching) {
            HCLog.i(TAG, "inSearch do not doSearch");
            return;
        }
        isInSearching = true;
        ContactUtil.setViewVisibility(mContactSearchShowAllContactLayout, View.GONE);
        pageIndex = 0;
        ContactUtil.setViewVisibility(mContactSearchGlobalContactLayout, View.GONE);
        mSearchKey = keyword;
        showLoading(false);
        ContactUtil.setViewVisibility(mContactSearchGlobalContactEmptyLayout, View.GONE);

        if (TextUtils.isEmpty(mSearchKey)) {
            globalContactList.clear();
            mContactGlobalContactAdapter.notifyDataSetChanged();
            hideLoading();
            isInSearching = false;
            return;
        }
        if (pageType.equals(ContactPageType.CONTACT_PAGE_TYPE_ALL.getTypeDesc())) {
            doSearchContact(mSearchKey);
        } else if (pageType.equals(ContactPageType.CONTACT_PAGE_TYPE_MY_FAVOURITE.getTypeDesc())) {
            doCollectionSearchContact(mSearchKey);
        } else if (pageType.equals(ContactPageType.CONTACT_PAGE_TYPE_PHONE_CONTACT.getTypeDesc())) {
            doPhoneSearchContact(mSearchKey);
        } else if (pageType.equals(ContactPageType.CONTACT_PAGE_TYPE_ENTERPRISE.getTypeDesc())) {
            doEnterpriseSearchContact(mSearchKey);
        } else if (pageType.equals(ContactPageType.CONTACT_PAGE_TYPE_HARD_TERMINAL.getTypeDesc())) {
            doHardTerminalSearchContact(mSearchKey);
        } else if (pageType.equals(ContactPageType.CONTACT_PAGE_TYPE_ENTERPRISE_EXTERNAL.getTypeDesc())) {
            doExternalSearchContact(mSearchKey);
        }
    }
}
