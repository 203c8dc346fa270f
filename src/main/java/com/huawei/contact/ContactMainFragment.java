/*
 * Hosts the contact home screen: entry rows for search, favourites, phone contacts, enterprise and
 * hard terminals, an optional share button, and a list of people from the user's own department.
 * Setters called before the views are built choose the mode. In add-attendee mode, row clicks go
 * to the supplied ContactViewListener instead of opening routed pages, and the adapter is told the
 * mode. initViewAndEventListeners binds the views; initData then wires the adapter and starts an
 * async query whose result refills contactModels on the main thread. Clicks and destruction pass
 * through UiHook around-advice, which calls back into onClickAroundBody and onDestroyAroundBody.
 */
package com.huawei.contact;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.contact.adapter.AddContactListItemAdapter;
import com.huawei.contact.model.ContactDetailModel;
import com.huawei.contact.model.ContactModel;
import com.huawei.contact.model.DeptItemModel;
import com.huawei.contact.presenter.ContactPageType;
import com.huawei.contact.presenter.ContactSearchResultItemType;
import com.huawei.contact.util.ContactUtil;
import com.huawei.contact.view.ContactViewListener;
import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmbiz.contact.api.impl.CorporateContactInfoImpl;
import com.huawei.hwmclink.R;
import com.huawei.hwmcommonui.ui.dependency.IShareModel;
import com.huawei.hwmcommonui.ui.popup.share.SharePopup;
import com.huawei.hwmcommonui.ui.popup.share.SharePopupBuilder;
import com.huawei.hwmcommonui.ui.view.activity.BaseActivity;
import com.huawei.hwmcommonui.ui.view.activity.HCBaseFragment;
import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.dependency.share.model.ShareTypeEnum;
import com.huawei.hwmconf.presentation.util.ConfShareTrackUtils;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfType;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.callback.HwmCallback;
import com.huawei.hwmfoundation.hook.uihook.UiHook;
import com.huawei.hwmfoundation.utils.route.Router;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.model.result.MeetingInfo;
import com.mapp.hcmobileframework.eventbus.SnoResponseEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

public class ContactMainFragment extends HCBaseFragment implements View.OnClickListener {

    private static final String TAG = ContactMainFragment.class.getSimpleName();

    /**
     * Static description of the onClick execution, built once in the static block and reused each
     * time a click join point is made.
     */
    private static final JoinPoint.StaticPart CLICK_JOIN_POINT;

    /**
     * Static description of the onDestroy execution, used the same way as CLICK_JOIN_POINT when
     * the page closes.
     */
    private static final JoinPoint.StaticPart DESTROY_JOIN_POINT;

