/*
 * Shows one contact list page (favourites, phone contacts, hard terminals or the enterprise
 * directory) inside a FrameLayout, chosen by pageType before refreshData() is called.
 * refreshData() starts the loader for that type, and each loader fills contactModels, the list
 * shared with the adapter, then notifies the adapter and syncs the optional letter SideBar. The
 * enterprise page first resolves the user's department and its child departments, puts department
 * rows at the top, then pages contacts in 200 at a time as the list scrolls near its end.
 * Department drill-downs open EnterpriseContact sub-pages stacked above the root layout, and back
 * handling pops them. Attendee selection is shared with the adapter and sub-pages through
 * mAddAttendeeModels and reported through ContactViewListener.
 */
package com.huawei.contact.view;

import static com.huawei.contact.presenter.ContactPageType.CONTACT_PAGE_TYPE_ENTERPRISE;
import static com.huawei.contact.presenter.ContactPageType.CONTACT_PAGE_TYPE_HARD_TERMINAL;
import static com.huawei.contact.presenter.ContactPageType.CONTACT_PAGE_TYPE_MY_FAVOURITE;
import static com.huawei.contact.presenter.ContactPageType.CONTACT_PAGE_TYPE_PHONE_CONTACT;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.LayoutManager;
import androidx.recyclerview.widget.RecyclerView.OnScrollListener;

import com.huawei.contact.adapter.AddContactListItemAdapter;
import com.huawei.contact.adapter.AddContactListItemAdapter.Listener;
import com.huawei.contact.model.ContactDetailModel;
import com.huawei.contact.model.ContactModel;
import com.huawei.contact.model.DeptItemModel;
import com.huawei.contact.presenter.ContactPageType;
import com.huawei.contact.presenter.ContactSearchResultItemType;
import com.huawei.contact.util.ContactUtil;
import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmbiz.contact.CorporateContactSearchConstant.CorporateContactSearchScope;
import com.huawei.hwmbiz.contact.api.CorporateContactInfoApi;
import com.huawei.hwmbiz.contact.api.impl.CorporateContactInfoImpl;
import com.huawei.hwmbiz.contact.cache.DepartmentTreeInfoCache;
import com.huawei.hwmbiz.contact.cache.model.CorporateContactInfoModel;
import com.huawei.hwmbiz.contact.cache.model.CorporateContactInfoSearchResultModel;
import com.huawei.hwmbiz.contact.db.impl.CorporateContactInfoDBImpl;
import com.huawei.hwmclink.R;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopupWindowItemCallBack;
import com.huawei.hwmcommonui.ui.view.activity.BaseActivity;
import com.huawei.hwmcommonui.utils.DensityUtil;
import com.huawei.hwmconf.presentation.view.AddAttendeeData;
import com.huawei.hwmconf.presentation.view.component.SectionDecoration;
import com.huawei.hwmconf.presentation.view.component.SideBar;
import com.huawei.hwmconf.sdk.model.conf.entity.AttendeeModel;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.callback.HwmCallback;
import com.huawei.hwmfoundation.callback.HwmCancelableCallBack;
import com.huawei.hwmfoundation.hook.annotation.Throttle;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmfoundation.utils.contact.Contact;
import com.huawei.hwmfoundation.utils.route.Router;
import com.huawei.hwmlogger.HCLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.json.JSONException;

