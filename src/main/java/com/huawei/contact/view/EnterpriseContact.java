/*
 * Shows a company directory page in one of two modes. The department mode has breadcrumb tabs,
 * rows for child departments and people loaded in pages. The external mode shows external contacts
 * sorted and grouped by first letter, with a side letter bar. The host sets the page type, flags,
 * listener and callback, then calls showEnterprise or showEnterpriseExternal. Results from RxJava
 * queries are applied on the main thread to enterpriseContactModels, the list the adapter draws.
 * Department results are cached per department code through ContactUtil, and selection changes
 * flow through ContactViewListener and the shared mAddAttendeeModels list.
 */
package com.huawei.contact.view;

import static com.huawei.contact.presenter.ContactPageType.CONTACT_PAGE_TYPE_ENTERPRISE;
import static com.huawei.contact.presenter.ContactPageType.CONTACT_PAGE_TYPE_ENTERPRISE_EXTERNAL;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.huawei.contact.adapter.AddContactListItemAdapter;
import com.huawei.contact.model.ContactDetailModel;
import com.huawei.contact.model.ContactModel;
import com.huawei.contact.model.DeptItemModel;
import com.huawei.contact.presenter.ContactPageType;
import com.huawei.contact.presenter.ContactSearchResultItemType;
import com.huawei.contact.util.ContactUtil;
import com.huawei.hwmbiz.contact.CorporateContactSearchConstant;
import com.huawei.hwmbiz.contact.api.impl.CorporateContactInfoImpl;
import com.huawei.hwmbiz.contact.api.impl.ExternalContactInfoImpl;
import com.huawei.hwmbiz.contact.cache.DepartmentTreeInfoCache;
import com.huawei.hwmbiz.contact.cache.model.CorporateContactInfoModel;
import com.huawei.hwmbiz.contact.cache.model.CorporateContactInfoSearchResultModel;
import com.huawei.hwmbiz.contact.cache.model.DepartmentInfoModel;
import com.huawei.hwmclink.R;
import com.huawei.hwmcommonui.ui.view.activity.BaseActivity;
import com.huawei.hwmcommonui.utils.DensityUtil;
import com.huawei.hwmconf.presentation.view.AddAttendeeData;
import com.huawei.hwmconf.presentation.view.component.SectionDecoration;
import com.huawei.hwmconf.presentation.view.component.SideBar;
import com.huawei.hwmconf.sdk.model.conf.entity.AttendeeModel;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.callback.HwmCallback;
import com.huawei.hwmfoundation.hook.annotation.Throttle;
import com.huawei.hwmfoundation.utils.route.Router;
import com.huawei.hwmlogger.HCLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * Every constructor passes to init, so the view works the same whether built from code or inflated
 * from XML.
 */
public class EnterpriseContact extends FrameLayout implements View.OnClickListener {
    private final static String TAG = EnterpriseContact.class.getSimpleName();

    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Passed unchanged to every person-page query; nothing in this class reassigns it.
     */
    private CorporateContactSearchConstant.CorporateContactSearchScope searchScope = CorporateContactSearchConstant.CorporateContactSearchScope.ALL;

    /**
     * Blocks a second page request while one is in flight. The scroll listener sets it before
     * calling searchEnterprise, and a department load sets it while child counts are pending.
     * refreshSearchData and the query error handler clear it.
     */
    private boolean isInLoadingAll = false;

    //当前界面的部门code
    private String currentDeptCode = "";
    private View enterprisePageBack;
    private ImageView enterprisePageBackImageView;
    private TextView enterprisePageBackText;
    //面包屑控件
    private BreadCrumbsView deptCodesTabView;
    /**
     * Activity resolved from the view's context. When it is null, init returns before any child
     * view or the adapter is created.
     */
    BaseActivity mContext;
    private ContactPageType pageType = ContactPageType.CONTACT_PAGE_TYPE_ENTERPRISE;
    /**
     * Selection list shared with the adapter and with ContactUtil's department add and delete. Its
     * size is also checked against the 500 limit in selectAllClicked.
     */
    private List<ContactModel> mAddAttendeeModels = new ArrayList<>();
    /**
     * The same list object is handed to the adapter in init, so it is only cleared and refilled,
     * never replaced, and each change is followed by notifyDataSetChanged. In department mode it
     * holds department rows followed by person rows.
     */
    private List<ContactModel> enterpriseContactModels = new ArrayList<>();
    /**
     * Child department rows collected from the count queries, kept apart so each person page can
     * be rebuilt behind them.
     */
    private List<ContactModel> enterpriseContactDeptModels = new ArrayList<>();
    /**
     * People accumulated across pages; its size is the offset for the next page query.
     */
    private List<ContactModel> enterpriseContactDataModels = new ArrayList<>();
    private View enterpriseContactPageSelectAll;
    private TextView contactPageEmpty;
    // 搜索按钮
    private View enterprisePageSearch;
    private boolean isAddContact;
    private boolean isSchedule;
    /**
     * Only the first side bar fill selects a letter, so later refreshes keep the user's current
     * letter.
     */
    private boolean firstSetAlphabetArray = true;