    static {
        // Both static parts come from one Factory, and their signature strings describe public
        // void onClick(View v) and public void onDestroy().
        Factory factory = new Factory("ContactMainFragment.java", ContactMainFragment.class);
        CLICK_JOIN_POINT = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.huawei.contact.ContactMainFragment", "android.view.View",
                "v", "", "void"), 257);
        DESTROY_JOIN_POINT = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onDestroy", "com.huawei.contact.ContactMainFragment", "", "", "", "void"),
                417);
    }

    /**
     * Add-attendee mode. When true, entry-row clicks and search go to mListener, the search hint
     * changes, and the title is shown again on each resume. The department code cache is also kept
     * on destroy.
     */
    private boolean isAddAttendee = false;

    /**
     * Passed to the adapter through setSchedule. When it is false and PSTN is not enabled,
     * setSecheled also marks the phone row for hiding.
     */
    private boolean isSecheled;

    /**
     * Set only by setSecheled. Once true, initData hides the phone-contact row even on a China
     * site where initViewAndEventListeners has just shown it.
     */
    private boolean removePhoneContact;

    /**
     * Receives add and remove attendee callbacks from the adapter, and the entry-row clicks in
     * add-attendee mode.
     */
    private ContactViewListener mListener;

    private View titleView;

    private View backView;

    private View contactMainShare;

    private TextView mSearchView;

    private View myFavouriteView;

    private View mPhoneView;

    private View mEnterpriseView;

    private View mHardTerminalView;

    /**
     * When true, the share button is made visible so the meeting in progress can be shared from
     * this screen.
     */
    private boolean isConfAddContact = false;

    /**
     * Passed to the adapter at construction. initLookingForContacts refills it in place rather
     * than replacing it, then notifies the adapter.
     */
    private List<ContactModel> contactModels = new ArrayList<>();

    /**
     * Attendees chosen before the adapter exists. They are kept here so initData can hand them
     * over once it builds the adapter.
     */
    private List<ContactModel> mAddAttendeeModels;

    /**
     * At most one share popup is kept. doShareConf dismisses the previous one before building a
     * new one.
     */
    private SharePopupBuilder mSharePopupBuilder;

    private RecyclerView mLookingList;

    private AddContactListItemAdapter mLookingAdapter;

    /**
     * Creates the fragment with an empty argument bundle. The mode setters still have to be called
     * before its views are created, because the flags are read while binding.
     */
    public static ContactMainFragment newInstance() {
        Bundle args = new Bundle();
        ContactMainFragment fragment = new ContactMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getTAG() {
        return ContactMainFragment.class.getSimpleName();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.hwmconf_contact_main_view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isAddAttendee) {
            titleView.setVisibility(View.VISIBLE);
        }
    }

    public void resetState() {

    }

    @Override
    protected Boolean needEventBus() {
        return false;
    }

    @Override
    protected boolean isShowTitleBar() {
        return false;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void initViewAndEventListeners(View rootView) {
        titleView = rootView.findViewById(R.id.hwmconf_contact_main_title);
        backView = rootView.findViewById(R.id.hwmconf_contact_main_title_back);
        contactMainShare = rootView.findViewById(R.id.hwmconf_contact_main_share);
        mSearchView = rootView.findViewById(R.id.hwmconf_contact_main_search_edit);
        myFavouriteView = rootView.findViewById(R.id.hwmconf_contact_main_my_favourite);
        mPhoneView = rootView.findViewById(R.id.hwmconf_contact_main_phone_contact);
        mEnterpriseView = rootView.findViewById(R.id.hwmconf_contact_main_enterprise);
        mHardTerminalView = rootView.findViewById(R.id.hwmconf_contact_main_hard_terminal);
        mLookingList = rootView.findViewById(R.id.hwmconf_contact_looking_list);
        // In add-attendee mode, list scrolling is reported through the listener and the search box
        // shows the add-oriented hint.
        if (isAddAttendee){
            ContactUtil.addOnScrollListener(mListener,mLookingList);
            mSearchView.setHint(R.string.hwmconf_contact_add_search_hint);
        }
        if (isConfAddContact) {
            contactMainShare.setVisibility(View.VISIBLE);
        }
        // The phone-contact row appears only on China sites. initData may still hide it afterwards
        // when removePhoneContact is set.
        if (!HWMBizSdk.getPublicConfigApi().isChinaSite()) {
            mPhoneView.setVisibility(View.GONE);
        } else {
            mPhoneView.setVisibility(View.VISIBLE);
        }
        backView.setOnClickListener(this);
        contactMainShare.setOnClickListener(this);
        mSearchView.setOnClickListener(this);
        myFavouriteView.setOnClickListener(this);
        mPhoneView.setOnClickListener(this);
        mEnterpriseView.setOnClickListener(this);
        mHardTerminalView.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mLookingList.setHasFixedSize(true);
        mLookingList.clearOnChildAttachStateChangeListeners();
        mLookingList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Only the attendee callbacks (forwarded to mListener when set) and the item tap (opening
        // the detail page) act. Show-all and department callbacks do nothing on this screen.
        AddContactListItemAdapter.Listener listener = new AddContactListItemAdapter.Listener() {
            @Override
            public void onClickShowAll(ContactSearchResultItemType actionType) {

            }

            @Override
            public void onClickDeptItem(DeptItemModel deptItem) {

            }

            @Override
            public void onAddDept(DeptItemModel dept, HwmCallback callback) {

            }

            @Override
            public void onDelDept(DeptItemModel deptModel, HwmCallback callback) {
            }

            @Override
            public void onAddAttendee(ContactModel contact) {
                if (mListener != null) {
                    mListener.onClickAddAttendee(contact);
                }
            }

            @Override
            public void onDeleteAttendee(ContactModel contact) {
                if (mListener != null) {
                    mListener.onDeleteAddAttendee(contact);
                }
            }

            @Override
            public void onClickItem(ContactModel contact) {
                doOpenContactDetail(contact);
            }
        };
        mLookingAdapter = new AddContactListItemAdapter(getActivity(), listener, contactModels);
        // Starts with an empty selection, which is replaced below when setAddAttendeeModels was
        // called before this point.
        mLookingAdapter.setAddAttendeeModels(new ArrayList<>());
        mLookingList.setAdapter(mLookingAdapter);
        mLookingAdapter.setAddContact(isAddAttendee);
        mLookingAdapter.setSchedule(isSecheled);
        if (removePhoneContact) {
            mPhoneView.setVisibility(View.GONE);
        }
        if (mAddAttendeeModels != null) {
            mLookingAdapter.setAddAttendeeModels(mAddAttendeeModels);
        }
        initLookingForContacts();
    }

    /**
     * Queries the user's department with arguments 0 and 200 on a worker scheduler and receives
     * the result on the main thread. A null result leaves the list unchanged, and an error is only
     * logged.
     */
    private void initLookingForContacts() {
        CorporateContactInfoImpl.getInstance(Utils.getApp())
                .queryUserDetailsMyDept(0, 200)
                .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(corporateContactInfoSearchResultModel -> {
                    if (corporateContactInfoSearchResultModel != null) {
                        contactModels.clear();
                        contactModels.addAll(ContactUtil.transCorpContactToContactModel(false,false,corporateContactInfoSearchResultModel.getCorporateContactInfoModelList(),false));
                        // Collections.sort uses the natural ordering, so ContactModel has to be
                        // Comparable for this to compile.
                        Collections.sort(contactModels);
                        mLookingAdapter.notifyDataSetChanged();
                    }
                }, throwable ->HCLog.e(TAG,throwable.toString()));
    }

    /**
     * Does the real click handling when the UI hook proceeds. It hides the soft keyboard first,
     * then dispatches on the view id; any id not listed is ignored.
     */
    void onClickAroundBody(View v, JoinPoint point) {
        if (getContext() instanceof BaseActivity) {
            ((BaseActivity) (getContext())).hideSoftInput();
        }
        int id = v.getId();
        if (id == R.id.hwmconf_contact_main_title_back) {
            // EventBus subscribers of SnoResponseEvent receive code 0 and an empty string before
            // onBackClick runs.
            EventBus.getDefault().post(new SnoResponseEvent(0, ""));
            onBackClick();
        } else if (id == R.id.hwmconf_contact_main_share) {
            doShareConf();
        } else if (id == R.id.hwmconf_contact_main_search_edit) {
            onClickSearch();
        } else if (id == R.id.hwmconf_contact_main_my_favourite) {
            onClickMyFavourite();
        }else if (id == R.id.hwmconf_contact_main_enterprise) {
            onClickEnterprise();
        }else if (id == R.id.hwmconf_contact_main_phone_contact) {
            onClickPhoneContact();
        }else if (id == R.id.hwmconf_contact_main_hard_terminal) {
            onClickHardTerminal();
        }
    }

    @Override
    public void onClick(View v) {
        // Any Throwable from the hook, checked ones included, is rethrown unchanged through
        // sneakyThrow instead of being wrapped.
        try {
            JoinPoint point = Factory.makeJP(CLICK_JOIN_POINT, this, this, v);
            // the click runs through the UI hook, which invokes onClickAroundBody via the closure
            UiHook.aspectOf().aroundJoinClickPoint(
                    new ContactMainFragmentOnClickClosure(new Object[] {this, v, point}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public void setAddAttendee(boolean addAttendee) {
        isAddAttendee = addAttendee;
    }

    public void setConfAddContact(boolean confAddContact) {
        isConfAddContact = confAddContact;
    }

    public void setListener(ContactViewListener listener) {
        mListener = listener;
    }

    /**
     * Marks the phone row for hiding when not scheduling and PSTN is disabled. A later call with
     * true leaves that mark in place.
     */
    public void setSecheled(boolean secheled) {
        isSecheled = secheled;
        if (!isSecheled && !ContactUtil.isEnablePstn()) {
            removePhoneContact = true;
        }
    }

    /**
     * Can be called before or after initData. The list is stored for initData and, if the adapter
     * already exists, handed to it and redrawn at once.
     */
    public void setAddAttendeeModels(List<ContactModel> addAttendeeModels) {
        mAddAttendeeModels = addAttendeeModels;
        if (mLookingAdapter != null) {
            mLookingAdapter.setAddAttendeeModels(addAttendeeModels);
            mLookingAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Redraws the list from the adapter's current data. It does nothing before initData has built
     * the adapter.
     */
    public void notifyData() {
        if (mLookingAdapter != null) {
            mLookingAdapter.notifyDataSetChanged();
        }
    }

    /**
     * In add-attendee mode, search is handed to the listener with the all-contacts page type and
     * an empty string. Otherwise the standalone search activity is opened by route.
     */
    private void onClickSearch() {
        if (isAddAttendee){
            mListener.onClickSearch(ContactPageType.CONTACT_PAGE_TYPE_ALL,"");
        }else {
            Router.openUrl("cloudlink://hwmeeting/ContactSearchActivity");
        }
    }

    /**
     * Outside add-attendee mode, these row handlers build a ContactPageActivity route whose
     * contactType is the page type's description. ContactPageActivity turns that back into a
     * ContactPageType with valueOfDesc.
     */
    private void onClickMyFavourite() {
        if (isAddAttendee){
            mListener.onClickMyFavourite();
        }else {
            String contactPageUrl = "cloudlink://hwmeeting/ContactPageActivity"+"?contactType="+ContactPageType.CONTACT_PAGE_TYPE_MY_FAVOURITE.getTypeDesc();
            Router.openUrl(contactPageUrl);
        }
    }

    private void onClickPhoneContact() {
        if (isAddAttendee){
            mListener.onClickPhoneContact();
        }else {
            String contactPageUrl = "cloudlink://hwmeeting/ContactPageActivity"+"?contactType="+ContactPageType.CONTACT_PAGE_TYPE_PHONE_CONTACT.getTypeDesc();
            Router.openUrl(contactPageUrl);
        }
    }

    private void onClickEnterprise() {
        if (isAddAttendee){
            mListener.onClickEnterprise();
        }else {
            String contactPageUrl = "cloudlink://hwmeeting/ContactPageActivity"+"?contactType="+ContactPageType.CONTACT_PAGE_TYPE_ENTERPRISE.getTypeDesc();
            Router.openUrl(contactPageUrl);
        }
    }

    private void onClickHardTerminal() {
        if (isAddAttendee){
            mListener.onClickHardTerminal();
        }else {
            String contactPageUrl = "cloudlink://hwmeeting/ContactPageActivity"+"?contactType="+ContactPageType.CONTACT_PAGE_TYPE_HARD_TERMINAL.getTypeDesc();
            Router.openUrl(contactPageUrl);
        }
    }

    /**
     * Opens the detail page by rebuilding a ContactDetailModel from the contact's JSON. A null
     * contact or a JSON parse failure is only logged, and nothing opens.
     */
    private void doOpenContactDetail(ContactModel contactModel) {
        if (contactModel == null) {
            HCLog.e(TAG, "doOpenContactDetail error empty ContactModel");
            return;
        }
        try {
            ContactDetailModel contactDetailModel = new ContactDetailModel(contactModel.getJSON());
            ContactUtil.doOpenContactDetail(getActivity(), contactDetailModel);
        } catch (JSONException exception) {
            HCLog.e(TAG, "openContactDetail failed : " + exception);
        }
    }

    /**
     * Shares the meeting in progress. It does nothing when the SDK reports no meeting or when no
     * share items are built.
     */
    private void doShareConf() {
        MeetingInfo meetingInfo = SDK.getConfStateApi().getMeetingInfo();
        if (meetingInfo == null){
            return;
        }
        ConfInfo confInfo = ConfInfo.newInstance(meetingInfo);
        ShareTypeEnum typeEnum = ShareTypeEnum.SHARE_IN_CONF;
        // For webinars the guest URI and password are blanked, and the audience share type is used
        // instead of the in-meeting one.
        if (ConfUIConfig.getInstance().getConfType() == ConfType.WEBINAR) {
            confInfo.setConfGuestUri("");
            confInfo.setConfPwd("");
            typeEnum = ShareTypeEnum.SHARE_IN_WEBINAR_AUDIENCE;
        }
        // When a link handler is configured, its link replaces the guest URI, including one just
        // blanked for a webinar.
        if (HWMBizSdk.getBizSdkConfig() != null && HWMBizSdk.getBizSdkConfig().getConfLinkHandle() != null) {
            String confGuestUri = HWMBizSdk.getBizSdkConfig().getConfLinkHandle().buildConfLink(confInfo);
            confInfo.setConfGuestUri(confGuestUri);
        }
        List<IShareModel> iShareModels = ConfUI.getShareHandle().buildShareItems(getActivity(), confInfo, typeEnum);
        if (iShareModels != null && !iShareModels.isEmpty()) {
            // A popup still open from an earlier share is dismissed first, so only one is shown.
            if (mSharePopupBuilder != null) {
                mSharePopupBuilder.dismiss();
                mSharePopupBuilder = null;
            }
            mSharePopupBuilder = new SharePopupBuilder(getActivity());
            mSharePopupBuilder.addShareItems(iShareModels);
            // Each tapped share item is tracked with the meeting info and the user's current role
            // before the item's own action.
            mSharePopupBuilder.setSharePopupItemClickHook(new SharePopup.SharePopupItemClickHook() {
                @Override
                public void beforeItemClick(IShareModel iShareModel) {
                    ConfShareTrackUtils.confShareTrack(iShareModel,
                            confInfo,
                            TAG,
                            SDK.getConfStateApi().getSelfRole());
                }
            });
            mSharePopupBuilder.show();
        }
    }

    /**
     * Does the real destroy work when the UI hook proceeds. Outside add-attendee mode the
     * department code cache is cleared, then the base fragment is destroyed; the log shows whether
     * clearing applies.
     */
    void onDestroyAroundBody(JoinPoint point) {
        HCLog.i(TAG," start onDestroy clearCache "+(!isAddAttendee));
        if (!isAddAttendee) {
            ContactUtil.clearDeptCodeCache();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroy() {
        try {
            JoinPoint point = Factory.makeJP(DESTROY_JOIN_POINT, this, this);
            // page close runs through the UI hook, which invokes onDestroyAroundBody via the closure
            UiHook.aspectOf().aroundJoinPageClosePoint(
                    new ContactMainFragmentOnDestroyClosure(new Object[] {this, point}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Lets a checked Throwable leave a method without a throws clause. The cast to T is erased, so
     * the original exception is thrown as is; the RuntimeException return type only lets callers
     * write throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