public class ContactPageView extends FrameLayout implements View.OnClickListener,
    EnterpriseContact.EnterpriseContactCallback {
    private static final String TAG = ContactPageView.class.getSimpleName();

    /**
     * Size of the single hard-terminal query; that page loads once from offset 0 and never pages
     * further.
     */
    private static final int HARD_TERMINAL_CONTACT_PAGE_SIZE = 500;

    /**
     * The Activity found from the constructor context; it is used for loading dialogs, starting
     * activities and toasts.
     */
    BaseActivity mContext;

    private View rootView;

    private View contactPageBack;

    private TextView contactPageBackText;

    private View contactPageAddExternal;

    private View contactPageDeptTree;

    private View contactPageEnterpriseExternal;

    private View contactPageSearch;

    private View myDeptView;

    private TextView myDeptNameText;

    private TextView myDeptCountText;

    private RecyclerView contactPageList;

    private TextView contactPageEmpty;

    private AddContactListItemAdapter contactPageAdapter;

    private View contactPageSelectAll;

    CheckBox contactPageSelectAllCheck;

    /**
     * Backing list of the adapter, which receives this same reference in init; loaders must change
     * it in place rather than replace it. On the enterprise page it holds department rows first,
     * then the paged contacts.
     */
    private List<ContactModel> contactModels = new ArrayList<>();

    private CloseCallback mCloseCallback;

    private boolean isAddAttendee = false;

    /**
     * True while an enterprise page request is in flight; onScrolled checks it so a second request
     * is not started.
     */
    private boolean isInLoadingAll = false;

    private ContactViewListener mListener;

    /**
     * Attendees picked so far; the adapter and every sub-page get this same reference, so their
     * check states agree.
     */
    private List<ContactModel> mAddAttendeeModels = new ArrayList<>();

    private ContactPageType pageType = CONTACT_PAGE_TYPE_MY_FAVOURITE;

    /**
     * Makes sure the letter header decoration is added at most once, however often refreshData is
     * called.
     */
    private boolean addedItemDecoration = false;

    private SideBar mSideBar;

    /**
     * Lets refreshSideBar preselect the first letter only on the first fill, so later reloads
     * don't reset the user's choice.
     */
    private boolean firstSetAlphabetArray = true;

    private boolean isSchedule;

    private CorporateContactSearchScope searchScope = CorporateContactSearchScope.ALL;

    private String myDeptCode = "";

    private String myDeptName = "";

    private int myDeptContactCount = 0;

    /**
     * Child department code to display name, taken from my department's info and read when
     * building department rows.
     */
    private Map<String, String> deptNameMap = new HashMap<>();

    private List<String> childDeptCodes = new ArrayList<>();

    boolean selectAllChecked = false;

    /**
     * Department rows built from the count queries; they are put in front of contactModels only
     * after every query has finished.
     */
    private List<ContactModel> deptModels = new ArrayList<>();

    /**
     * Enterprise contacts loaded so far, in sorted order. Its size is the offset of the next page
     * request and also how many entries at the end of contactModels belong to paging.
     */
    private List<ContactModel> contactDataModels = new ArrayList<>();

    /**
     * Open EnterpriseContact sub-pages, newest on top; each is also a child view of this layout
     * above rootView.
     */
    private Stack<EnterpriseContact> subPageViewStack = new Stack<>();

    /**
     * The sub-page for external enterprise contacts; scrollToLetter forwards to it while the
     * enterprise page is shown.
     */
    private EnterpriseContact subContactPage;

    /**
     * Keeps the SideBar letter in step with scrolling and triggers the next enterprise page near
     * the list's end. It is removed once paging has nothing more to load.
     */
    private OnScrollListener mOnScrollListener = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (mListener != null) {
                // Drag starts are reported only while picking attendees.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING && isAddAttendee) {
                    mListener.onScroll();
                }
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager && mSideBar != null) {
                // Enterprise pages skip letter syncing since their rows start with departments,
                // not letter groups.
                if (pageType != CONTACT_PAGE_TYPE_ENTERPRISE) {
                    int firstVisibleItemPosition = ((LinearLayoutManager) layoutManager)
                        .findFirstVisibleItemPosition();
                    if (firstVisibleItemPosition >= 0 && firstVisibleItemPosition < contactModels
                        .size()) {
                        mSideBar.setChooseLetter(
                            contactModels.get(firstVisibleItemPosition).getFirstLetter() + "");
                    }
                }
            }
            // Only the enterprise page enables pull refresh, so the paging logic below never runs
            // for the other page types.
            if (!contactPageAdapter.isEnablePullRefresh()) {
                return;
            }

            // dy >= 0 skips scrolls back up. With 100 items and last visible position 97, 97 + 3
            // >= 100 and the next page is requested.
            if (layoutManager instanceof LinearLayoutManager && dy >= 0
                && !isInLoadingAll) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                int visibleItemCount = layoutManager.getItemCount();
                int lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
                if (lastVisiblePosition + 3 >= visibleItemCount) {
                    doSlideRefresh();
                }
            }
        }
    };

    /**
     * Forwards adapter row events: attendee add and remove go to mListener, department rows open
     * sub-pages, and taps on contacts open a detail view or a phone popup.
     */
    private Listener listener = new Listener() {
        @Override
        public void onAddAttendee(ContactModel data) {
            if (mListener != null) {
                mListener.onClickAddAttendee(data);
            }
        }

        @Override
        public void onDeleteAttendee(ContactModel data) {
            if (mListener != null) {
                mListener.onDeleteAddAttendee(data);
            }
        }

        @Override
        public void onClickItem(ContactModel data) {
            // A phone contact not yet marked external is first checked against saved external
            // contacts by name and mobile number. On a match it is marked, given the saved id and
            // opened as a detail. Without a match it gets the phone action popup.
            if (data.getType() == ContactSearchResultItemType.ITEM_TYPE_PHONE_CONTACT
                && !data.isExternalContact()) {
                ContactUtil.getSavedExternalContact(data.getName(), data.getMobileNumber())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(crmContact -> {
                        if (!StringUtil.isEmptyOrNullStr(crmContact.getName())) {
                            data.setExternalContact(true);
                            data.setContactId(crmContact.getId());
                            doOpenContactDetail(data);
                        } else {
                            doMobileClicked(data);
                        }
                    }, throwable -> HCLog.e(TAG, throwable.toString()));
            } else {
                doOpenContactDetail(data);
            }
        }

        @Override
        public void onClickDeptItem(DeptItemModel data) {
            doShowEnterprise(data.getDeptCode());
        }

        @Override
        public void onAddDept(DeptItemModel data, HwmCallback callback) {
            if (data == null) {
                return;
            }
            // Adds every contact of the tapped department to the attendees through ContactUtil;
            // callback reports the result back to the adapter.
            ContactUtil.doDeptItemClickedContact(data.getDeptCode(), true, mListener, mAddAttendeeModels, callback);
        }

        @Override
        public void onDelDept(DeptItemModel data, HwmCallback callback) {
            if (data == null) {
                return;
            }
            ContactUtil.doDeptItemClickedContact(data.getDeptCode(), false, mListener, mAddAttendeeModels, callback);
        }

        @Override
        public void onClickShowAll(ContactSearchResultItemType type) {
        }
    };

    public ContactPageView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Only this constructor reads the layout attribute, which switches the page to the enterprise
     * type. The others keep the favourites default until setPageType is called.
     */
    public ContactPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.hwmconf_contact_ContactPageView);
        boolean isEnterprise = typedArray.getBoolean(R.styleable.hwmconf_contact_ContactPageView_hwmconf_contact_page_type, false);
        if (isEnterprise) {
            pageType = ContactPageType.CONTACT_PAGE_TYPE_ENTERPRISE;
        }
        typedArray.recycle();
        init(context);
    }

    public ContactPageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ContactPageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Inflates the layout, wires the header buttons and binds the adapter to contactModels.
     * Without an Activity behind the context it returns at once and leaves every view field null.
     */
    private void init(Context context) {
        mContext = ContactUtil.getActivity(context);
        if (mContext == null) {
            HCLog.e(TAG, "context Activity is null");
            return;
        }

        // The layout is inflated unattached and then added, so it is child 0; onBackClicked
        // depends on that when it removes everything above it.
        rootView = LayoutInflater.from(context)
            .inflate(R.layout.hwmconf_contact_my_favourite_layout, this, false);
        addView(rootView);

        contactPageBack = findViewById(R.id.hwmconf_contact_my_favourite_title_back);
        contactPageBackText = findViewById(R.id.hwmconf_contact_my_favourite_title_back_text);
        contactPageAddExternal = findViewById(
            R.id.hwmconf_contact_my_favourite_title_back_add_external);
        // The add-external button is shown only when the public config reports the China site.
        if (!HWMBizSdk.getPublicConfigApi().isChinaSite()) {
            ContactUtil.setViewVisibility(contactPageAddExternal, GONE);
        }
        contactPageDeptTree = findViewById(R.id.hwmconf_contact_my_favourite_title_dept_tree);
        contactPageEnterpriseExternal = findViewById(R.id.hwmconf_contact_my_favourite_external);
        contactPageSearch = findViewById(R.id.hwmconf_contact_my_favourite_title_back_search);
        myDeptView = findViewById(R.id.hwmconf_contact_my_dept);
        myDeptNameText = findViewById(R.id.hwmconf_contact_my_dept_name);
        myDeptCountText = findViewById(R.id.hwmconf_contact_my_dept_count);
        initOnclickListener(contactPageBack);
        initOnclickListener(contactPageAddExternal);
        initOnclickListener(contactPageDeptTree);
        initOnclickListener(contactPageEnterpriseExternal);
        initOnclickListener(contactPageSearch);

        contactPageSelectAll = findViewById(R.id.hwmconf_contact_my_favourite_select_all);
        contactPageSelectAllCheck = findViewById(R.id.hwmconf_contact_my_favourite_select_check);
        contactPageSelectAllCheck.setChecked(false);
        initOnclickListener(contactPageSelectAll);

        contactPageList = findViewById(R.id.hwmconf_contact_my_favourite_list);
        contactPageList.setHasFixedSize(true);
        contactPageList.clearOnChildAttachStateChangeListeners();

        LayoutManager layoutManager = new LinearLayoutManager(mContext);
        contactPageList.setLayoutManager(layoutManager);

        contactPageAdapter = new AddContactListItemAdapter(mContext, listener, contactModels);
        contactPageAdapter.setAddAttendeeModels(mAddAttendeeModels);
        contactPageList.setAdapter(contactPageAdapter);

        contactPageEmpty = findViewById(R.id.hwmconf_contact_my_favourite_list_empty);
    }

    /**
     * Sets up the list for the current pageType and starts its loader; setPageType, setAddAttendee
     * and setSchedule must be called first. Each branch sets the header text and pull refresh, and
     * the non-enterprise branches attach the scroll listener at once. The enterprise branch
     * attaches it only after its department rows are published.
     */
    public void refreshData() {
        if (pageType != CONTACT_PAGE_TYPE_ENTERPRISE && !addedItemDecoration) {
            contactPageList.addItemDecoration(new SectionDecoration(mContext,
                DensityUtil.dp2px(mContext, 30),
                DensityUtil.sp2px(mContext, 14.0F),
                DensityUtil.dp2px(mContext, 16),
                position -> {
                    if (position >= 0 && position <= contactModels.size() - 1) {
                        return "" + contactModels.get(position).getFirstLetter();
                    }
                    return "";
                }));
            addedItemDecoration = true;
        }
        contactPageAdapter.setAddContact(isAddAttendee);
        // While picking attendees the select-all row is shown and reset to unchecked on every
        // refresh.
        if (isAddAttendee) {
            ContactUtil.setViewVisibility(contactPageSelectAll, VISIBLE);
            contactPageSelectAllCheck.setChecked(false);
        }
        if (pageType == CONTACT_PAGE_TYPE_MY_FAVOURITE) {
            if (!isAddAttendee && HWMBizSdk.getPublicConfigApi().isChinaSite()) {
                ContactUtil.setViewVisibility(contactPageAddExternal, VISIBLE);
            }
            contactPageBackText.setText(R.string.hwmconf_contact_search_mine);
            contactPageAdapter.setEnablePullRefresh(false);
            contactPageList.addOnScrollListener(mOnScrollListener);
            initMyFavouriteContacts();
        } else if (pageType == CONTACT_PAGE_TYPE_PHONE_CONTACT) {
            contactPageBackText.setText(R.string.hwmconf_contact_search_phone_contact);
            contactPageAdapter.setEnablePullRefresh(false);
            contactPageList.addOnScrollListener(mOnScrollListener);
            ContactUtil.setViewVisibility(contactPageSelectAll, GONE);
            initPhoneContacts();
        } else if (pageType == CONTACT_PAGE_TYPE_HARD_TERMINAL) {
            contactPageBackText.setText(R.string.hwmconf_contact_add_hard_terminal);
            contactPageEmpty.setText(R.string.hwmconf_hard_terminal_empty);
            contactPageAdapter.setEnablePullRefresh(false);
            contactPageList.addOnScrollListener(mOnScrollListener);
            initHardTerminalContacts();
        } else if (pageType == CONTACT_PAGE_TYPE_ENTERPRISE) {
            contactPageEnterpriseExternal.setVisibility(VISIBLE);
            contactPageDeptTree.setVisibility(VISIBLE);
            contactPageBackText.setText(R.string.hwmconf_contact_search_enterprise);
            contactPageAdapter.setEnablePullRefresh(true);
            initEnterprise();
        }
    }

    /**
     * Builds a detail model from the phone contact and shows the mobile action popup. The popup's
     * callback handles three item tags: add the contact, dial the chosen mobile number (an empty
     * number is ignored), or call by meeting. For the meeting call the loading dialog is hidden on
     * cancel, success or failure alike.
     */
    private void doMobileClicked(ContactModel data) {
        if (data == null) {
            HCLog.e(TAG, "doMobileClicked contactSearchResultModel is null");
            return;
        }
        ContactDetailModel contactDetailModel = new ContactDetailModel();
        contactDetailModel.setMobile(data.getMobileNumber());
        contactDetailModel.setName(data.getName());
        contactDetailModel.setMobilePhones(data.getMobilePhones());
        PopupWindowItemCallBack callBack = (popWindowItem, position) -> {
            if ("CONTACT_DETAIL_ADD_CONTACT".equals(popWindowItem.getTag())) {
                ContactUtil.startEditContactActivity(mContext, contactDetailModel, false);
            } else if ("CONTACT_DETAIL_DIAL_BY_MOBILE".equals(popWindowItem.getTag())) {
                String mobile = popWindowItem.getStrData();
                if (TextUtils.isEmpty(mobile)) {
                    return;
                }
                ContactUtil.doCallByMobileClicked(mobile, mContext);
            } else if ("CONTACT_DETAIL_DIAL_BY_MEETING".equals(popWindowItem.getTag())) {
                mContext.showLoading(true);
                ContactUtil.doCallByMeetingClicked(mContext, contactDetailModel, new HwmCancelableCallBack() {
                    @Override
                    public void onCancel() {
                        mContext.hideLoading();
                    }

                    @Override
                    public void onSuccess(Object data) {
                        mContext.hideLoading();
                    }

                    @Override
                    public void onFailed(int code, String reason) {
                        mContext.hideLoading();
                    }
                });
            } else {
                HCLog.d(TAG, "no matched item clicked");
            }
        };
        // The saved external contact is looked up again by name and mobile so the popup is told
        // whether this contact is already saved.
        ContactUtil.getSavedExternalContact(contactDetailModel.getName(),
            contactDetailModel.getMobile())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(contact -> ContactUtil.doMobileClicked(
                !StringUtil.isEmptyOrNullStr(contact.getName()), getRootView(),
                mContext.getApplication(), callBack, contactDetailModel), throwable -> HCLog.e(
                TAG, "doMobileClicked failed " + throwable));
    }

    /**
     * Reads every stored corporate contact on a worker thread and rebuilds contactModels on the
     * main thread, sorted. A null result keeps the old list but still updates the empty view. A
     * failed read clears the page and shows the empty view.
     */
    private void initMyFavouriteContacts() {
        CorporateContactInfoDBImpl.getInstance(Utils.getApp()).queryAllCorporateContactInfo()
            .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(corporateContactInfoModels -> {
                if (corporateContactInfoModels != null) {
                    contactModels.clear();
                    contactModels.addAll(
                        ContactUtil.transCorpContactToContactModel(false,
                            isAddAttendee && !isSchedule, corporateContactInfoModels, true));
                    Collections.sort(contactModels);
                    refreshSideBar();
                    contactPageAdapter.notifyDataSetChanged();

                }
                if (contactModels.isEmpty()) {
                    contactPageSelectAll.setVisibility(GONE);
                }
                contactPageEmpty.setVisibility(contactModels.isEmpty() ? VISIBLE : GONE);
            }, throwable -> {
                HCLog.e(TAG, throwable.toString());
                showEmptyView();
            });
    }

    /**
     * Clears the list and sidebar letters and shows the empty text; the select-all row is hidden
     * since there is nothing to select.
     */
    private void showEmptyView() {
        contactModels.clear();
        refreshSideBar();
        contactPageAdapter.notifyDataSetChanged();
        contactPageEmpty.setVisibility(VISIBLE);
        contactPageSelectAll.setVisibility(GONE);
    }

    /**
     * First step of the enterprise load: resolve the user's department code, then fetch its
     * details. No thread switch is made here because updateMyDeptInfo moves to the main thread
     * itself.
     */
    private void initEnterprise() {
        DepartmentTreeInfoCache.getInstance(Utils.getApp()).getMyDepartmentCode()
                .subscribe(data -> {
                    myDeptCode = data;
                    updateMyDeptInfo();
                }, throwable -> {
                    HCLog.e(TAG, throwable.toString());
                });
    }

    /**
     * Waits for three results together: my department's info, the root department, and a one-row
     * user query that is only read for its total count. The zip function stores child codes, names
     * and count in fields and passes on the root department. On the main thread that root name
     * becomes the title, contactModels is cleared and the "my department" row is shown. A failure
     * in any of the three logs and leaves the page unchanged.
     */
    private void updateMyDeptInfo() {
        Observable.zip(DepartmentTreeInfoCache.getInstance(Utils.getApp())
                        .getDepartmentInfo(myDeptCode),
                DepartmentTreeInfoCache.getInstance(Utils.getApp()).getRootDepartment(),
                CorporateContactInfoImpl.getInstance(Utils.getApp())
                        .queryUserDetail(0, 1, "", myDeptCode, true,
                                CorporateContactSearchScope.ALL),
                (departmentInfoModel, rootDepartmentInfoModel, corporateContactInfoSearchResultModel) -> {
                    childDeptCodes.clear();
                    if (departmentInfoModel.getChildDeptsCode() != null) {
                        childDeptCodes.addAll(departmentInfoModel.getChildDeptsCode());
                    }
                    myDeptName = departmentInfoModel.getDeptName();
                    deptNameMap = departmentInfoModel.getChildDeptsNameMap();
                    myDeptContactCount = corporateContactInfoSearchResultModel
                            .getTotalCount();
                    return rootDepartmentInfoModel;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    contactPageBackText.setText(data.getDeptName());

                    contactModels.clear();
                    myDeptNameText.setText(myDeptName);
                    myDeptCountText.setText(myDeptContactCount + "");
                    myDeptView.setVisibility(VISIBLE);
                    myDeptView.setOnClickListener(v -> doShowEnterprise(myDeptCode));
                    updateDepartmentInfo();
                }, throwable -> HCLog.e(TAG, throwable.toString()));
    }

    /**
     * Runs one count query per child department and builds a row for each. Clearing both lists
     * first means paging starts again at offset 0. doneCount is an array so the callbacks can
     * change it.
     */
    private void updateDepartmentInfo() {
        final int size = childDeptCodes.size();
        final int[] doneCount = {0};
        deptModels.clear();
        contactDataModels.clear();
        for (int i = 0; i < size; ++i) {
            final String deptCode = childDeptCodes.get(i);
            final String deptName = deptNameMap.get(deptCode);

            CorporateContactInfoApi corporateContactInfo = CorporateContactInfoImpl.getInstance(
                Utils.getApp());

            corporateContactInfo
                .queryUserDetail(0, 1, "", deptCode, true, CorporateContactSearchScope.ALL)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(corporateContactInfoSearchResultModel -> {
                    int deptContactCount = corporateContactInfoSearchResultModel.getTotalCount();
                    DeptItemModel deptModel = new DeptItemModel();
                    deptModel.setType(ContactSearchResultItemType.ITEM_TYPE_DEPARTMENT);
                    deptModel.setDeptName(deptName);
                    deptModel.setName(deptName);
                    deptModel.setDeptContactCount(deptContactCount);
                    deptModel.setSelfDept(ContactUtil.isDeptContainSelf(deptCode));
                    deptModel.setDeptCode(deptCode);
                    deptModels.add(deptModel);
                    // The rows are merged in once, when the last count query finishes: sorted,
                    // placed at index 0 ahead of contacts, and then the first contact page loads.
                    // A failed query leaves out its row but still counts as finished.
                    if (++doneCount[0] == size) {
                        publishDeptRows();
                    }
                }, throwable -> {
                    HCLog.e(TAG, throwable.toString());
                    if (++doneCount[0] == size) {
                        publishDeptRows();
                    }
                });
        }
        // With no child departments no query will call publishDeptRows, so contact paging starts
        // here.
        if (size == 0) {
            doSlideRefresh();
            contactPageList.addOnScrollListener(mOnScrollListener);
        }
    }

    /**
     * Runs once after the last department count query: sorts the rows, puts them at the top of
     * contactModels, then loads the first contact page and attaches the scroll listener for
     * further pages.
     */
    private void publishDeptRows() {
        Collections.sort(deptModels);
        contactModels.addAll(0, deptModels);
        doSlideRefresh();
        contactPageList.addOnScrollListener(mOnScrollListener);
    }

    /**
     * Loads the device phone contacts through ContactUtil. A null or empty result, a cancel or a
     * failure all end in the empty view; otherwise the list is converted, sorted and shown.
     */
    private void initPhoneContacts() {
        HwmCancelableCallBack<List<Contact>> callback = new HwmCancelableCallBack<List<Contact>>() {
            @Override
            public void onSuccess(List<Contact> contacts) {
                contactModels.clear();
                if (contacts == null || contacts.isEmpty()) {
                    showEmptyView();
                } else {
                    contactModels.addAll(ContactUtil.transContactToSearchResultModel(contacts));
                    Collections.sort(contactModels);

                    refreshSideBar();

                    contactPageEmpty.setVisibility(View.GONE);
                    contactPageAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onCancel() {
                HCLog.e(TAG, "queryPhoneContact onCancel");
                showEmptyView();
            }

            @Override
            public void onFailed(int quiteReason, String reason) {
                HCLog.e(TAG, "queryPhoneContact onFailed");
                showEmptyView();
            }
        };
        ContactUtil.queryPhoneContact(mContext, "", true, callback);
    }

    /**
     * Loads up to 500 hard terminals in one request. A failure only clears the loading flag, so
     * the list stays empty.
     */
    private void initHardTerminalContacts() {
        contactModels.clear();
        CorporateContactInfoImpl.getInstance(mContext.getApplication())
            .queryHardTerminal(0, HARD_TERMINAL_CONTACT_PAGE_SIZE, "")
             .observeOn(AndroidSchedulers.mainThread())
             .subscribe(corporateContactInfoSearchResultModel ->
                     refreshSearchData(corporateContactInfoSearchResultModel, false),
                     throwable -> {
                         HCLog.e(TAG, "queryHardTerminal failed");
                         isInLoadingAll = false;
                     });
    }

    /**
     * Marks a page load as in flight. Only the enterprise type actually issues a request.
     */
    private void doSlideRefresh() {
        isInLoadingAll = true;
        if (pageType == CONTACT_PAGE_TYPE_ENTERPRISE) {
            searchEnterprise();
        }
    }

    /**
     * Requests the next 200 contacts of my department, starting from the number already loaded.
     * With 200 loaded the next request starts at offset 200.
     */
    private void searchEnterprise() {
        final int offset = contactDataModels.size();
        CorporateContactInfoImpl.getInstance(mContext.getApplication())
            .queryUserDetail(offset, 200, "", myDeptCode, false, searchScope)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(corporateContactInfoSearchResultModel ->
                    refreshSearchData(corporateContactInfoSearchResultModel, true), throwable -> {
                HCLog.e(TAG, "refreshEnterprise failed");
                isInLoadingAll = false;
            });
    }

    /**
     * Merges one page of search results into the list. A null model only clears the loading flag.
     * An empty page stops paging and shows the empty view if nothing is listed. When the count
     * already loaded reaches totalCount, paging stops and the method returns before the flag is
     * cleared.
     */
    private void refreshSearchData(final CorporateContactInfoSearchResultModel searchResultModel,
        boolean isEnterprise) {
        int totalCount;
        if (searchResultModel != null) {
            totalCount = searchResultModel.getTotalCount();
            final List<CorporateContactInfoModel> corporateContactInfoModelList = searchResultModel
                .getCorporateContactInfoModelList();
            if (corporateContactInfoModelList == null || corporateContactInfoModelList.isEmpty()) {
                if (contactModels.isEmpty()) {
                    showEmptyView();
                }
                contactPageAdapter.setEnablePullRefresh(false);
                contactPageList.removeOnScrollListener(mOnScrollListener);
            } else {
                // Example: totalCount 350 with 400 loaded stops here without adding the new page.
                if (contactDataModels.size() >= totalCount) {
                    contactPageAdapter.setEnablePullRefresh(false);
                    contactPageList.removeOnScrollListener(mOnScrollListener);
                    return;
                }
                final int oldCount = contactDataModels.size();
                contactDataModels
                    .addAll(ContactUtil.transCorpContactToContactModel(isEnterprise, false,
                        corporateContactInfoModelList, false));
                Collections.sort(contactDataModels);
                ContactUtil.reOrderSelfToTop(contactDataModels);
                // The previously appended contacts are removed from the end of contactModels and
                // the whole re-sorted contactDataModels list is appended in their place.
                contactModels.subList(contactModels.size() - oldCount, contactModels.size()).clear();
                contactModels.addAll(contactDataModels);
                if (pageType != CONTACT_PAGE_TYPE_ENTERPRISE) {
                    refreshSideBar();
                }
                contactPageEmpty.setVisibility(View.GONE);
            }
            contactPageAdapter.notifyDataSetChanged();
        }
        isInLoadingAll = false;
    }

    /**
     * Opens a detail view from a JSON copy of the row; a parse failure is logged and nothing
     * opens.
     */
    private void doOpenContactDetail(ContactModel data) {
        if (data == null) {
            HCLog.e(TAG, "doOpenContactDetail error empty ContactModel");
            return;
        }
        try {
            ContactDetailModel detailModel = new ContactDetailModel(data.getJSON());
            ContactUtil.doOpenContactDetail(mContext, detailModel);
        } catch (JSONException e) {
            HCLog.e(TAG, "openContactDetail failed : " + e);
        }
    }

    private void initOnclickListener(View item) {
        if (item != null) {
            item.setOnClickListener(this);
        }
    }

    /**
     * Picks a title that matches the page type. Outside attendee picking it routes to the search
     * activity, passing the type description and the URI-encoded title. While picking attendees it
     * hands off to mListener instead, which must be set.
     */
    private void doSearch() {
        String title = "";
        if (pageType == CONTACT_PAGE_TYPE_ENTERPRISE) {
            title = Utils.getResContext().getString(R.string.hwmconf_contact_search_enterprise);
        } else if (pageType == CONTACT_PAGE_TYPE_HARD_TERMINAL) {
            title = Utils.getResContext().getString(R.string.hwmconf_contact_add_hard_terminal);
        } else if (pageType == CONTACT_PAGE_TYPE_MY_FAVOURITE) {
            title = Utils.getResContext().getString(R.string.hwmconf_contact_search_mine);
        } else if (pageType == CONTACT_PAGE_TYPE_PHONE_CONTACT) {
            title = Utils.getResContext().getString(R.string.hwmconf_contact_search_phone_contact);
        }
        if (!isAddAttendee) {
            Router.openUrl(
                "cloudlink://hwmeeting/ContactSearchActivity?type=" + pageType.getTypeDesc()
                    + "&title=" + Uri.encode(title));
        } else {
            mListener.onClickSearch(pageType, title);
        }
    }

    /**
     * Collects each distinct first letter in list order and gives them to the SideBar on the main
     * thread. The first letter is preselected only on the first fill with data. Visibility is set
     * right away and hides the bar when no letters exist.
     */
    private void refreshSideBar() {
        if (mSideBar != null) {
            List<String> alphabet = new ArrayList<>();
            for (int i = 0; i < contactModels.size(); i++) {
                char firstLetter = contactModels.get(i).getFirstLetter();
                if (!alphabet.contains(firstLetter + "")) {
                    alphabet.add(firstLetter + "");
                }
            }

            Observable.just(true).observeOn(AndroidSchedulers.mainThread()).subscribe(data -> {
                mSideBar.setAlphabetArray(alphabet);
                if (contactModels.size() > 0 && firstSetAlphabetArray) {
                    firstSetAlphabetArray = false;
                    mSideBar.setChooseLetter(contactModels.get(0).getFirstLetter() + "");
                }
            }, error -> HCLog.e(TAG, error.toString()));

            mSideBar.setVisibility(alphabet.size() > 0 ? VISIBLE : GONE);
        }
    }

    private void doShowEnterpriseExternal() {
        showSubPageView("", ContactPageType.CONTACT_PAGE_TYPE_ENTERPRISE_EXTERNAL);
    }

    private void doShowEnterprise(String deptCode) {
        showSubPageView(deptCode, ContactPageType.CONTACT_PAGE_TYPE_ENTERPRISE);
    }

    @Throttle
    @Override
    public void onClick(View v) {
        // The soft keyboard is hidden before any button action.
        Context ctx = getContext();
        if (ctx instanceof BaseActivity) {
            ((BaseActivity) ctx).hideSoftInput();
        }
        int id = v.getId();
        if (id == R.id.hwmconf_contact_my_favourite_title_back) {
            // The close callback runs before the page animates out and is cleared.
            if (mCloseCallback != null) {
                mCloseCallback.onClickClose();
            }
            doCloseView();
        } else if (id == R.id.hwmconf_contact_my_favourite_title_back_search) {
            doSearch();
        } else if (id == R.id.hwmconf_contact_my_favourite_external) {
            doShowEnterpriseExternal();
        } else if (id == R.id.hwmconf_contact_my_favourite_title_back_add_external) {
            ContactUtil.startEditContactActivity(mContext, new ContactDetailModel(), false);
        } else if (id == R.id.hwmconf_contact_my_favourite_title_dept_tree) {
            doShowEnterprise("1");
        } else if (id == R.id.hwmconf_contact_my_favourite_select_all) {
            // The checkbox state is flipped before the work and flipped back on failure. Example:
            // picking 450 contacts when 60 are already chosen exceeds 500, so the box reverts and
            // a toast shows.
            selectAllChecked = !selectAllChecked;
            doSelectAllCLick(selectAllChecked, new HwmCallback() {
                @Override
                public void onSuccess(Object data) {
                    contactPageSelectAllCheck.setChecked(selectAllChecked);
                }

                @Override
                public void onFailed(int reason, String error) {
                    selectAllChecked = !selectAllChecked;
                    contactPageSelectAllCheck.setChecked(selectAllChecked);
                    ContactUtil.showToast(
                            Utils.getResContext().getString(R.string.hwmconf_contact_add_exceed),
                            mContext);
                }
            });
        }
    }

    public void setListener(ContactViewListener listener) {
        mListener = listener;
    }

    public void setmCloseCallback(CloseCallback mCloseCallback) {
        this.mCloseCallback = mCloseCallback;
    }

    public void setSideBar(SideBar sideBar) {
        this.mSideBar = sideBar;
    }

    /**
     * Scrolls the list to the first row whose section matches the first character of target, so
     * target must not be empty. Hidden pages ignore the call. On the enterprise page it forwards
     * to the external sub-page if one was opened, and does nothing otherwise.
     */
    public void scrollToLetter(String target) {
        if (getVisibility() != VISIBLE) {
            return;
        }
        if (pageType == CONTACT_PAGE_TYPE_ENTERPRISE) {
            if (subContactPage != null) {
                subContactPage.scrollToLetter(target);
            }
            return;
        }
        int position = contactPageAdapter.getPositionForSection(target.charAt(0));
        if (position != -1) {
            LinearLayoutManager manager = (LinearLayoutManager) contactPageList.getLayoutManager();
            manager.scrollToPositionWithOffset(position, 0);
        }
    }

    /**
     * Replaces the shared selection list and gives the new reference to the adapter. Sub-pages
     * opened later get it too; ones already open keep the old reference.
     */
    public void setAddAttendeeModels(List<ContactModel> addAttendeeModels) {
        mAddAttendeeModels = addAttendeeModels;
        contactPageAdapter.setAddAttendeeModels(mAddAttendeeModels);
    }

    public void setPageType(ContactPageType pageType) {
        this.pageType = pageType;
    }

    public void setSchedule(boolean schedule) {
        isSchedule = schedule;
        // The adapter is null when init returned early for lack of an Activity.
        if (contactPageAdapter != null) {
            contactPageAdapter.setSchedule(isSchedule);
        }
    }

    /**
     * Plays the exit animation and hides the view. The GONE branch of setVisibility then clears
     * all loaded data.
     */
    public void doCloseView() {
        Animation anim = AnimationUtils.loadAnimation(Utils.getApp(), com.mapp.hccommonui.R.anim.hwmconf_exit_right);
        startAnimation(anim);
        setVisibility(View.GONE);
    }

    public void setAddAttendee(boolean addAttendee) {
        isAddAttendee = addAttendee;
    }

    public void notifyData() {
        if (contactPageAdapter != null) {
            contactPageAdapter.notifyDataSetChanged();
        }
        if (subPageViewStack.size() > 0) {
            subPageViewStack.peek().notifyData();
        }
    }

    /**
     * The parent must be a RelativeLayout, since the layout params are cast to its type.
     */
    public void setMarginBottom(int marginBottomPixel) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
        layoutParams.bottomMargin = marginBottomPixel;
        setLayoutParams(layoutParams);
    }

    /**
     * Going GONE drops all loaded rows, resets select-all and hides the shared SideBar, so the
     * next refreshData starts from empty lists.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (GONE == visibility) {
            contactModels.clear();
            deptModels.clear();
            contactDataModels.clear();
            selectAllChecked = false;
            contactPageSelectAllCheck.setChecked(false);
            contactPageAdapter.notifyDataSetChanged();
            if (mSideBar != null) {
                mSideBar.setVisibility(GONE);
            }
        }
    }

    /**
     * Called back by a sub-page: drops every stacked sub-page and removes all children except
     * rootView at index 0.
     */
    @Override
    public void onBackClicked() {
        subPageViewStack.clear();
        removeViews(1, getChildCount() - 1);
    }

    /**
     * Pops and closes the top sub-page, then refreshes the one below so its check states match the
     * selection. Returns false when a sub-page was closed and true when there was none, meaning
     * the page itself may close.
     */
    public boolean onBackPressed() {
        if (subPageViewStack.size() > 0) {
            subPageViewStack.pop().onBackPressed();

            if (!subPageViewStack.isEmpty()) {
                subPageViewStack.peek().notifyData();
            }
            return false;
        }
        return true;
    }

    @Override
    public void onItemClicked(String deptCode) {
        doShowEnterprise(deptCode);
    }

    /**
     * Favourites and hard terminals are selected from the loaded rows. The enterprise page selects
     * my whole department through ContactUtil. Other page types do nothing and never call the
     * callback.
     */
    private void doSelectAllCLick(boolean isAdd, HwmCallback callback) {
        if (pageType == ContactPageType.CONTACT_PAGE_TYPE_MY_FAVOURITE
                || pageType == ContactPageType.CONTACT_PAGE_TYPE_HARD_TERMINAL) {
            selectAllMyFavouriteOrHardTerminal(isAdd, callback);
        } else if (pageType == ContactPageType.CONTACT_PAGE_TYPE_ENTERPRISE) {
            ContactUtil.doDeptItemClickedContact(myDeptCode, isAdd, mListener, mAddAttendeeModels, callback);
        }
    }

    /**
     * Builds the list of rows that may be invited and that are not already in AddAttendeeData,
     * then adds or removes them through mListener. Adding fails when the list plus the current
     * selection would exceed 500.
     */
    private void selectAllMyFavouriteOrHardTerminal(boolean isAdd, HwmCallback callback) {
        List<ContactModel> contactList = new ArrayList<>();
        for (int i = 0; i < contactModels.size(); ++i) {
            ContactModel contactModel = contactModels.get(i);
            List<AttendeeModel> attendeeModels = AddAttendeeData.getAttendeeModels();
            String mobile = contactModel.getMobileNumber();
            String sip = contactModel.getSipNumber();
            boolean  isSipEmpty = TextUtils.isEmpty(sip);
            if (!ContactUtil.isEnablePstn() && !isSchedule && isSipEmpty) {
                //非pstn,非会前邀请，sip为空,不可邀请
                continue;
            }
            // A row with a SIP number has its mobile cleared on the model itself, so SIP is used.
            // The local mobile value still holds the old number for the duplicate scan below.
            if (!isSipEmpty) {
                contactModel.setMobileNumber("");
            }
            boolean isExist = false;
            // The duplicate scan skips attendees with an empty number and compares all the others.
            for (int j = 0; j < attendeeModels.size(); ++j) {
                String number = attendeeModels.get(j).getNumber();
                if (TextUtils.isEmpty(number)) {
                    continue;
                }
                if (number.equals(mobile) || number.equals(sip)) {
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                contactList.add(contactModel);
            }
        }

        if (isAdd) {
            if (contactList.size() + mAddAttendeeModels.size() > 500) {
                callback.onFailed(0, "");
                return;
            }
            mListener.onAddAllAttendees(contactList);
        } else {
            mListener.onDeleteAllAttendees(contactList);
        }
        callback.onSuccess(0);
    }

    /**
     * Creates an EnterpriseContact sub-page that shares the selection list, listener and modes,
     * pushes it on the stack, and adds it above the current children. A department page opens
     * deptCode. The external page also gets the SideBar and becomes the target of scrollToLetter.
     * The enter animation starts before the view is made visible.
     */
    private void showSubPageView(String deptCode, ContactPageType pageType) {
        Animation animation = AnimationUtils
            .loadAnimation(mContext, com.mapp.hccommonui.R.anim.hwmconf_enter_right);
        EnterpriseContact contactPageView = new EnterpriseContact(getContext());
        contactPageView.setAddAttendeeModels(mAddAttendeeModels);
        contactPageView.setListener(mListener);
        contactPageView.setSchedule(isSchedule);
        contactPageView.setAddContact(isAddAttendee);
        subPageViewStack.push(contactPageView);
        contactPageView.setPageType(pageType);
        contactPageView.setCallback(this);
        addView(contactPageView);
        if (pageType == ContactPageType.CONTACT_PAGE_TYPE_ENTERPRISE) {
            contactPageView.showEnterprise(deptCode);
        } else if (pageType == ContactPageType.CONTACT_PAGE_TYPE_ENTERPRISE_EXTERNAL) {
            contactPageView.setSideBar(mSideBar);
            subContactPage = contactPageView;
            contactPageView.showEnterpriseExternal();
        }
        contactPageView.startAnimation(animation);
        ContactUtil.setViewVisibility(contactPageView, VISIBLE);
    }

    /**
     * Notified when the back button in the title is tapped, just before the page closes.
     */
    public interface CloseCallback {
        public void onClickClose();

    }

}