    private RecyclerView contactPageList;
    private AddContactListItemAdapter enterpriseContactPageAdapter;
    /**
     * Replaced from the department model inside flatMap, before the switch to the main thread, and
     * read when the count queries are started.
     */
    Map<String, String> deptNameMap = new HashMap<>();
    private List<String> enterpriseChildDeptCodes = new ArrayList<String>();
    CheckBox enterpriseContactPageSelectAllCheck;
    /**
     * Flipped before the selection call runs, then kept on success or flipped back on failure.
     */
    boolean selectAllChecked = false;
    private SideBar mSideBar;
    private EnterpriseContactCallback callback;
    private ContactViewListener mListener;
    /**
     * Serves both modes. In external mode it keeps the side bar letter in step with the first
     * visible row. In department mode it loads the next page when scrolling down near the end
     * while paging is enabled.
     */
    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                if (mSideBar != null && CONTACT_PAGE_TYPE_ENTERPRISE_EXTERNAL == pageType) {
                    // Bounds check guards against a row index past the list after it has been
                    // cleared or shrunk.
                    int firstCompletelyVisibleItemPosition = ((LinearLayoutManager)layoutManager).findFirstVisibleItemPosition();
                    if (firstCompletelyVisibleItemPosition >= 0 && firstCompletelyVisibleItemPosition < enterpriseContactModels.size()) {
                        mSideBar.setChooseLetter(enterpriseContactModels.get(firstCompletelyVisibleItemPosition).getFirstLetter() + "");
                    }
                }

