/*
 * Runs a search overlay for picking contacts to add. The search box passes its text to a
 * ContactSearchOperate, which has this view registered as its ISearchListener. getKeyword stores
 * the keyword in mSearchKey and starts one asynchronous search, chosen by the page type set
 * through setPageTypeAndTitle. Each search builds ContactModel rows and passes them to a
 * notifyGlobalListChanged overload. That overload drops results whose key no longer equals
 * mSearchKey and refills globalContactList for the global list. A "show all" row slides in a
 * second list backed by showAllContactList; for enterprise contacts that list loads more pages of
 * 200 while scrolling. Both adapters share mAddAttendeeModels, and add, delete and detail clicks
 * go to the ContactViewListener.
 */
package com.huawei.contact.view;

import static com.huawei.contact.presenter.ContactSearchResultItemType.ITEM_TYPE_TITLE;

import android.content.Context;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.conflogic.HwmAttendeeType;
import com.huawei.contact.adapter.AddContactListItemAdapter;
import com.huawei.contact.model.ContactModel;
import com.huawei.contact.model.DeptItemModel;
import com.huawei.contact.presenter.ContactPageType;
import com.huawei.contact.presenter.ContactSearchResultItemType;
import com.huawei.contact.util.ContactSearchOperate;
import com.huawei.contact.util.ContactUtil;
import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmbiz.contact.api.impl.CorporateContactInfoImpl;
import com.huawei.hwmbiz.contact.api.impl.ExternalContactInfoImpl;
import com.huawei.hwmbiz.contact.cache.model.CorporateContactInfoModel;
import com.huawei.hwmbiz.contact.db.impl.CorporateContactInfoDBImpl;
import com.huawei.hwmclink.R;
import com.huawei.hwmcommonui.ui.view.activity.BaseActivity;
import com.huawei.hwmcommonui.ui.view.edittext.MultifunctionEditText;
import com.huawei.hwmcommonui.utils.AddressBookUtil;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.callback.HwmCallback;
import com.huawei.hwmfoundation.callback.HwmCancelableCallBack;
import com.huawei.hwmfoundation.utils.contact.Contact;
import com.huawei.hwmlogger.HCLog;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class AddContactSearchView extends FrameLayout implements View.OnClickListener,
        ContactSearchOperate.ISearchListener {
    static final String TAG = AddContactSearchView.class.getSimpleName();

    /**
     * Keyword the visible results must belong to. It starts empty, and every async callback
     * compares its own key against it so that replies for an older keyword are thrown away.
     */
    private String mSearchKey = "";

    /**
     * Created in initData on the looper of the thread running init. It receives every text change
     * from the edit box.
     */
    private ContactSearchOperate mAddContactSearchOperate;

    private RecyclerView mAddContactSearchGlobalList; // 全局搜索列表

    private RecyclerView mAddContactSearchShowAllList; // 查看联系人列表

    private View mAddContactSearchShowAllLayout; // 查看联系人层

    /**
     * Container of the global result list. getKeyword hides it for each new keyword, and a
     * notifyGlobalListChanged overload shows it again once results arrive.
     */
    private View mAddContactSearchGlobalLayout;

    private View mAddContactSearchGlobalEmptyLayout; // 搜索结果为空

    private View mContactSearchRootView; // 搜索框外存放列表的layout

    private MultifunctionEditText mContactSearchEdit;

    /**
     * Back button. If the show-all layer is open, the first press only closes that layer.
     */
    private View mContactSearchBack;

    /**
     * Activity resolved from the constructor context. When it is null, init stops before any view,
     * adapter or search operate is created, so the other methods would then dereference null
     * fields.
     */
    private BaseActivity mContext;

    /**
     * Schedule mode. It adds the email rows, allows the phone-number row without PSTN, and is
     * passed (sometimes inverted) into the ContactUtil conversion helpers.
     */
    private boolean isSchedule;

    /**
     * Set while a show-all enterprise page is being fetched, so scroll events cannot start a
     * second request. doSlideRefresh clears it on every exit path, including errors and empty
     * pages.
     */
    private boolean isInLoadingAll;

    /**
     * Next enterprise page for the show-all list. doSlideRefresh sets it to start + 1 after a page
     * arrives, and doCloseAllView resets it to 0.
     */
    private int pageIndex = 0;

    /**
     * Selects which search getKeyword starts. While it is null, typing runs no search.
     */
    private ContactPageType mPageType;

    /**
     * Backing list of the show-all adapter. It is cleared and refilled in place rather than
     * replaced, so the adapter keeps reading the same object.
     */
    private final List<ContactModel> showAllContactList = new ArrayList<>();

    /**
     * Backing list of the global adapter, refilled in place for the same reason.
     */
    private final List<ContactModel> globalContactList = new ArrayList<>();

    private AddContactListItemAdapter mAddContactGlobalAdapter;

    private AddContactListItemAdapter mAddContactShowAllAdapter;

    /**
     * Selected attendees, handed to both adapters so a selection made in one list shows in the
     * other.
     */
    private List<ContactModel> mAddAttendeeModels = new ArrayList<>();

    /**
     * Receiver of add, delete, detail and back events. While it is null, onClick does nothing
     * beyond hiding the keyboard.
     */
    private ContactViewListener mContactView;

    /**
     * Header text for single-source result lists. For non-ALL pages it also becomes the search
     * hint.
     */
    private String title;

    /**
     * All four constructors end in init, so the view is wired the same way whether built in code
     * or inflated from XML.
     */
    public AddContactSearchView(Context context) {
        super(context);
        this.init(context);
    }

    public AddContactSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public AddContactSearchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init(context);
    }

    public AddContactSearchView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.init(context);
    }

    /**
     * Builds the view tree and then the adapters. Every other method assumes this finished;
     * otherwise the view fields stay null.
     */
    public void init(Context context) {
        mContext = ContactUtil.getActivity(context);
        if (mContext == null) {
            HCLog.e(TAG, "context Activity is null");
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is inflated without attaching and then added explicitly, so this frame
        // becomes its parent.
        View root = inflater.inflate(R.layout.hwmconf_activity_contact_search_layout, this, false);
        addView(root);
        mContactSearchRootView = findViewById(R.id.hwmconf_contact_search_container);
        mContactSearchRootView.setOnClickListener(this);
        mContactSearchBack = findViewById(R.id.hwmconf_contact_search_back);
        mContactSearchBack.setOnClickListener(this);
        mContactSearchEdit = findViewById(R.id.hwmconf_contact_search_edit);
        mContactSearchEdit.setHint(R.string.hwmconf_contact_add_search_hint);
        // onCreateActionMode returns false, so no text-selection action mode (such as the copy and
        // paste menu) starts for the search box.
        mContactSearchEdit.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }
        });
        mContactSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable content) {
                // Forwards the whole current text on every edit, including the setText("") done by
                // clearSearch, so clearing the box also reaches getKeyword as an empty keyword.
                mAddContactSearchOperate.optionSearch(content.toString());
            }
        });


        mAddContactSearchGlobalLayout = findViewById(R.id.hwmconf_contact_search_mine_contact_layout);
        mAddContactSearchGlobalEmptyLayout = findViewById(R.id.hwmconf_contact_search_mine_contact_empty);
        mAddContactSearchGlobalEmptyLayout.setOnClickListener(this);
        mAddContactSearchGlobalList = findViewById(R.id.hwmconf_contact_search_mine_contact_list);
        mAddContactSearchGlobalList.setHasFixedSize(true);
        mAddContactSearchGlobalList.setLayoutManager(new LinearLayoutManager(context));
        // Touching either list hides the soft keyboard. Returning false leaves the touch
        // unconsumed, so the list still scrolls.
        mAddContactSearchGlobalList.setOnTouchListener((view, motionEvent) -> {
            hideSoftInput();
            return false;
        });
        mAddContactSearchShowAllLayout = findViewById(R.id.hwmconf_contact_search_show_all_contact_layout);
        mAddContactSearchShowAllList = findViewById(R.id.hwmconf_contact_search_show_all_contact_list);
        mAddContactSearchShowAllList.setHasFixedSize(true);
        // This layout manager is built with the application context, while the global list uses
        // the constructor context.
        mAddContactSearchShowAllList.setLayoutManager(new LinearLayoutManager(Utils.getApp()));
        mAddContactSearchShowAllList.setOnTouchListener((view, motionEvent) -> {
            hideSoftInput();
            return false;
        });
        initData(context);
    }

    /**
     * Creates one adapter listener shared by both lists. Item actions are forwarded to
     * mContactView only when it is set, show-all rows open the second list, and the department
     * callbacks do nothing here.
     */
    private void initData(Context context) {
        AddContactListItemAdapter.Listener listener = new AddContactListItemAdapter.Listener() {
            @Override
            public void onAddAttendee(ContactModel contact) {
                if (mContactView != null) {
                    mContactView.onClickAddAttendee(contact);
                }
            }

            @Override
            public void onDeleteAttendee(ContactModel contact) {
                if (mContactView != null) {
                    mContactView.onDeleteAddAttendee(contact);
                }
            }

            @Override
            public void onClickItem(ContactModel model) {
                if (mContactView != null) {
                    mContactView.onOpenContactDetail(model);
                }
            }

            @Override
            public void onClickShowAll(ContactSearchResultItemType type) {
                // Reached when a "show all" row in either list is tapped; the row's type decides
                // which full list loads.
                doShowAllClicked(type);
            }

            @Override
            public void onClickDeptItem(DeptItemModel deptItemModel) {

            }

            @Override
            public void onDelDept(DeptItemModel deptItemModel, HwmCallback hwmCallback) {

            }

            @Override
            public void onAddDept(DeptItemModel deptItemModel, HwmCallback hwmCallback) {

            }
        };
        mAddContactGlobalAdapter = new AddContactListItemAdapter(mContext, listener, globalContactList);
        mAddContactShowAllAdapter = new AddContactListItemAdapter(mContext, listener, showAllContactList);
        // Both adapters run in add-contact mode and receive the same selection list object.
        mAddContactGlobalAdapter.setAddContact(true);
        mAddContactShowAllAdapter.setAddContact(true);
        mAddContactGlobalAdapter.setAddAttendeeModels(mAddAttendeeModels);
        mAddContactShowAllAdapter.setAddAttendeeModels(mAddAttendeeModels);
        mAddContactSearchGlobalList.setAdapter(mAddContactGlobalAdapter);
        mAddContactSearchShowAllList.setAdapter(mAddContactShowAllAdapter);
        // Any child attach-state listeners already on the show-all list are removed before the
        // scroll listener for paging is added.
        mAddContactSearchShowAllList.clearOnChildAttachStateChangeListeners();
        mAddContactSearchShowAllList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Paging runs only when the show-all adapter has pull refresh enabled, which
                // doShowAllView does only for the enterprise list.
                if (!mAddContactShowAllAdapter.isEnablePullRefresh()) {
                    return;
                }
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // Upward scrolls (negative dy) never trigger a load, and neither does a layout
                // manager that is not linear.
                if (!(layoutManager instanceof LinearLayoutManager) || dy < 0) {
                    return;
                }

                if (isInLoadingAll) {
                    return;
                }

                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                int totalItemCount = layoutManager.getItemCount();
                // Loads the next page once the last visible row is within three of the end.
                // Example: title plus 200 rows gives 201 items; when the last visible position
                // reaches 198, 198 + 3 >= 201 and page pageIndex is requested.
                if (linearLayoutManager.findLastVisibleItemPosition() + 3 >= totalItemCount) {
                    doSlideRefresh(pageIndex, true);
                }
            }
        });
        // Results from the operate are posted back on this looper, which is the thread that
        // created the view.
        mAddContactSearchOperate = new ContactSearchOperate(Looper.myLooper());
        mAddContactSearchOperate.setListener(this);
    }

    /**
     * Besides storing the listener, ContactUtil attaches it to scroll events of both lists.
     */
    public void setListener(ContactViewListener contactView) {
        this.mContactView = contactView;
        ContactUtil.addOnScrollListener(contactView, mAddContactSearchGlobalList);
        ContactUtil.addOnScrollListener(contactView, mAddContactSearchShowAllList);
    }

    /**
     * The field now refers to the caller's list, and both adapters are pointed at the same list.
     */
    public void setAddAttendeeModels(List<ContactModel> addAttendeeModels) {
        mAddAttendeeModels = addAttendeeModels;
        mAddContactGlobalAdapter.setAddAttendeeModels(mAddAttendeeModels);
        mAddContactShowAllAdapter.setAddAttendeeModels(mAddAttendeeModels);
    }

    /**
     * The null checks cover an init that returned early, in which case only the flag is stored.
     */
    public void setSchedule(boolean schedule) {
        isSchedule = schedule;
        if (mAddContactGlobalAdapter != null) {
            mAddContactGlobalAdapter.setSchedule(isSchedule);
        }
        if (mAddContactShowAllAdapter != null) {
            mAddContactShowAllAdapter.setSchedule(isSchedule);
        }
    }

    /**
     * Wraps an address-book query with logging. An empty key or a null callback logs an error and
     * never invokes the callback, so callers get no reply in that case. The mSearchKey parameter
     * hides the field of the same name.
     */
    private void queryPhoneContact(String mSearchKey, boolean isNeedAll, boolean isQueryPhoneNumberListFirst, HwmCancelableCallBack<List<Contact>> callBack) {
        if (TextUtils.isEmpty(mSearchKey) || callBack == null) {
            HCLog.e(TAG, "queryPhoneContact failed param is empty");
            return;
        }
        AddressBookUtil util = new AddressBookUtil();
        util.query(mContext, mSearchKey, isNeedAll, isQueryPhoneNumberListFirst, new HwmCallback<List<Contact>>() {
            @Override
            public void onSuccess(List<Contact> contactList) {
                HCLog.i(TAG, "query contact result size:" + contactList.size());
                callBack.onSuccess(contactList);
            }

            @Override
            public void onFailed(int errCode, String message) {
                HCLog.i(TAG, "query contact fail");
                callBack.onFailed(errCode, message);
            }
        });
    }

    /**
     * Builds the leading rows for the ALL page: an optional dial-a-number section and an optional
     * email section. The global search then adds the remaining sections.
     */
    private void doSearchContact(String searchKey) {
        ArrayList<ContactModel> contactListWithPhoneNumService = new ArrayList<>();

        // 增加手机号搜索项
        if (HWMBizSdk.getPublicConfigApi().isChinaSite()
            && (ContactUtil.isEnablePstn() || isSchedule)
            && TextUtils.isDigitsOnly(searchKey.startsWith("+") ? searchKey.replace("+", "") : searchKey)
            && ((searchKey.startsWith("+") && searchKey.length() == 2) || searchKey.length() >= 3)) {
            // The phone-number section is shown on the China site when PSTN or schedule mode
            // allows it and the key is all digits after stripping '+'. The key must be '+' plus
            // one digit, or at least three characters. Example: "+8" and "123" qualify, "12" and
            // "12a" do not.
            ContactModel titleModel = new ContactModel();
            titleModel.setType(ITEM_TYPE_TITLE);
            titleModel.setName(Utils.getResContext().getString(R.string.hwmconf_hint_phone_number));
            contactListWithPhoneNumService.add(0, titleModel);

            ContactModel contactModel = new ContactModel();
            contactModel.setType(ContactSearchResultItemType.ITEM_TYPE_PHONE_NUMBER);
            // The typed number serves as both the display name and the mobile number of the row.
            contactModel.setName(searchKey);
            contactModel.setMobileNumber(searchKey);
            contactModel.setHwmAttendeeType(HwmAttendeeType.ATTENDEE_TYPE_TELEPHONE);
            contactListWithPhoneNumService.add(contactModel);

            ContactModel showAllModel = new ContactModel();
            showAllModel.setType(ContactSearchResultItemType.ITEM_TYPE_SHOW_ALL_PHONE_NUMBER);
            showAllModel.setShowDividerBottom(true);
            contactListWithPhoneNumService.add(showAllModel);
        }

        // Appends the email rows to the same list, so the phone and email rows reach
        // notifyGlobalListChanged together as phoneSearch.
        doSearchEmail(contactListWithPhoneNumService, searchKey);

        doGlobalSearchContact(searchKey, contactListWithPhoneNumService);
    }

    /**
     * Adds a title, a row that treats the raw keyword as an outside attendee's email, and a
     * trailing row with bottom divider. Nothing is added outside schedule mode or for an empty key
     * or null list.
     */
    private void doSearchEmail(List<ContactModel> searchResultList, String searchKey) {
        if (searchResultList == null || TextUtils.isEmpty(searchKey)) {
            HCLog.e(TAG, "doSearchEmail return");
            return;
        }
        if (!isSchedule) {
            return;
        }
        ContactModel titleModel = new ContactModel();
        titleModel.setType(ITEM_TYPE_TITLE);
        titleModel.setName(Utils.getResContext().getString(R.string.hwmconf_mine_email));
        searchResultList.add(titleModel);
        ContactModel contactModel = new ContactModel();
        contactModel.setType(ContactSearchResultItemType.ITEM_TYPE_EMAIL);
        contactModel.setName(searchKey);
        contactModel.setEmail(searchKey);
        contactModel.setHwmAttendeeType(HwmAttendeeType.ATTENDEE_TYPE_OUTSIDE);
        searchResultList.add(contactModel);

        ContactModel showAllModel = new ContactModel();
        showAllModel.setType(ContactSearchResultItemType.ITEM_TYPE_SHOW_ALL_PHONE_NUMBER);
        showAllModel.setShowDividerBottom(true);
        searchResultList.add(showAllModel);
    }

    /**
     * Runs the sources in sequence: local favourites from the database, the first 20 enterprise
     * users, external contacts, then the phone address book. Each stage fills its own list
     * captured by the lambdas. An error at any stage goes to the error handler, which still
     * renders whatever lists were filled before it.
     */
    private void doGlobalSearchContact(String searchKey, List<ContactModel> phoneData) {
        List<ContactModel> favouriteData = new ArrayList<>(); // 本地收藏联系人
        List<ContactModel> enterpriseData = new ArrayList<>(); // 企业联系人
        List<ContactModel> externalData = new ArrayList<>(); // 外部联系人
        List<ContactModel> contactData = new ArrayList<>(); // 手机通讯录联系人

        CorporateContactInfoDBImpl
            .getInstance(Utils.getApp())
            .queryCorporateContactInfoByKey(searchKey)
            .flatMap(list -> {
                if (!list.isEmpty()) {
                    // The favourite flag argument is the inverse of isSchedule, while the
                    // enterprise conversion below passes false for both flags.
                    favouriteData.addAll(ContactUtil.transCorpContactToContactModel(false, !isSchedule, list, true));
                }
                // Requests enterprise users from offset 0 with a page size of 20, only enough rows
                // for the combined view.
                return CorporateContactInfoImpl.getInstance(Utils.getApp()).queryUserDetails(0, 20, searchKey);
            }).observeOn(AndroidSchedulers.mainThread())
            .flatMap(searchResultModel -> {
                List<CorporateContactInfoModel> dataList = searchResultModel.getCorporateContactInfoModelList();
                if (dataList != null && !dataList.isEmpty()) {
                    enterpriseData.addAll(ContactUtil.transCorpContactToContactModel(false, false, dataList, false));
                }
                return ExternalContactInfoImpl.getInstance(Utils.getApp()).queryCorpExternalContact(searchKey);
            }).observeOn(AndroidSchedulers.mainThread())
            .subscribe(externalInfoModelList -> {
                if (externalInfoModelList != null && !externalInfoModelList.isEmpty()) {
                    externalData.addAll(ContactUtil.transCorpExternalToContactModel(!isSchedule, externalInfoModelList));
                }

                // The phone address book is searched only on the China site with PSTN enabled;
                // otherwise the results render at once with an empty phone-contact list.
                if (HWMBizSdk.getPublicConfigApi().isChinaSite() && ContactUtil.isEnablePstn()) {
                    queryPhoneContact(searchKey, true, false, new HwmCancelableCallBack<List<Contact>>() {
                        @Override
                        public void onSuccess(List<Contact> list) {
                            if (list != null && !list.isEmpty()) {
                                contactData.addAll(ContactUtil.transContactToSearchResultModel(list));
                            }
                            notifyGlobalListChanged(phoneData, favouriteData, enterpriseData, externalData, contactData, searchKey);
                        }

                        @Override
                        public void onFailed(int errCode, String message) {
                            HCLog.e(TAG, "queryPhoneContact onFailed");
                            notifyGlobalListChanged(phoneData, favouriteData, enterpriseData, externalData, contactData, searchKey);
                        }

                        // A cancelled query renders nothing, so the list keeps its previous
                        // content.
                        @Override
                        public void onCancel() {
                            HCLog.e(TAG, "queryPhoneContact onCancel");
                        }
                    });
                } else {
                    HCLog.i(TAG, "isApEdition do not search queryPhoneContact");
                    notifyGlobalListChanged(phoneData, favouriteData, enterpriseData, externalData, contactData, searchKey);
                }
            }, throwable -> notifyGlobalListChanged(phoneData, favouriteData, enterpriseData, externalData, contactData, searchKey));
    }

    /**
     * Enterprise page search: up to 200 users from offset 0. The loading indicator is hidden on
     * both success and error, and an error renders an empty list.
     */
    private void doEnterpriseSearchContact(String searchKey) {
        List<ContactModel> data = new ArrayList<>();
        CorporateContactInfoImpl.getInstance(Utils.getApp())
            .queryUserDetails(0, 200, searchKey)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(searchResultModel -> {
                List<CorporateContactInfoModel> dataList = searchResultModel.getCorporateContactInfoModelList();
                if (dataList != null && !dataList.isEmpty()) {
                    data.addAll(ContactUtil.transCorpContactToContactModel(false, false, dataList, false));
                }
                HCLog.i(TAG, "isApEdition do not search queryPhoneContact");
                notifyGlobalListChanged(data, searchKey);
                mContext.hideLoading();
            }, throwable -> {
                mContext.hideLoading();
                notifyGlobalListChanged(data, searchKey);
            });
    }

    /**
     * Hard-terminal search with the same 200-row limit. Here isSchedule is passed uninverted to
     * the conversion.
     */
    private void doHardTerminalSearchContact(String searchKey) {
        List<ContactModel> data = new ArrayList<>();
        CorporateContactInfoImpl.getInstance(Utils.getApp())
            .queryHardTerminal(0, 200, searchKey)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(searchResultModel -> {
                List<CorporateContactInfoModel> dataList = searchResultModel.getCorporateContactInfoModelList();
                if (dataList != null && !dataList.isEmpty()) {
                    data.addAll(ContactUtil.transCorpContactToContactModel(false, isSchedule, dataList, false));
                }
                notifyGlobalListChanged(data, searchKey);
                mContext.hideLoading();
            }, throwable -> {
                mContext.hideLoading();
                notifyGlobalListChanged(data, searchKey);
            });
    }

    /**
     * External-contact search. Each reply, even an error, renders the list and hides the loading
     * indicator.
     */
    private void doExternalSearchContact(String searchKey) {
        List<ContactModel> data = new ArrayList<>();
        ExternalContactInfoImpl.getInstance(Utils.getApp())
            .queryCorpExternalContact(searchKey)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(externalInfoModelList -> {
                if (externalInfoModelList != null && !externalInfoModelList.isEmpty()) {
                    data.addAll(ContactUtil.transCorpExternalToContactModel(isSchedule, externalInfoModelList));
                }
                notifyGlobalListChanged(data, searchKey);
                mContext.hideLoading();
            }, throwable -> {
                notifyGlobalListChanged(data, searchKey);
                mContext.hideLoading();
            });
    }

    /**
     * Favourite search against the local database. The loading indicator is hidden before the list
     * is rendered.
     */
    private void doCollectionSearchContact(String searchKey) {
        List<ContactModel> data = new ArrayList<>();
        CorporateContactInfoDBImpl.getInstance(Utils.getApp())
            .queryCorporateContactInfoByKey(searchKey)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(searchResultModelList -> {
                mContext.hideLoading();
                if (!searchResultModelList.isEmpty()) {
                    data.addAll(ContactUtil.transCorpContactToContactModel(false, !isSchedule, searchResultModelList, true));
                }
                notifyGlobalListChanged(data, searchKey);
            }, throwable -> {
                mContext.hideLoading();
                notifyGlobalListChanged(data, searchKey);
            });
    }

    /**
     * Phone-contact page search. It asks the address book for all matches with the phone-number
     * list queried first.
     */
    private void doPhoneSearchContact(String searchKey) {
        List<ContactModel> contactSearchResultPhoneContact = new ArrayList<>();
        queryPhoneContact(searchKey, true, true, new HwmCancelableCallBack<List<Contact>>() {
            @Override
            public void onSuccess(List<Contact> contactList) {
                mContext.hideLoading();
                if (contactList != null && !contactList.isEmpty()) {
                    contactSearchResultPhoneContact.addAll(ContactUtil.transContactToSearchResultModel(contactList));
                }
                notifyGlobalListChanged(contactSearchResultPhoneContact, searchKey);
            }

            @Override
            public void onFailed(int errCode, String message) {
                HCLog.e(TAG, "queryPhoneContact onFailed");
                mContext.hideLoading();
                notifyGlobalListChanged(contactSearchResultPhoneContact, searchKey);
            }

            @Override
            public void onCancel() {
                HCLog.e(TAG, "queryPhoneContact onCancel");
                mContext.hideLoading();
            }
        });
    }

    /**
     * Turns phone contacts into a titled section of at most five rows. Up to three contacts are
     * shown in full. Example: five contacts give six rows; subList(0, 4) keeps the title and three
     * contacts, and the appended show-all row makes five. Zero contacts give an empty list with no
     * title.
     */
    private List<ContactModel> doPhoneContactLogic(List<ContactModel> contactList) {
        List<ContactModel> contactSearchResultPhoneContact = new ArrayList<>();
        if (contactList.isEmpty()) {
            return contactSearchResultPhoneContact;
        }
        contactSearchResultPhoneContact.addAll(contactList);

        ContactModel titleModel = new ContactModel();
        titleModel.setType(ITEM_TYPE_TITLE);
        titleModel.setName(Utils.getResContext().getString(R.string.hwmconf_contact_search_phone_contact));
        contactSearchResultPhoneContact.add(0, titleModel);

        // 大于4个需要在第5个插入显示全部占位项
        if (contactSearchResultPhoneContact.size() > 4) {
            List<ContactModel> subList = contactSearchResultPhoneContact.subList(0, 4);
            ContactModel allItem = new ContactModel();
            allItem.setType(ContactSearchResultItemType.ITEM_TYPE_SHOW_ALL_PHONE_CONTACT);
            allItem.setName(Utils.getResContext().getString(R.string.hwmconf_contact_search_all));
            allItem.setShowDividerTop(true);
            // Adding through the subList view inserts into the backing list at index 4; the
            // returned view covers only the five kept rows.
            subList.add(allItem);
            return subList;
        }
        return contactSearchResultPhoneContact;
    }

    /**
     * Only favourite, enterprise and phone-contact show-all rows open a full list. Other show-all
     * types, such as the external and phone-number ones, are only logged.
     */
    private void doShowAllClicked(ContactSearchResultItemType itemType) {
        if (itemType == ContactSearchResultItemType.ITEM_TYPE_SHOW_ALL_MINE_CONTACT) {
            showMyFavourite();
        } else if (itemType == ContactSearchResultItemType.ITEM_TYPE_SHOW_ALL_ENTERPRISE_CONTACT) {
            showEnterprise();
        } else if (itemType == ContactSearchResultItemType.ITEM_TYPE_SHOW_ALL_PHONE_CONTACT) {
            showPhoneContact();
        } else {
            HCLog.e(TAG, "unknown type");
        }
    }

    /**
     * Hides every result layer and empties the global list. It is used when replies arrive after
     * the keyword was cleared.
     */
    private void showEmptySearchKeyView() {
        ContactUtil.setViewVisibility(mAddContactSearchGlobalEmptyLayout, View.GONE);
        ContactUtil.setViewVisibility(mAddContactSearchShowAllLayout, View.GONE);
        ContactUtil.setViewVisibility(mAddContactSearchGlobalLayout, View.GONE);
        globalContactList.clear();
        mAddContactGlobalAdapter.notifyDataSetChanged();
    }

    /**
     * Combines all sources of the ALL page. If the key was cleared, it resets the view; if the key
     * changed, the reply is stale and dropped. When exactly one of favourites, enterprise,
     * external or phone contacts has rows and phoneSearch is empty, that source is shown alone,
     * untrimmed, under its title. Otherwise each source becomes a trimmed section in a fixed
     * order.
     */
    final void notifyGlobalListChanged(List<ContactModel> phoneSearch,
                                       List<ContactModel> favouriteSearch,
                                       List<ContactModel> enterpriseSearch,
                                       List<ContactModel> externalSearch,
                                       List<ContactModel> phoneContact,
                                       String searchKey) {
        if (TextUtils.isEmpty(mSearchKey)) {
            showEmptySearchKeyView();
            return;
        }

        if (!mSearchKey.equals(searchKey)) {
            HCLog.i(TAG, "mSearchKey change");
            return;
        }

        List<ContactModel> contactSearchResult = new ArrayList<>();

        boolean isPhoneSearchEmpty = phoneSearch.isEmpty();
        boolean isFavouriteSearchEmpty = favouriteSearch.isEmpty();
        boolean enterpriseSearchEmpty = enterpriseSearch.isEmpty();
        boolean externalSearchEmpty = externalSearch.isEmpty();
        boolean phoneContactEmpty = phoneContact.isEmpty();

        // isSearchEmpty leaves out favourites and external contacts; the branches below combine it
        // with the other flags.
        boolean isSearchEmpty = isPhoneSearchEmpty & enterpriseSearchEmpty & phoneContactEmpty;
        boolean isAllEmpty = isPhoneSearchEmpty & isFavouriteSearchEmpty & enterpriseSearchEmpty & phoneContactEmpty & externalSearchEmpty;

        // 搜索结果为空需要显示提示
        ContactUtil.setViewVisibility(mAddContactSearchGlobalEmptyLayout, isAllEmpty ? View.VISIBLE : View.GONE);
        // The result layer is shown in every case; only the empty hint depends on isAllEmpty.
        ContactUtil.setViewVisibility(mAddContactSearchGlobalLayout, View.VISIBLE);
        boolean enablePullRefresh = false;
        // Example: two favourites and nothing else gives a favourites title followed by both rows.
        // Two favourites plus five enterprise users fall through to the combined sections.
        if (!isFavouriteSearchEmpty && isSearchEmpty & externalSearchEmpty) {
            // 加入本地收藏联系人搜索结果
            {
                ContactModel titleModel = new ContactModel();
                titleModel.setType(ITEM_TYPE_TITLE);
                titleModel.setName(Utils.getResContext().getString(R.string.hwmconf_contact_search_mine));
                contactSearchResult.add(0, titleModel);
                contactSearchResult.addAll(favouriteSearch);
            }
            // Only the enterprise-only branch enables pull refresh on the global adapter.
            enablePullRefresh = false;
        } else if (!enterpriseSearchEmpty && isPhoneSearchEmpty & isFavouriteSearchEmpty & phoneContactEmpty & externalSearchEmpty) {
            // 加入企业联系人搜索结果
            enablePullRefresh = true;
            {
                ContactModel titleModel = new ContactModel();
                titleModel.setType(ITEM_TYPE_TITLE);
                titleModel.setName(Utils.getResContext().getString(R.string.hwmconf_contact_search_enterprise));
                contactSearchResult.add(0, titleModel);
                contactSearchResult.addAll(enterpriseSearch);
            }
        } else if (!phoneContactEmpty & isPhoneSearchEmpty & isFavouriteSearchEmpty & enterpriseSearchEmpty & externalSearchEmpty) {
            // 加入手机联系人搜索结果
            {
                ContactModel titleModel = new ContactModel();
                titleModel.setType(ITEM_TYPE_TITLE);
                titleModel.setName(Utils.getResContext().getString(R.string.hwmconf_contact_search_phone_contact));
                contactSearchResult.add(0, titleModel);
                contactSearchResult.addAll(phoneContact);
            }
        } else if (!externalSearchEmpty & isPhoneSearchEmpty & isFavouriteSearchEmpty & enterpriseSearchEmpty & phoneContactEmpty) {
            // 加入外部联系人搜索结果
            {
                ContactModel titleModel = new ContactModel();
                titleModel.setType(ITEM_TYPE_TITLE);
                titleModel.setName(Utils.getResContext().getString(R.string.hwmconf_contact_detail_external));
                contactSearchResult.add(0, titleModel);
                contactSearchResult.addAll(externalSearch);
            }
        } else {
            // 手机号和邮箱
            contactSearchResult.addAll(phoneSearch);
            // 收藏联系人
            contactSearchResult.addAll(ContactUtil.doAddContactLogic(favouriteSearch, ContactSearchResultItemType.ITEM_TYPE_SHOW_ALL_MINE_CONTACT));
            // 企业联系人
            contactSearchResult.addAll(ContactUtil.doAddContactLogic(enterpriseSearch, ContactSearchResultItemType.ITEM_TYPE_SHOW_ALL_ENTERPRISE_CONTACT));
            // 外部联系人
            contactSearchResult.addAll(ContactUtil.doAddContactLogic(externalSearch, ContactSearchResultItemType.ITEM_TYPE_SHOW_ALL_ENTERPRISE_EXTERNAL));
            // 手机本地联系人
            contactSearchResult.addAll(doPhoneContactLogic(phoneContact));
        }

        // Refilled in place because the adapter holds this exact list.
        globalContactList.clear();
        globalContactList.addAll(contactSearchResult);
        mAddContactGlobalAdapter.setmSearchKey(searchKey);
        mAddContactGlobalAdapter.setEnablePullRefresh(enablePullRefresh);
        mAddContactGlobalAdapter.notifyDataSetChanged();
        // Jumps back to the top so a new keyword's results start at their first row.
        mAddContactSearchGlobalList.scrollToPosition(0);
    }

    /**
     * Renders one source for a non-ALL page. The same stale-key and cleared-key checks apply. A
     * non-empty list gets the title field as its header, which is inserted into the caller's list
     * itself. Pull refresh is enabled only on the enterprise page.
     */
    private void notifyGlobalListChanged(List<ContactModel> dataList, String searchKey) {
        if (TextUtils.isEmpty(mSearchKey)) {
            showEmptySearchKeyView();
            return;
        }

        if (!mSearchKey.equals(searchKey)) {
            HCLog.i(TAG, "searchKey change");
            return;
        }
        boolean isSearchEmpty = dataList.isEmpty();

        // 搜索结果为空需要显示提示
        ContactUtil.setViewVisibility(mAddContactSearchGlobalEmptyLayout, isSearchEmpty ? View.VISIBLE : View.GONE);
        ContactUtil.setViewVisibility(mAddContactSearchGlobalLayout, View.VISIBLE);
        boolean enablePullRefresh = false;
        if (!isSearchEmpty) {
            ContactModel titleModel = new ContactModel();
            titleModel.setType(ITEM_TYPE_TITLE);
            titleModel.setName(title);
            dataList.add(0, titleModel);
            enablePullRefresh = mPageType == ContactPageType.CONTACT_PAGE_TYPE_ENTERPRISE;
        }

        globalContactList.clear();
        globalContactList.addAll(dataList);
        mAddContactGlobalAdapter.setmSearchKey(searchKey);
        mAddContactGlobalAdapter.setEnablePullRefresh(enablePullRefresh);
        mAddContactGlobalAdapter.notifyDataSetChanged();
    }

    /**
     * Re-queries favourites with the current key for the full list. Unlike the combined view,
     * nothing is trimmed. An empty result leaves the layer closed, and errors are only logged.
     */
    private void showMyFavourite() {
        List<ContactModel> data = new ArrayList<>();
        CorporateContactInfoDBImpl.getInstance(Utils.getApp())
            .queryCorporateContactInfoByKey(mSearchKey)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(searchResultModelList -> {
                if (!searchResultModelList.isEmpty()) {
                    data.addAll(ContactUtil.transCorpContactToContactModel(false, !isSchedule, searchResultModelList, true));
                }

                if (!data.isEmpty()) {
                    ContactModel titleModel = new ContactModel();
                    titleModel.setType(ITEM_TYPE_TITLE);
                    titleModel.setName(Utils.getResContext().getString(R.string.hwmconf_contact_search_mine));
                    data.add(0, titleModel);
                    showAllContactList.clear();
                    showAllContactList.addAll(data);
                    doShowAllView(false);
                }
            }, throwable -> HCLog.e(TAG, "throwable " + throwable));
    }

    /**
     * The enterprise full list is page 0 loaded in replace mode, which also opens the layer with
     * paging enabled.
     */
    private void showEnterprise() {
        doSlideRefresh(0, false);
    }

    /**
     * Full phone-contact list. Only a non-empty result opens the layer; failure and cancel only
     * log.
     */
    private void showPhoneContact() {
        queryPhoneContact(mSearchKey, true, true, new HwmCancelableCallBack<List<Contact>>() {
            @Override
            public void onSuccess(List<Contact> list) {
                if (list != null && !list.isEmpty()) {
                    List<ContactModel> data = new ArrayList<>();
                    ContactModel titleModel = new ContactModel();
                    titleModel.setType(ITEM_TYPE_TITLE);
                    titleModel.setName(Utils.getResContext().getString(R.string.hwmconf_contact_search_phone_contact));
                    data.add(0, titleModel);
                    data.addAll(ContactUtil.transContactToSearchResultModel(list));
                    showAllContactList.clear();
                    showAllContactList.addAll(data);
                    doShowAllView(false);
                }
            }

            @Override
            public void onFailed(int errCode, String message) {
                HCLog.e(TAG, "queryPhoneContact onFailed");
            }

            @Override
            public void onCancel() {
                HCLog.e(TAG, "queryPhoneContact onCancel");
            }
        });
    }

    /**
     * 分页加载企业联系人
     * @param start 当前分页数
     * @param isAppend 是否追加
     */
    private void doSlideRefresh(int start, boolean isAppend) {
        // The flag is raised before the key check and lowered again if the key is empty, so an
        // empty key never leaves paging blocked.
        isInLoadingAll = true;
        if (TextUtils.isEmpty(mSearchKey)) {
            isInLoadingAll = false;
            return;
        }

        CorporateContactInfoImpl.getInstance(Utils.getApp())
            .queryUserDetails(start * 200, 200, mSearchKey)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(searchResultModel -> {
                if (searchResultModel == null) {
                    isInLoadingAll = false;
                    return;
                }
                List<CorporateContactInfoModel> dataList = searchResultModel.getCorporateContactInfoModelList();
                if (dataList == null || dataList.isEmpty()) {
                    isInLoadingAll = false;
                    return;
                }
                List<ContactModel> dataListContactModel = ContactUtil.transCorpContactToContactModel(false,
                    false, dataList, false);
                if (start == 0) {
                    ContactModel titleModel = new ContactModel();
                    titleModel.setType(ITEM_TYPE_TITLE);
                    titleModel.setName(Utils.getResContext().getString(R.string.hwmconf_contact_search_enterprise));
                    dataListContactModel.add(0, titleModel);
                }
                pageIndex = start + 1;
                // Append mode only adds rows to the open list. Replace mode refills it and opens
                // the layer through doShowAllView with paging on.
                if (isAppend) {
                    showAllContactList.addAll(dataListContactModel);
                    mAddContactShowAllAdapter.notifyDataSetChanged();
                } else {
                    showAllContactList.clear();
                    showAllContactList.addAll(dataListContactModel);
                    doShowAllView(true);
                }
                isInLoadingAll = false;
            }, throwable -> {
                HCLog.e(TAG, "doRefresh " + throwable);
                isInLoadingAll = false;
                // A failed page shows an operation-failed toast and keeps the rows already loaded.
                ContactUtil.showToast(Utils.getResContext().getString(R.string.hwmconf_toast_operation_fail), mContext);
            });
    }

    /**
     * Slides the show-all layer out to the right on the UI thread, then hides it. pageIndex is
     * reset so the next enterprise show-all starts again at page 0.
     */
    public void doCloseAllView() {
        mContext.runOnUiThread(() -> {
            // 查看全部屏幕向右推出
            Animation animation = AnimationUtils.loadAnimation(Utils.getApp(), com.mapp.hccommonui.R.anim.hwmconf_exit_right);
            mAddContactSearchShowAllLayout.startAnimation(animation);
            ContactUtil.setViewVisibility(mAddContactSearchShowAllLayout, View.GONE);
            pageIndex = 0;
            mAddContactShowAllAdapter.clearContactList();
            mAddContactShowAllAdapter.notifyDataSetChanged();
        });
    }

    /**
     * If the keyword was cleared while the data loaded, the layer is closed instead of opened.
     * Otherwise it slides in from the right with the given paging setting and scrolls to its first
     * row.
     */
    private void doShowAllView(boolean isEnablePullRefresh) {
        if (TextUtils.isEmpty(mSearchKey)) {
            doCloseAllView();
            return;
        }
        mContext.runOnUiThread(() -> {
            // 查看全部屏幕从右向左推入
            Animation animation = AnimationUtils.loadAnimation(Utils.getApp(), com.mapp.hccommonui.R.anim.hwmconf_enter_right);
            mAddContactSearchShowAllLayout.startAnimation(animation);
            ContactUtil.setViewVisibility(mAddContactSearchShowAllLayout, View.VISIBLE);
            mAddContactShowAllAdapter.setEnablePullRefresh(isEnablePullRefresh);
            mAddContactShowAllAdapter.setmSearchKey(mSearchKey);
            mAddContactShowAllAdapter.notifyDataSetChanged();
            mAddContactSearchShowAllList.scrollToPosition(0);
        });
    }

    /**
     * Called with each keyword from the search operate. All result layers and the empty hint are
     * hidden first, so old results disappear until the new reply arrives. An empty keyword only
     * clears the global list and starts no search.
     */
    @Override
    public void getKeyword(String keyword) {
        ContactUtil.setViewVisibility(mAddContactSearchShowAllLayout, View.GONE);
        ContactUtil.setViewVisibility(mAddContactSearchGlobalLayout, View.GONE);
        mSearchKey = keyword;
        ContactUtil.setViewVisibility(mAddContactSearchGlobalEmptyLayout, View.GONE);
        if (TextUtils.isEmpty(mSearchKey)) {
            globalContactList.clear();
            mAddContactGlobalAdapter.notifyDataSetChanged();
        } else {
            // The page type picks exactly one search method. A type with no case here (default
            // branch) starts nothing.
            if (mPageType != null) {
                switch (mPageType) {
                    case CONTACT_PAGE_TYPE_ALL:
                        doSearchContact(mSearchKey);
                        break;

                    case CONTACT_PAGE_TYPE_MY_FAVOURITE:
                        doCollectionSearchContact(mSearchKey);
                        break;

                    case CONTACT_PAGE_TYPE_PHONE_CONTACT:
                        doPhoneSearchContact(mSearchKey);
                        break;

                    case CONTACT_PAGE_TYPE_ENTERPRISE:
                        doEnterpriseSearchContact(mSearchKey);
                        break;

                    case CONTACT_PAGE_TYPE_HARD_TERMINAL:
                        doHardTerminalSearchContact(mSearchKey);
                        break;

                    case CONTACT_PAGE_TYPE_ENTERPRISE_EXTERNAL:
                        doExternalSearchContact(mSearchKey);
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Every click hides the keyboard first. The back button closes an open show-all layer, or
     * otherwise reports back to the listener. Tapping the empty hint clears focus from the search
     * box, and the root container has no branch of its own.
     */
    @Override
    public void onClick(View v) {
        hideSoftInput();
        if (mContactView == null) {
            return;
        }
        int id = v.getId();

        if (id == R.id.hwmconf_contact_search_back) {
            if (mAddContactSearchShowAllLayout.getVisibility() == View.VISIBLE) {
                doCloseAllView();
                return;
            }
            mContactView.onClickSearchBack();
        } else if (id == R.id.hwmconf_contact_search_mine_contact_empty) {
            mContactSearchEdit.clearFocus();
        }
    }

    private void hideSoftInput() {
        // This local variable takes the view's own context and hides the field of the same name.
        // The keyboard is hidden only when that context is a BaseActivity.
        Context mContext = getContext();
        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).hideSoftInput();
        }
    }

    /**
     * Redraws both lists from their current backing lists without changing their content.
     */
    public void notifyData() {
        // 更新搜索列表
        if (mAddContactGlobalAdapter != null) {
            mAddContactGlobalAdapter.notifyDataSetChanged();
        }

        // 更新弹框查看全部列表
        if (mAddContactShowAllAdapter != null) {
            mAddContactShowAllAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The cast throws ClassCastException if this view's layout params are not RelativeLayout
     * params, so the parent must be a RelativeLayout.
     */
    public void setMarginBottom(int marginBottom) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
        layoutParams.bottomMargin = marginBottom;
        setLayoutParams(layoutParams);
    }

    /**
     * Clearing the text also fires afterTextChanged, which passes an empty keyword through the
     * search operate to getKeyword.
     */
    public void clearSearch() {
        mSearchKey = "";
        mContactSearchEdit.setText("");
        notifyData();
    }

    /**
     * Must be called before typing, since getKeyword runs no search without a page type. Every
     * page type except ALL uses the title as the search hint.
     */
    public void setPageTypeAndTitle(ContactPageType pageType, String title) {
        this.mPageType = pageType;
        this.title = title;
        if (this.mPageType != null && this.mPageType == ContactPageType.CONTACT_PAGE_TYPE_ALL) {
            mContactSearchEdit.setHint(R.string.hwmconf_contact_add_search_hint);
        } else {
            mContactSearchEdit.setHint(title);
        }

    }

    /**
     * Exposes the search box, for example so callers can reach its text or focus directly.
     */
    public MultifunctionEditText getmContactSearchEdit() {
        return mContactSearchEdit;
    }
}