                // Paging is turned off in external mode and once refreshSearchData sees that every
                // person is loaded.
                if (!enterpriseContactPageAdapter.isEnablePullRefresh()) {
                    return;
                }
                // Upward scrolls never load more.
                if (dy < 0) {
                    return;
                }
                if (isInLoadingAll) {
                    return;
                }
                LinearLayoutManager llManager = (LinearLayoutManager) layoutManager;
                int itemCount = layoutManager.getItemCount();
                // Loads when the last visible row is within three of the end; with 200 rows, a
                // last visible position of 197 gives 197 + 3 = 200, which triggers a load.
                if ((llManager.findLastVisibleItemPosition() + 3) >= itemCount) {
                    isInLoadingAll = true;
                    searchEnterprise();
                }
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Drag start is reported only in add-contact mode.
            if (mListener != null && newState == RecyclerView.SCROLL_STATE_DRAGGING && isAddContact) {
                mListener.onScroll();
            }
        }
    };
    /**
     * Turns adapter row events into listener calls, detail opening or department navigation.
     */
    private AddContactListItemAdapter.Listener listener = new AddContactListItemAdapter.Listener() {
        @Override
        public void onAddAttendee(ContactModel contactModel) {
            if (mListener != null) {
                mListener.onClickAddAttendee(contactModel);
            }
        }

        @Override
        public void onDeleteAttendee(ContactModel contactModel) {
            if (mListener != null) {
                mListener.onDeleteAddAttendee(contactModel);
            }
        }

        @Override
        public void onClickItem(ContactModel contactModel) {
            if (contactModel == null) {
                HCLog.e(TAG, "doOpenContactDetail error empty ContactModel");
                return;
            }
            try {
                // The detail model is parsed from the row's JSON; a parse failure is logged and
                // nothing opens.
                ContactUtil.doOpenContactDetail(mContext, new ContactDetailModel(contactModel.getJSON()));
            } catch (JSONException e) {
                HCLog.e(TAG, "openContactDetail failed : " + e);
            }
        }

        @Override
        public void onClickShowAll(ContactSearchResultItemType type) {

        }

        @Override
        public void onClickDeptItem(DeptItemModel model) {
            if (callback != null && model != null) {
                // Department navigation is left to the host, which receives the code of the
                // clicked row.
                callback.onItemClicked(model.getDeptCode());
            }
        }

        @Override
        public void onAddDept(DeptItemModel model, HwmCallback callback) {
            if (model == null) {
                return;
            }
            // The true flag adds every member of the department; onDelDept passes false to remove
            // them. The HwmCallback reports the outcome.
            ContactUtil.doDeptItemClickedContact(model.getDeptCode(), true, mListener, mAddAttendeeModels, callback);
        }

        @Override
        public void onDelDept(DeptItemModel model, HwmCallback callback) {
            if (model == null) {
                return;
            }
            ContactUtil.doDeptItemClickedContact(model.getDeptCode(), false, mListener, mAddAttendeeModels, callback);
        }
    };

    public EnterpriseContact(@NonNull Context context) {
        super(context);
        init(context);
    }

    public EnterpriseContact(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EnterpriseContact(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public EnterpriseContact(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Resolves the activity, inflates the layout and wires the child views. It then builds the
     * adapter on the shared enterpriseContactModels and mAddAttendeeModels lists. Later setters
     * check for a null adapter because of the early return here.
     */
    private void init(Context v) {
        mContext = ContactUtil.getActivity(v);
        if (mContext == null) {
            HCLog.e(TAG, "context Activity is null");
            return;
        }

        LayoutInflater mInflater = LayoutInflater.from(v);
        View currentView = mInflater.inflate(R.layout.hwmconf_contact_enterprise_layout, this, false);
        addView(currentView);

        swipeRefreshLayout = findViewById(R.id.hwmconf_contact_enterprise_swiper);
        // Pull-to-refresh reloads only in external mode, and the spinner is stopped at once rather
        // than when the data arrives.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            if (pageType == CONTACT_PAGE_TYPE_ENTERPRISE_EXTERNAL) {
                refreshAllCorpExternalFromUsg();
            }
            swipeRefreshLayout.setRefreshing(false);
        });

        enterprisePageBack = findViewById(R.id.hwmconf_contact_enterprise_title_back);
        enterprisePageBack.setOnClickListener(this);
        enterprisePageBackImageView = findViewById(R.id.hwmconf_contact_enterprise_title_back_view);
        enterprisePageBackText = findViewById(R.id.hwmconf_contact_enterprise_title_back_text);

        deptCodesTabView = findViewById(R.id.hwmconf_contact_enterprise_bread_crumbs);
        deptCodesTabView.setOnTabListener(new BreadCrumbsView.OnTabListener() {
            @Override
            public void onActivated(BreadCrumbsView.TabDept tab) {
                // A breadcrumb tab click uses the same callback as a department row, passing the
                // tab's department code.
                callback.onItemClicked(tab.getDepCode());
            }
        });

        enterpriseContactPageSelectAll = findViewById(R.id.hwmconf_contact_enterprise_select_all);
        enterpriseContactPageSelectAllCheck = findViewById(R.id.hwmconf_contact_enterprise_select_check);
        enterpriseContactPageSelectAllCheck.setChecked(false);
        enterpriseContactPageSelectAll.setOnClickListener(this);

        contactPageEmpty = findViewById(R.id.hwmconf_contact_enterprise_list_empty);
        enterprisePageSearch = findViewById(R.id.hwmconf_contact_enterprise_title_back_search);
        enterprisePageSearch.setOnClickListener(this);

        contactPageList = findViewById(R.id.hwmconf_contact_enterprise_list);
        contactPageList.setHasFixedSize(true);
        contactPageList.clearOnChildAttachStateChangeListeners();

        contactPageList.setLayoutManager(new LinearLayoutManager(mContext));

        enterpriseContactPageAdapter = new AddContactListItemAdapter(mContext, listener, enterpriseContactModels);
        enterpriseContactPageAdapter.setAddAttendeeModels(mAddAttendeeModels);
        contactPageList.setAdapter(enterpriseContactPageAdapter);
    }

    /**
     * The soft keyboard is hidden before any button action.
     */
    @Override
    @Throttle
    public void onClick(View v) {
        if (mContext != null) {
            mContext.hideSoftInput();
        }
        int vId = v.getId();
        if (vId == R.id.hwmconf_contact_enterprise_title_back) {
            doCloseView();
            if (callback != null) {
                callback.onBackClicked();
            }
        } else if (vId == R.id.hwmconf_contact_enterprise_title_back_search) {
            doSearch();
        } else if (vId == R.id.hwmconf_contact_enterprise_select_all) {
            // The checkbox shows the new state at once; the callback below confirms it or rolls it
            // back.
            selectAllChecked = !selectAllChecked;
            enterpriseContactPageSelectAllCheck.setChecked(selectAllChecked);
            doSelectAllClicked(selectAllChecked, new HwmCallback() {
                @Override
                public void onSuccess(Object o) {
                    enterpriseContactPageSelectAllCheck.setChecked(selectAllChecked);
                }

                @Override
                public void onFailed(int errCode, String desc) {
                    // On failure the flag and checkbox return to the old state, and a toast says
                    // the selection limit was exceeded.
                    selectAllChecked = !selectAllChecked;
                    enterpriseContactPageSelectAllCheck.setChecked(selectAllChecked);
                    ContactUtil.showToast(Utils.getResContext().getString(R.string.hwmconf_contact_add_exceed), mContext);
                }
            });
        }
    }

    /**
     * External mode selects from the rows held here. Department mode hands currentDeptCode to
     * ContactUtil for the whole department.
     */
    private void doSelectAllClicked(boolean selectAllClicked, HwmCallback callback) {
        if (pageType == CONTACT_PAGE_TYPE_ENTERPRISE_EXTERNAL) {
            selectAllClicked(selectAllClicked, callback);
        } else {
            ContactUtil.doDeptItemClickedContact(currentDeptCode, selectAllClicked, mListener, mAddAttendeeModels, callback);
        }
    }

    /**
     * Clears the data, then plays the exit animation and hides the view. The setVisibility
     * override then also hides the side bar.
     */
    private void doCloseView() {
        clearData();
        Animation animation = AnimationUtils.loadAnimation(Utils.getApp(), com.mapp.hccommonui.R.anim.hwmconf_exit_right);
        startAnimation(animation);
        setVisibility(View.GONE);
    }

    public void setSideBar(SideBar v) {
        mSideBar = v;
    }

    /**
     * Picks a title for the page type. In add-contact mode the listener handles the search;
     * otherwise the router opens the contact search page with the page type and the URL-encoded
     * title.
     */
    private void doSearch() {
        String searchTitle = Utils.getResContext().getString(R.string.hwmconf_contact_search_enterprise);
        if (pageType == CONTACT_PAGE_TYPE_ENTERPRISE) {
            searchTitle = Utils.getResContext().getString(R.string.hwmconf_contact_search_enterprise);
        } else if (pageType == CONTACT_PAGE_TYPE_ENTERPRISE_EXTERNAL) {
            searchTitle = Utils.getResContext().getString(R.string.hwmconf_contact_detail_external);
        }

        if (isAddContact) {
            if (mListener != null) {
                mListener.onClickSearch(pageType, searchTitle);
            }
        } else {
            String encodedTitle = Uri.encode(searchTitle);
            Router.openUrl("cloudlink://hwmeeting/ContactSearchActivity?type=" + pageType.getTypeDesc() + "&title=" + encodedTitle);
        }
    }

    /**
     * Resets everything a page load sets up: the lists, select-all state, department code, empty
     * view, scroll listener and breadcrumb tabs. Only the item decoration at index 0 is removed,
     * which is where showEnterpriseExternal adds its section decoration.
     */
    private void clearData() {
        enterpriseContactModels.clear();
        enterpriseContactDataModels.clear();
        enterpriseContactDeptModels.clear();
        selectAllChecked = false;
        enterpriseContactPageSelectAllCheck.setChecked(false);
        enterpriseContactPageAdapter.notifyDataSetChanged();

        currentDeptCode = "";

        if (contactPageList.getItemDecorationCount() > 0) {
            contactPageList.removeItemDecorationAt(0);
        }
        contactPageEmpty.setVisibility(View.GONE);
        contactPageList.removeOnScrollListener(mOnScrollListener);

        deptCodesTabView.clearTab();
    }

    /**
     * Both the field and the adapter are pointed at the same list, so row checks and the 500 limit
     * read the same selection.
     */
    public void setAddAttendeeModels(List<ContactModel> addAttendeeModels) {
        mAddAttendeeModels = addAttendeeModels;
        enterpriseContactPageAdapter.setAddAttendeeModels(addAttendeeModels);
    }

    /**
     * The adapter can be null when init returned early for lack of an activity.
     */
    public void setAddContact(boolean addContact) {
        isAddContact = addContact;
        if (enterpriseContactPageAdapter != null) {
            enterpriseContactPageAdapter.setAddContact(addContact);
        }
    }

    public void setListener(ContactViewListener listener) {
        mListener = listener;
    }

    /**
     * In add-contact mode swipe refresh is turned off and a reset select-all row is shown instead.
     * A section decoration groups rows by first letter, and paging is turned off. The scroll
     * listener is added only to keep the side bar in step, then every external contact is loaded.
     */
    public void showEnterpriseExternal() {
        swipeRefreshLayout.setEnabled(true);
        if (isAddContact) {
            swipeRefreshLayout.setEnabled(false);
            enterpriseContactPageSelectAll.setVisibility(View.VISIBLE);
            selectAllChecked = false;
            enterpriseContactPageSelectAllCheck.setChecked(false);
        }
        enterprisePageBackText.setText(R.string.hwmconf_contact_detail_external);
        enterprisePageBackImageView.setBackgroundResource(R.drawable.hwmconf_ic_back);
        deptCodesTabView.setVisibility(View.GONE);
        contactPageList.addItemDecoration(new SectionDecoration(mContext, DensityUtil.dp2px(mContext, 30),
                DensityUtil.sp2px(mContext, 14.0f), DensityUtil.dp2px(mContext, 16), new SectionDecoration.DecorationCallback() {
            @Override
            public String getGroupId(int position) {
                // Positions outside the list get an empty group id.
                if (position >= 0 && position <= enterpriseContactModels.size() - 1) {
                    return enterpriseContactModels.get(position).getFirstLetter() + "";
                }
                return "";
            }
        }));
        enterpriseContactPageAdapter.setEnablePullRefresh(false);
        contactPageList.addOnScrollListener(mOnScrollListener);

        refreshAllCorpExternalFromUsg();
    }

    /**
     * Fetches all external contacts in one query and replaces the list with them, sorted. The
     * conversion flag is set only in add-contact mode outside scheduling. It then updates
     * select-all, the empty view and the side bar. On error the current rows stay, and the empty
     * view appears only if there are none.
     */
    private void refreshAllCorpExternalFromUsg() {
        ExternalContactInfoImpl.getInstance(Utils.getApp()).queryAllCorpExternalContact()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((externalContactModels) -> {
                    enterpriseContactModels.clear();
                    if (externalContactModels != null && !externalContactModels.isEmpty()) {
                        List<ContactModel> corpExternalContactList = ContactUtil.transCorpExternalToContactModel(isAddContact && !isSchedule, externalContactModels);
                        enterpriseContactModels.addAll(corpExternalContactList);
                        Collections.sort(enterpriseContactModels);
                    }
                    enterpriseContactPageAdapter.notifyDataSetChanged();
                    if (enterpriseContactModels.isEmpty()) {
                        enterpriseContactPageSelectAll.setVisibility(View.GONE);
                    } else if (isAddContact) {
                        enterpriseContactPageSelectAll.setVisibility(View.VISIBLE);
                    }
                    contactPageEmpty.setVisibility((enterpriseContactModels.size() == 0) ? View.VISIBLE : View.GONE);
                    refreshSideBar();
                }, (Throwable throwable) -> {
                    HCLog.e(TAG, throwable.toString());
                    if (enterpriseContactModels.isEmpty()) {
                        enterpriseContactPageSelectAll.setVisibility(View.GONE);
                        contactPageEmpty.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * currentDeptCode is set before loading because searchEnterprise queries by it. The rows and
     * the breadcrumb path are loaded by two independent queries.
     */
    public void showEnterprise(String deptCode) {
        swipeRefreshLayout.setEnabled(true);
        if (isAddContact) {
            swipeRefreshLayout.setEnabled(false);
            enterpriseContactPageSelectAll.setVisibility(View.VISIBLE);
            selectAllChecked = false;
            enterpriseContactPageSelectAllCheck.setChecked(false);
        }
        enterprisePageBackImageView.setBackgroundResource(R.drawable.hwmconf_contact_main_close);
        currentDeptCode = deptCode;
        enterprisePageBackText.setText(R.string.hwmconf_contact_organization);
        deptCodesTabView.setVisibility(View.VISIBLE);

        enterpriseContactPageAdapter.setEnablePullRefresh(true);
        updateDepartmentInfo(deptCode);

        updateDeptCodesTab(deptCode);
    }

    /**
     * Walks up the parent chain, inserting a tab for each ancestor until a parent code or name is
     * empty. It then calls reverseOrder and adds the current department last. For C under B under
     * A the calls are insertTab(B), insertTab(A), reverseOrder, addTab(C).
     */
    private void updateDeptCodesTab(String deptCode) {
        DepartmentTreeInfoCache.getInstance(Utils.getApp()).getDepartmentInfo(deptCode).observeOn(AndroidSchedulers.mainThread())
                .subscribe(dInfoModel -> {
                    deptCodesTabView.clearTab();
                    String dParentCode = dInfoModel.getParentCode();
                    String dParentName = dInfoModel.getParentName();
                    DepartmentInfoModel dPInfoModel = dInfoModel.getParentDeptInfoModel();
                    while (!TextUtils.isEmpty(dParentCode) && !TextUtils.isEmpty(dParentName)) {
                        deptCodesTabView.insertTab(dParentName, dParentCode);
                        dParentCode = dPInfoModel.getParentCode();
                        dParentName = dPInfoModel.getParentName();
                        dPInfoModel = dPInfoModel.getParentDeptInfoModel();
                    }
                    deptCodesTabView.reverseOrder();
                    deptCodesTabView.addTab(dInfoModel.getDeptName(), deptCode);
                }, throwable -> HCLog.e(TAG, throwable.toString()));
    }

    /**
     * A cached department is redrawn from its stored rows; otherwise the child departments are
     * counted and then people are paged in.
     */
    private void updateDepartmentInfo(String deptCode) {
        if (ContactUtil.deptDataCache.containsKey(deptCode)) {
            // The cache path is also posted to the main thread, so both paths change the list from
            // the same thread.
            Observable.just(true).observeOn(AndroidSchedulers.mainThread()).subscribe((success) -> {
                List<ContactModel> cacheModels = ContactUtil.deptDataCache.get(deptCode);
                enterpriseContactModels.clear();
                enterpriseContactDeptModels.clear();
                enterpriseContactDataModels.clear();
                // The cached rows are split back into department and person lists, so the paging
                // offset and later rebuilds start from the right state. People are collapsed.
                for (int i = 0; i < cacheModels.size(); i++) {
                    ContactModel contactModel = cacheModels.get(i);
                    if (contactModel instanceof DeptItemModel) {
                        DeptItemModel deptItemModel = (DeptItemModel) contactModel;
                        enterpriseContactDeptModels.add(deptItemModel);
                    } else if (contactModel instanceof ContactModel) {
                        contactModel.setExpanded(false);
                        enterpriseContactDataModels.add(contactModel);
                    }
                }
                enterpriseContactModels.addAll(cacheModels);
                if (enterpriseContactModels.isEmpty()) {
                    enterpriseContactPageSelectAll.setVisibility(View.GONE);
                }
                contactPageEmpty.setVisibility((enterpriseContactModels.size() == 0) ? View.VISIBLE : View.GONE);

                enterpriseContactPageAdapter.notifyDataSetChanged();
            }, (Throwable throwable) -> HCLog.e(TAG, throwable.toString()));
        } else {
            // The flatMap step records the child codes and names before results move to the main
            // thread.
            DepartmentTreeInfoCache.getInstance(Utils.getApp()).getDepartmentInfo(deptCode).flatMap((model) -> {
                enterpriseChildDeptCodes.clear();
                if (model.getChildDeptsCode() != null) {
                    enterpriseChildDeptCodes.addAll(model.getChildDeptsCode());
                }
                deptNameMap = model.getChildDeptsNameMap();
                return Observable.just(model);
            }).observeOn(AndroidSchedulers.mainThread()).subscribe((model) -> {
                final int deptCnt = enterpriseChildDeptCodes.size();

                enterpriseContactModels.clear();
                enterpriseContactDeptModels.clear();
                enterpriseContactDataModels.clear();

                // Blocks scroll paging while the child count queries are outstanding.
                isInLoadingAll = true;
                enterpriseContactPageAdapter.notifyDataSetChanged();

                // A one-element array serves as a counter the lambdas can change. Each success or
                // failure adds one, and the last answer publishes the rows. With three children
                // where one query fails, the counts reach 1, 2 and 3, and two department rows are
                // published.
                final int[] answeredCnt = {0};
                for (int i = 0; i < deptCnt; i++) {
                    final String childDeptCode = enterpriseChildDeptCodes.get(i);
                    final String childDepName = deptNameMap.get(childDeptCode);
                    // Offset 0 and limit 1 are used because only the total count of the result is
                    // read.
                    CorporateContactInfoImpl.getInstance(Utils.getApp()).queryUserDetail(0, 1, "", childDeptCode, true,
                            CorporateContactSearchConstant.CorporateContactSearchScope.ALL)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe((result) -> {
                                doDepartmentContact(result.getTotalCount(), childDeptCode, childDepName);
                                // Department rows are put in front of the list only after every
                                // child has answered. A failed count query leaves its row out.
                                if (++answeredCnt[0] == deptCnt) {
                                    publishDeptRows();
                                }
                            }, (Throwable throwable) -> {
                                HCLog.e(TAG, throwable.toString());
                                if (++answeredCnt[0] == deptCnt) {
                                    publishDeptRows();
                                }
                            });
                }
                // A department with no children goes straight to loading people.
                if (deptCnt == 0) {
                    searchEnterprise();
                    contactPageList.addOnScrollListener(mOnScrollListener);
                }
            }, (Throwable throwable) -> HCLog.e(TAG, throwable.toString()));
        }
    }

    /**
     * Sorts the department rows and puts them at the front. It then requests the first person page
     * and registers the scroll listener for later pages.
     */
    private void publishDeptRows() {
        Collections.sort(enterpriseContactDeptModels);
        enterpriseContactModels.addAll(0, enterpriseContactDeptModels);

        searchEnterprise();
        contactPageList.addOnScrollListener(mOnScrollListener);
    }

    /**
     * Builds one department row, using the name as both department name and display name, and
     * marks the department that contains the current user.
     */
    private void doDepartmentContact(int contactCount, String deptCode, String deptName) {
        DeptItemModel deptItemModel = new DeptItemModel();
        deptItemModel.setType(ContactSearchResultItemType.ITEM_TYPE_DEPARTMENT);
        deptItemModel.setDeptName(deptName);
        deptItemModel.setName(deptName);
        deptItemModel.setDeptContactCount(contactCount);
        deptItemModel.setDeptCode(deptCode);
        deptItemModel.setSelfDept(ContactUtil.isDeptContainSelf(deptCode));
        enterpriseContactDeptModels.add(deptItemModel);
    }

    /**
     * Requests up to 200 people of the current department, starting at the number already loaded.
     * After one full page the next offset is 200.
     */
    private void searchEnterprise() {
        int offset = enterpriseContactDataModels.size();
        CorporateContactInfoImpl.getInstance(mContext.getApplication())
                .queryUserDetail(offset, 200, "", currentDeptCode, false, searchScope)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(this::refreshSearchData, (Throwable throwable) -> {
            HCLog.e(TAG, "refreshEnterprise failed");
            isInLoadingAll = false;
        });
    }

    /**
     * Adds one page of people to the list or, when there is nothing new, turns paging off.
     */
    private void refreshSearchData(CorporateContactInfoSearchResultModel result) {
        // The empty view is hidden first and shown again only when nothing at all is listed.
        contactPageEmpty.setVisibility(View.GONE);
        if (result != null) {
            final int count = result.getTotalCount();
            List<CorporateContactInfoModel> searchList = result.getCorporateContactInfoModelList();
            if (searchList == null || searchList.isEmpty()) {
                // Department rows count as content, so a department with children but no direct
                // members does not show the empty view.
                if (enterpriseContactModels.isEmpty()) {
                    enterpriseContactPageSelectAll.setVisibility(View.GONE);
                    contactPageEmpty.setVisibility(View.VISIBLE);
                }
                enterpriseContactPageAdapter.setEnablePullRefresh(false);
                contactPageList.removeOnScrollListener(mOnScrollListener);
            } else {
                // When the reported total is already held, for example 350 of 350, the page is
                // dropped and paging stops. This return skips the notify and cache steps below.
                if (enterpriseContactDataModels.size() >= count) {
                    enterpriseContactPageAdapter.setEnablePullRefresh(false);
                    contactPageList.removeOnScrollListener(mOnScrollListener);
                    return;
                }
                List<ContactModel> corpContactList = ContactUtil.transCorpContactToContactModel(true, false, searchList, false);
                enterpriseContactDataModels.addAll(corpContactList);
                Collections.sort(enterpriseContactDataModels);
                // Sorting runs on the whole accumulated list, so the rows of a new page can land
                // anywhere. The current user's row is then moved to the top.
                ContactUtil.reOrderSelfToTop(enterpriseContactDataModels);
                // The display list is rebuilt from the department rows and the whole accumulated
                // person list after sorting and moving self to the top.
                enterpriseContactModels.clear();
                enterpriseContactModels.addAll(enterpriseContactDeptModels);
                enterpriseContactModels.addAll(enterpriseContactDataModels);
            }
            enterpriseContactPageAdapter.notifyDataSetChanged();
            // The snapshot is stored under the current code, so a later showEnterprise for the
            // same code takes the cached path.
            ContactUtil.addDeptCache(currentDeptCode, enterpriseContactModels);
        }
        isInLoadingAll = false;
    }

    public void setPageType(ContactPageType pageType) {
        this.pageType = pageType;
    }

    /**
     * Collects each distinct first letter in order of first appearance. The letter array is
     * applied through a main-thread post, while visibility is set at once from the collected
     * count.
     */
    private void refreshSideBar() {
        if (mSideBar == null) {
            return;
        }

        final List<String> alphabetList = new ArrayList<>();
        for (int i = 0; i < enterpriseContactModels.size(); i++) {
            char lePre = enterpriseContactModels.get(i).getFirstLetter();
            if (!alphabetList.contains(lePre + "")) {
                alphabetList.add(lePre + "");
            }
        }

        Observable.just(true).observeOn(AndroidSchedulers.mainThread()).subscribe((success) -> {
            mSideBar.setAlphabetArray(alphabetList);
            if (enterpriseContactModels.size() > 0 && firstSetAlphabetArray) {
                firstSetAlphabetArray = false;
                mSideBar.setChooseLetter(enterpriseContactModels.get(0).getFirstLetter() + "");
            }
        }, (Throwable throwable) -> HCLog.e(TAG, throwable.toString()));
        mSideBar.setVisibility(alphabetList.size() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Hiding the view also empties the displayed list and hides the side bar; the department and
     * person lists are left for clearData.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (View.GONE == visibility) {
            enterpriseContactModels.clear();
            enterpriseContactPageAdapter.notifyDataSetChanged();
            if (null != mSideBar) {
                mSideBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Works only while visible in external mode. letter must be non-empty, since its first
     * character is read. A position of -1 means no row starts with that letter.
     */
    public void scrollToLetter(String letter) {
        if (View.VISIBLE == getVisibility() && CONTACT_PAGE_TYPE_ENTERPRISE_EXTERNAL == pageType) {
            int position = enterpriseContactPageAdapter.getPositionForSection(letter.charAt(0));
            if (position != -1) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) contactPageList.getLayoutManager();
                linearLayoutManager.scrollToPositionWithOffset(position, 0);
            }
        }
    }

    /**
     * Collects the contacts that are not yet selected, matching by mobile or SIP number against
     * the current attendees. A contact without a SIP number is skipped unless PSTN is enabled or
     * the page is scheduling.
     */
    private void selectAllClicked(boolean itemSelected, HwmCallback callback) {
        List<ContactModel> beSelected = new ArrayList<>();
        for (int i = 0; i < enterpriseContactModels.size(); i++) {
            ContactModel contact = enterpriseContactModels.get(i);
            List<AttendeeModel> selectedAttendees = AddAttendeeData.getAttendeeModels();
            String mobileNumber = contact.getMobileNumber();
            String sipNumber = contact.getSipNumber();
            String number = sipNumber;
            boolean hasSipNumber = !TextUtils.isEmpty(number);

            boolean enablePstn = ContactUtil.isEnablePstn() || isSchedule || hasSipNumber;
            if (!enablePstn) {
                continue;
            }
            if (hasSipNumber) {
                // A contact with a SIP number has its mobile number cleared on the row itself. The
                // match below still uses the mobileNumber read before the change.
                contact.setMobileNumber("");
            }
            boolean unMark = true;
            for (int selectedIndex = 0; selectedIndex < selectedAttendees.size(); selectedIndex++) {
                number = selectedAttendees.get(selectedIndex).getNumber();
                // A selected attendee without a number is skipped, and the scan goes on.
                if (TextUtils.isEmpty(number)) {
                    continue;
                }

                if (number.equals(mobileNumber) || number.equals(sipNumber)) {
                    unMark = false;
                    break;
                }
            }

            if (unMark) {
                beSelected.add(contact);
            }
        }

        if (itemSelected) {
            // Selection is capped at 500: with 480 already chosen and 30 new, 510 exceeds the cap,
            // so onFailed is called and nothing is added.
            if (mAddAttendeeModels.size() + beSelected.size() > 500) {
                callback.onFailed(0, "");
                return;
            }
            mListener.onAddAllAttendees(beSelected);
        } else {
            // Deselecting passes the same filtered list to onDeleteAllAttendees, and no cap
            // applies.
            mListener.onDeleteAllAttendees(beSelected);
        }
        callback.onSuccess(0);
    }

    /**
     * Redraws every row, for example after the shared selection list changed outside this view.
     */
    public void notifyData() {
        if (enterpriseContactPageAdapter != null) {
            enterpriseContactPageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The schedule flag also feeds the external conversion flag and the PSTN check in
     * selectAllClicked.
     */
    public void setSchedule(boolean schedule) {
        isSchedule = schedule;
        if (enterpriseContactPageAdapter != null) {
            enterpriseContactPageAdapter.setSchedule(isSchedule);
        }
    }

    public void setCallback(EnterpriseContactCallback callback) {
        this.callback = callback;
    }

    /**
     * Closes the page like the title back button, but without calling onBackClicked.
     */
    public void onBackPressed() {
        doCloseView();
    }

    /**
     * onBackClicked follows the title back button. onItemClicked receives the department code from
     * a row or a breadcrumb tab.
     */
    interface EnterpriseContactCallback {
        void onBackClicked();
        void onItemClicked(String code);
    }

}
