/*
 * Collects static helpers for the contact screens. They start direct calls and callback
 * conferences, show the call-choice popup and toasts, and format or split phone numbers against
 * the country-code string arrays. They also convert corporate, external and phone-book records
 * into the list, search and detail models the views use. Most public methods log and return early
 * on null or empty arguments instead of throwing. Asynchronous work runs through RxJava
 * observables and is usually moved to the Android main thread before UI or callback work. The
 * class shares two pieces of static state: the popup builder reused by doMobileClicked, and the
 * department contact cache filled by addDeptCache and emptied by clearDeptCodeCache.
 */
package com.huawei.contact.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.cloudlink.openapi.HWMSdk;
import com.huawei.cloudlink.openapi.api.param.CallParam;
import com.huawei.cloudlink.permission.R;
import com.huawei.conflogic.HwmAttendeeType;
import com.huawei.contact.ContactDetailActivity;
import com.huawei.contact.EditContactActivity;
import com.huawei.contact.model.ContactDetailModel;
import com.huawei.contact.model.ContactModel;
import com.huawei.contact.model.ContactSearchItemContentModel;
import com.huawei.contact.model.ContactSearchItemRootModel;
import com.huawei.contact.model.ContactSearchItemTitleModel;
import com.huawei.contact.model.ContactSearchResultModel;
import com.huawei.contact.presenter.ContactSearchResultItemType;
import com.huawei.contact.presenter.ExternalContactType;
import com.huawei.contact.view.ContactViewListener;
import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmbiz.contact.CorporateContactSearchConstant;
import com.huawei.hwmbiz.contact.api.impl.DepartmentInfoImpl;
import com.huawei.hwmbiz.contact.cache.MyInfoCache;
import com.huawei.hwmbiz.contact.cache.model.CorporateContactInfoModel;
import com.huawei.hwmbiz.contact.cache.model.DepartmentContactInfoModel;
import com.huawei.hwmbiz.contact.cache.model.ExternalContactInfoModel;
import com.huawei.hwmbiz.contact.cache.model.MyInfoModel;
import com.huawei.hwmbiz.contact.db.impl.CorporateContactInfoDBImpl;
import com.huawei.hwmbiz.contact.db.impl.ExternalContactInfoDBImpl;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopWindowItem;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopupWindowBuilder;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopupWindowItemCallBack;
import com.huawei.hwmcommonui.ui.popup.toast.ToastBuilder;
import com.huawei.hwmcommonui.ui.view.activity.BaseActivity;
import com.huawei.hwmcommonui.utils.AddressBookUtil;
import com.huawei.hwmconf.presentation.view.AddAttendeeData;
import com.huawei.hwmconf.sdk.model.conf.entity.AttendeeModel;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.callback.HwmCallback;
import com.huawei.hwmfoundation.callback.HwmCancelableCallBack;
import com.huawei.hwmfoundation.utils.ActivityUtil;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmfoundation.utils.contact.Contact;
import com.huawei.hwmfoundation.utils.contact.Email;
import com.huawei.hwmfoundation.utils.contact.PhoneNumber;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.SDK;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.AttendeeType;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.param.BookConfParam;
import com.huawei.hwmsdk.model.param.ConfCommonParam;
import com.huawei.hwmsdk.model.param.CorpConfigParam;
import com.huawei.hwmsdk.model.result.AttendeeBaseInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * 通用方法除模型相关适合放这
 */
public class ContactUtil {
    /**
     * Request code passed to startActivityForResult when startEditContactActivity opens
     * EditContactActivity, so the calling activity can recognise the result in onActivityResult.
     */
    public static final int REQUEST_CODE_EDIT_CONTACT = 10000;

    /**
     * Request code used by doOpenContactDetail when it opens ContactDetailActivity for a result.
     */
    public static final int REQUEST_CODE_CONTACT_DETAIL = 10001;

    /**
     * Default country prefix. splitCountryCodeAndNumber returns it for numbers without a leading
     * "+", and getSavedExternalContact prepends it to numbers whose country code cannot be
     * recognised.
     */
    public static final String CHINA_COUNTRY_CODE = "+86";

    private static final String TAG = "ContactUtil";

    /**
     * The popup most recently shown by doMobileClicked, kept so the next call can dismiss it
     * before a new builder replaces it. Only one such popup is tracked at a time.
     */
    private static PopupWindowBuilder mPopupWindowBuilder;

    /**
     * Maps a department code to a copy of that department's contact list. addDeptCache writes
     * entries and clearDeptCodeCache empties the map.
     */
    public static Map<String, List<ContactModel>> deptDataCache = new HashMap<>();

    /**
     * 开始回拨流程
     *
     * @param model 联系人
     */
    public static void startCTDCall(ContactDetailModel model, Activity mContext) {
        // The contact supplies the callee and the activity is needed to show the success toast, so
        // both must be present before anything is requested.
        if (model == null || mContext == null) {
            HCLog.e(TAG, " startCTDCall error some Params is empty");
            return;
        }
        // These values are read before the zip so the combiner lambda captures plain strings
        // rather than the model object.
        String mobile = model.getMobile();
        String account = model.getAccount();
        String userName = model.getName();
        // Without a mobile number there is nothing to dial back, so the method returns here
        // silently, without logging.
        if (TextUtils.isEmpty(mobile)) {
            return;
        }
        /*
         * 构造回拨会议参数
         */
        Observable.zip(MyInfoCache.getInstance(Utils.getApp()).getCacheDataAsyncBlock(),
                HWMBizSdk.getCtdConfigApi().getCallbackNumber(),
                (myInfo, callbackNumber) -> {
                    // Runs only after both zipped sources have emitted: the cached own profile and
                    // the configured callback number. The callee is built from the contact's
                    // mobile, name and account as a normal attendee. The caller is built as host
                    // from the callback number and the user's own name, email and account.
                    ArrayList<AttendeeBaseInfo> attendeeList = new ArrayList<>();
                    // 被叫信息
                    AttendeeBaseInfo callee = new AttendeeBaseInfo();
                    // 发起会议时是否静音
                    callee.setIsMute(false);
                    // 与会者姓名
                    callee.setName(userName);
                    // 与会者短信
                    callee.setSms("");
                    // 被叫号码
                    callee.setNumber(mobile);
                    // 与会者邮箱
                    callee.setEmail("");
                    // 应用标识
                    callee.setAppId(Foundation.getAppid());
                    // 设置与会者角色
                    callee.setRole(ConfRole.ROLE_ATTENDEE);
                    // 与会者类型
                    callee.setType(AttendeeType.ATTENDEE_TYPE_NORMAL);
                    // 与会者用户id
                    callee.setAcountId("");
                    // 注册用户账号
                    callee.setUserUuid(account);
                    /*
                     * 本人信息，作为主持人加入会议
                     */
                    AttendeeBaseInfo caller = new AttendeeBaseInfo();
                    // 发起会议时是否静音
                    caller.setIsMute(false);
                    // 与会者姓名
                    caller.setName(myInfo.getName());
                    // 与会者短信
                    caller.setSms("");
                    // 回拨号码
                    caller.setNumber(callbackNumber);
                    // 与会者邮箱
                    caller.setEmail(myInfo.getEmail());
                    // 设置与会者角色
                    caller.setRole(ConfRole.ROLE_HOST);
                    // 与会者类型
                    caller.setType(AttendeeType.ATTENDEE_TYPE_NORMAL);
                    // 与会者用户ID
                    caller.setAcountId(myInfo.getAccount());
                    // 注册用户账号
                    caller.setUserUuid("");
                    // 应用标识
                    caller.setAppId(Foundation.getAppid());
                    // The caller is added first so index 0 is the host. onSuccess below reads
                    // attendee 0's number for the toast, so this order must be kept.
                    attendeeList.add(caller);

                    attendeeList.add(callee);
                    BookConfParam bookConfParam = new BookConfParam();
                    ConfCommonParam confCommonParam = new ConfCommonParam();
                    // The count matches the two entries just added; if attendees are added or
                    // removed, this value must change with them.
                    confCommonParam.setNumOfAttendee(2);
                    confCommonParam.setAttendees(attendeeList);
                    bookConfParam.setConfCommonParam(confCommonParam);
                    return bookConfParam;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(hwmBookConfInfo -> SDK.getConfMgrApi().bookCtdConf(hwmBookConfInfo, new SdkCallback<String>() {
                    // 预约回拨会议成功的回调
                    @Override
                    public void onSuccess(String confId) {
                        // The booking succeeded. The toast formats attendee 0's number, which is
                        // the caller entry holding the callback number, into the callback toast
                        // string.
                        HCLog.i(TAG, "bookCtdConf success");
                        showToast(String.format(Utils.getResContext()
                                .getString(R.string.hwmconf_ctd_callbak_toast),
                                hwmBookConfInfo.getConfCommonParam().getAttendees().get(0).getNumber()), mContext);
                    }

                    // 预约回拨会议失败的回调
                    @Override
                    public void onFailed(SDKERR reason) {
                        // A failed booking is only logged; the user sees no toast and no error
                        // reaches any caller.
                        HCLog.i(TAG, "bookCtdConf fail,retCode " + reason);
                    }
                }), e -> {
                    // Errors from either zipped source, or from the combiner, arrive here and are
                    // only logged; no booking is attempted.
                    HCLog.e(TAG, " startCTDCall error: " + e.toString());
                });
    }

    /**
     * 显示Toast
     *
     * @param msg 提示内容
     */
    public static void showToast(String msg, Activity activity) {
        // An empty message or a missing activity means no toast is shown; the call is logged and
        // dropped.
        if (TextUtils.isEmpty(msg) || activity == null) {
            HCLog.e(TAG, "showToast error some Params is empty");
            return;
        }

        // Posting through runOnUiThread lets this be called from background callbacks, such as the
        // SDK results above. The toast itself is bound to the application context, not the
        // activity.
        activity.runOnUiThread(() ->
                ToastBuilder.getInstance()
                        .setmContextReference(activity.getApplicationContext())
                        .setmText(msg)
                        .setmGravity(Gravity.CENTER)
                        .showToast());
    }

    /**
     * 处理通话（弹出选择框）
     *
     * @param isExternalContact 是否是外部联系人
     * @param parent 弹出框依赖的布局
     * @param applicationContext 上下文
     * @param mItemClickListener 弹出框点击回调
     */
    public static void doMobileClicked(boolean isExternalContact, View parent, Context applicationContext,
                                       PopupWindowItemCallBack mItemClickListener, ContactDetailModel model) {
        // The popup needs an anchor view, a context to build items, a click listener and a model
        // that supplies the header name and mobile number. If any is null, nothing is shown.
        if (parent == null || applicationContext == null || mItemClickListener == null
                || model == null) {
            HCLog.e(TAG, "doMobileClicked error some Params is empty");
            return;
        }
        // Items are added in display order: add as external contact (when it applies), call by
        // meeting (when PSTN is enabled), then dial by mobile (when a number exists). Any of the
        // three can be missing, and the list can end up empty.
        List<PopWindowItem> popupWindowItemList = new ArrayList<>();

        // 是否是中国大陆站点
        if (!isExternalContact
                && HWMBizSdk.getPublicConfigApi().isChinaSite()) {
            // This item is offered only for contacts that are not already external and only on the
            // China site. Its tag is set so the click callback can tell it apart from the other
            // items.
            PopWindowItem addExternalContactPopWindowItem = new PopWindowItem(
                    applicationContext,
                    Utils.getResContext().getString(com.huawei.hwmclink.R.string.hwmconf_app_add_external_contact));
            addExternalContactPopWindowItem.setTag("CONTACT_DETAIL_ADD_CONTACT");
            popupWindowItemList.add(addExternalContactPopWindowItem);
        }

        // 会议呼叫
        PopWindowItem dialByConfPopWindowItem = new PopWindowItem(applicationContext,
                Utils.getResContext().getString(com.huawei.hwmclink.R.string.hwmconf_contact_detail_call_by_conf));
        // Each item gets a tag and string data for the click callback to read. Here the data is
        // the contact's mobile number.
        dialByConfPopWindowItem.setTag("CONTACT_DETAIL_DIAL_BY_MEETING");
        // The item is always built, even with an empty mobile number, and is dropped below when
        // PSTN is off.
        dialByConfPopWindowItem.setStrData(model.getMobile());
        // 开启pstn时才显示会议呼叫
        if (ContactUtil.isEnablePstn()) {
            // When the corporation config has PSTN disabled, or no config is available, the
            // meeting-call item is left out.
            popupWindowItemList.add(dialByConfPopWindowItem);
        }

        // 手机呼叫
        String mobile = model.getMobile();
        // The label is the localized dial-by-mobile text followed directly by the number. Without
        // a number this item does not appear.
        if (!TextUtils.isEmpty(mobile)) {
            PopWindowItem mobilePopWindowItem = new PopWindowItem(applicationContext,
                    Utils.getResContext().getString(com.huawei.hwmclink.R.string.hwmconf_contact_detail_dial_by_mobile)
                            + mobile);
            mobilePopWindowItem.setTag("CONTACT_DETAIL_DIAL_BY_MOBILE");
            mobilePopWindowItem.setStrData(mobile);
            popupWindowItemList.add(mobilePopWindowItem);
        }

        // The earlier popup is dismissed first, so a second tap does not stack popups. The builder
        // is then replaced by a fresh one.
        if (mPopupWindowBuilder != null) {
            mPopupWindowBuilder.dismissPop();
        }
        mPopupWindowBuilder = new PopupWindowBuilder(applicationContext.getApplicationContext());
        // The popup shows a header with the contact's name, darkens the area outside it, and is
        // anchored to the bottom of the given parent view with no offset.
        mPopupWindowBuilder.setItemList(popupWindowItemList)
                .setPopupWindowItemCallBack(mItemClickListener)
                .setmWidth(-1)
                .setmHeight(-1)
                .setHasHeadLayout(true)
                .setHeadStr(model.getName())
                .setHasRootLayout(true)
                .setOutsideDark(true)
                .showAtLocation(parent, Gravity.BOTTOM, 0, 0);

    }

    /**
     * 开始呼叫
     *
     * @param isVideo 是否视频呼叫
     * @param callNumber 呼叫的号码
     */
    public static void startCall(boolean isVideo, String callNumber,
                                 HwmCancelableCallBack hwmCallback) {
        // A missing callback also stops the call, because the open API reports its outcome only
        // through that callback.
        if (TextUtils.isEmpty(callNumber) || hwmCallback == null) {
            HCLog.e(TAG, "startCall error some Params is empty");
            return;
        }
        // 创建呼叫参数
        CallParam callParam = new CallParam().setVideo(isVideo);
        // The number is set on the call parameter after the video flag; isVideo false gives an
        // audio call.
        callParam.setNumber(callNumber);
        // The call is started through the open API bound to the application instance. Success,
        // failure or cancel are reported only through hwmCallback.
        HWMSdk.getOpenApi(Utils.getApp()).startCall(callParam, hwmCallback);
    }

    /**
     * 调起系统拨号界面
     *
     * @param callNumber 呼叫的号码
     * @param mContext 上下文
     */
    public static void doCallByMobileClicked(String callNumber, Activity mContext) {
        // A missing number or activity means the dialer is not opened.
        if (TextUtils.isEmpty(callNumber) || mContext == null) {
            HCLog.e(TAG, "doCallByMobileClicked error some Params is empty");
            return;
        }
        // ACTION_DIAL only opens the system dialer with the tel: URI filled in. It does not place
        // the call itself, so no call permission is involved.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + callNumber));
        // If no installed activity can handle the intent, a "not supported" toast is shown instead
        // of starting it. This avoids an ActivityNotFoundException.
        if (!ActivityUtil.isIntentAvailable(mContext, intent)) {
            ContactUtil.showToast(Utils.getResContext()
                            .getString(com.huawei.hwmclink.R.string.hwmconf_contact_dial_not_supported),
                    mContext);
            return;
        }
        // The dialer is started in a new task rather than stacked on this activity's task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * 设置可见性
     *
     * @param view 需要设置可见性的控件
     * @param visibleStatus 需要设置的可见性
     */
    public static void setViewVisibility(View view, int visibleStatus) {
        // A null view is ignored, so callers can pass views that may not exist in the current
        // layout.
        if (view == null) {
            return;
        }
        view.setVisibility(visibleStatus);
    }

    /**
     * 格式化号码 如:+86 138 0013 8000
     *
     * @param number 原始电话号码
     * @return 带空格的电话号码
     */
    public static String formatPhoneNumber(String number) {
        // Empty input gives an empty string. Non-empty input always yields a result that contains
        // at least one space.
        if (StringUtil.isEmpty(number)) {
            return "";
        }

        StringBuilder stringBuilder = new StringBuilder();
        // Each string-array entry is split on "*", and its second part, trimmed, is taken as a
        // country code. Entries with fewer than two parts are skipped.
        String[] countryList = Utils.getApp().getResources()
                .getStringArray(R.array.hwmconf_country_code_list);
        String countryCode = "";
        int longestCodeLength = 0;
        // The longest matching prefix wins. For example, with codes "+1" and "+12" both in the
        // array, a number starting "+12" keeps "+12" because the length check lets a longer match
        // replace a shorter one.
        for (String country : countryList) {
            String[] splitCountryCodes = country.split("\\*");
            if (splitCountryCodes.length >= 2) {
                String code = splitCountryCodes[1].trim();
                if (number.startsWith(code) && longestCodeLength < code.length()) {
                    longestCodeLength = code.length();
                    countryCode = code;
                }
            }
        }
        // String.replace removes every occurrence of the matched code, not only the leading one.
        // When nothing matched, countryCode is "", and replacing "" with "" leaves the number
        // unchanged.
        number = number.replace(countryCode, "");
        if (!TextUtils.isEmpty(countryCode)) {
            stringBuilder.append(countryCode);
        }
        // Worked example: "+8613800138000" with "+86" matched leaves "13800138000". "138" becomes
        // the first group, and the rest, "00138000", becomes "0013 8000 " because the regex puts a
        // space after each full group of four characters.
        if (!TextUtils.isEmpty(number) && number.length() >= 3) {
            String divider = number.substring(0, 3);
            stringBuilder.append(" ").append(divider);
            number = number.substring(3);
            // 每隔4位增加空格
            number = number.replaceAll("(.{4})", "$1 ");
        }
        // A space always goes before the remainder. With no country code matched, the result
        // therefore starts with a space. The example above yields "+86 138 0013 8000 ", with a
        // trailing space from the regex. A remainder shorter than three characters is appended
        // after the space without grouping.
        stringBuilder.append(" ").append(number);
        return stringBuilder.toString();
    }

    /**
     * 将带国家码的电话号码分离成国家码和号码
     *
     * @param number 包含国家码的电话号码
     * @return 分离后的电话号码
     */
    public static String[] splitCountryCodeAndNumber(String number) {
        // The result always has three entries, in the order: country code, national number,
        // country name. Empty input gives three empty strings.
        if (TextUtils.isEmpty(number)) {
            return new String[]{"", "", ""};
        }
        // A number without a leading "+" is treated as domestic. It returns CHINA_COUNTRY_CODE,
        // the number unchanged and the localized China name.
        if (!number.startsWith("+")) {
            return new String[]{CHINA_COUNTRY_CODE, number,
                    Utils.getResContext().getString(com.huawei.hwmclink.R.string.hwmconf_edit_contact_china)};
        }
        // This reads a different string array from formatPhoneNumber. Here the first "*"-separated
        // part is the entry's name and the second part is its code.
        String[] countryList = Utils.getApp().getResources()
                .getStringArray(R.array.hwmconf_country_code_list_js);
        String countryCode = "";
        String countryName = "";
        int longestCodeLength = 0;
        // The longest code that is a prefix of the number wins, exactly as in formatPhoneNumber.
        // The matching entry's name is captured with it.
        for (String country : countryList) {
            String[] splitCountryCodes = country.split("\\*");
            if (splitCountryCodes.length >= 2) {
                String code = splitCountryCodes[1].trim();
                String name = splitCountryCodes[0].trim();
                if (number.startsWith(code) && longestCodeLength < code.length()) {
                    longestCodeLength = code.length();
                    countryCode = code;
                    countryName = name;
                }
            }
        }
        // If no entry matches, both code and name stay empty and the number is returned with its
        // "+". getSavedExternalContact relies on that empty code to detect an unrecognised prefix.
        number = number.replace(countryCode, "");
        return new String[]{countryCode, number, countryName};
    }

    /**
     * 国家码转成对应国家的PR
     *
     * @param countryCode 国家码
     * @return 对应国家的PR
     */
    public static String countryCodeToCountryStr(String countryCode) {
        // An empty code defaults to "chinaPR". The same value is returned at the end when no
        // entry's code matches.
        if (TextUtils.isEmpty(countryCode)) {
            return "chinaPR";
        }
        String[] countryList = Utils.getApp().getResources()
                .getStringArray(R.array.hwmconf_country_code_list_js);
        // The code must equal an entry exactly. The first matching entry in array order wins, and
        // its first part, the name, is returned.
        for (String country : countryList) {
            String code;
            String name;
            String[] splitCountryCodes = country.split("\\*");
            if (splitCountryCodes.length >= 2) {
                code = splitCountryCodes[1].trim();
                name = splitCountryCodes[0].trim();
                if (countryCode.equals(code)) {
                    return name;
                }
            }
        }
        return "chinaPR";
    }

    /**
     * 判断是否已经在通话中或者会议中
     *
     * @param context 上下文
     * @return true 正在通话中或者会议中
     */
    public static boolean checkCallOrConfConnected(Activity context) {
        // Without an activity no toast can be shown, so the method reports false, meaning not
        // busy.
        if (context == null) {
            HCLog.e(TAG, "checkCallOrConfConnected empty activity");
            return false;
        }
        // An active call and an active conference both count as busy. The toast is shown here, so
        // callers only need to check the return value before aborting their own action.
        boolean isCallConnected = SDK.getCallApi().isInCall();
        boolean isConfConnected = SDK.getConfMgrApi().isInConf();
        // 判断是否存在音视频通话或会议
        if (isCallConnected || isConfConnected) {
            ContactUtil.showToast(Utils.getResContext()
                            .getString(com.huawei.hwmclink.R.string.hwmconf_contact_detail_in_calling),
                    context);
            return true;
        }
        return false;
    }

    /**
     * 获取 activity
     *
     * @param view 当前 view
     * @return activity
     */
    public static BaseActivity getActivity(Context view) {
        // Walks down the ContextWrapper chain through getBaseContext until it reaches a
        // BaseActivity. For example, a ContextThemeWrapper around the activity resolves after one
        // step. Null input, a chain that ends at a non-wrapper context, or a chain with no
        // BaseActivity all give null.
        Context context = view;
        while (context instanceof ContextWrapper) {
            if (context instanceof BaseActivity) {
                return (BaseActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * 转PstnContentModel
     *
     * @param isDepLevel 是否做部门处理
     * @param isExcludeContactWithout 是否排除无绑定号码的联系人
     * @param corpContactModels 企业联系人Model
     * @param isExcludeSelf 是否在转换时排除自己
     */
    public static List<ContactModel> transCorpContactToContactModel(boolean isDepLevel,
                                                                boolean isExcludeContactWithout,
                                                                List<CorporateContactInfoModel> corpContactModels,
                                                                boolean isExcludeSelf) {
        // A new list is always returned, and null input gives an empty list. Each input contact
        // produces at most one model, in input order.
        List<ContactModel> contactModelList = new ArrayList<>();
        if (corpContactModels == null) {
            HCLog.e(TAG, "transCorpContactToContactModel corpContactModels empty");
            return contactModelList;
        }

        for (CorporateContactInfoModel corpContactInfoModel : corpContactModels) {
            // The bind number becomes the SIP number and is also the field checked by the
            // exclusion filter below.
            String bindNumber = corpContactInfoModel.getBindNum();
            ContactModel model = new ContactModel();
            model.setId(corpContactInfoModel.getId());
            model.setType(ContactSearchResultItemType.ITEM_TYPE_CONTENT);
            model.setName(corpContactInfoModel.getName());
            // At department level the department name is left unset; otherwise it is copied from
            // the corporate record.
            if (!isDepLevel) {
                model.setDeptName(corpContactInfoModel.getDeptName());
            }
            // The mobile field falls back from mobile to office phone to short phone, through
            // getMobileNumber.
            model.setMobileNumber(getMobileNumber(corpContactInfoModel));
            model.setSipNumber(bindNumber);
            /*
             * 如果有pstn权限，则直接展示；没有pstn权限的话，隐藏无绑定号码的联系人
             */
            if (isExcludeContactWithout) {
                // The filter applies only when isExcludeContactWithout is set. Even then, a
                // contact is dropped only if PSTN is disabled and its bind number is empty. With
                // PSTN on, every contact passes.
                if (!ContactUtil.isEnablePstn() && TextUtils.isEmpty(bindNumber)) {
                    continue;
                }
            }
            model.setAccount(corpContactInfoModel.getAccount());
            model.setDeptCodes(corpContactInfoModel.getDeptCodes());
            model.setEmail(corpContactInfoModel.getEmail());
            // The hard-terminal flag is an integer in the corporate record, and only the value 1
            // maps to true.
            model.setHardTerminal(corpContactInfoModel.getHardTerminal() == 1);
            model.setContactId(corpContactInfoModel.getContactId());
            model.setPinYin(corpContactInfoModel.getPinYin());
            model.setShowAccount(corpContactInfoModel.getShowAccount());
            model.setExternalContact(corpContactInfoModel.isExternalContact());
            // The numeric external type is stored as a string by concatenation, so a type of 0
            // becomes "0".
            model.setExternalType("" + corpContactInfoModel.getExternalType());
            model.setTitle(corpContactInfoModel.getTitle());
            model.setAddress(corpContactInfoModel.getAddress());
            model.setCompany(corpContactInfoModel.getCorpName());
            // The record's account-type string decides the attendee type through
            // getHwmAttendeeType; unknown strings give the normal type.
            model.setHwmAttendeeType(getHwmAttendeeType(corpContactInfoModel.getType().getType()));
            // 判断要不要排除自己
            if (!isExcludeSelf) {
                // Without isExcludeSelf, every contact that passed the filter is kept, whatever
                // its contact ID or account.
                contactModelList.add(model);
                continue;
            }
            // With isExcludeSelf, a contact with an empty contact ID is dropped outright, whatever
            // its account.
            if (!TextUtils.isEmpty(corpContactInfoModel.getContactId())) {
                // 排除自己
                MyInfoModel myInfo = MyInfoCache.getInstance(
                        Utils.getApp()).getMyInfoCacheSyn();
                // The contact is kept when the own profile is cached, its account is non-empty,
                // and that account differs from the user's own. If the profile is not cached, this
                // test fails and only the external rule below can keep it.
                if (myInfo != null && !TextUtils.isEmpty(corpContactInfoModel.getAccount())
                        && !corpContactInfoModel.getAccount()
                        .equals(myInfo.getAccount())) {
                    contactModelList.add(model);
                    continue;
                }
                // Otherwise the contact survives only as an external contact of type 0. Every
                // other case is dropped, including an entry carrying the user's own account.
                if (corpContactInfoModel.isExternalContact()
                        && corpContactInfoModel.getExternalType() == 0) {
                    contactModelList.add(model);
                }
            }
        }
        return contactModelList;
    }

    /**
     * Maps the account-type string to the conference attendee type. Calling equals on the
     * constants means a null type falls through to the normal attendee type.
     */
    private static HwmAttendeeType getHwmAttendeeType(String accountType) {
        if ("HARD_TERMINAL".equals(accountType)) {
            return HwmAttendeeType.ATTENDEE_TYPE_TERMINAL;
        }
        if ("HW_VISION_MEMBER".equals(accountType)) {
            return HwmAttendeeType.ATTENDEE_TYPE_HWVISION;
        }
        return HwmAttendeeType.ATTENDEE_TYPE_NORMAL;
    }

    /**
     * PSTN counts as enabled only when the login API returns a corporation config and that
     * config's flag is true. A null config gives false.
     */
    public static boolean isEnablePstn() {
        CorpConfigParam corpConfigInfo = SDK.getLoginApi().getCorpConfigInfo();
        return corpConfigInfo != null ? corpConfigInfo.getEnablePstn() : false;
    }

    /**
     * Returns the first non-empty number in the order mobile, office phone, short phone, or an
     * empty string when all three are empty.
     */
    private static String getMobileNumber(CorporateContactInfoModel corpContactModel) {
        if (!TextUtils.isEmpty(corpContactModel.getMobile())) {
            return corpContactModel.getMobile();
        }
        if (!TextUtils.isEmpty(corpContactModel.getOfficePhone())) {
            return corpContactModel.getOfficePhone();
        }
        if (!TextUtils.isEmpty(corpContactModel.getShortPhone())) {
            return corpContactModel.getShortPhone();
        }
        return "";
    }

    /**
     * 转换外部联系人数据
     * <p>
     * 主要用来过滤不展示的外部联系人
     *
     * @param isExcludeContactWithout 排除list中标识无
     * @param externalContactModels 转换数据
     */
    public static List<ContactModel> transCorpExternalToContactModel(boolean isExcludeContactWithout,
                                                                     List<ExternalContactInfoModel> externalContactModels) {
        // Null or empty input gives a new empty list; otherwise each record produces at most one
        // model.
        List<ContactModel> contactModelList = new ArrayList<>();
        if (externalContactModels == null || externalContactModels.isEmpty()) {
            HCLog.e(TAG, "transExternalToContactModel externalContactInfoModels empty");
            return contactModelList;
        }

        for (ExternalContactInfoModel extContactInfoModel : externalContactModels) {
            // 过滤个人外联
            if ("0".equals(extContactInfoModel.getType())) {
                continue;
            }
            ContactModel contactModel = new ContactModel();
            contactModel.setType(ContactSearchResultItemType.ITEM_TYPE_CONTENT);
            contactModel.setName(extContactInfoModel.getName());
            // 部门名
            contactModel.setDeptName(extContactInfoModel.getDeptName());
            // The mobile number is set only when the phone field is non-empty, so the model's
            // default is kept otherwise.
            if (!TextUtils.isEmpty(extContactInfoModel.getPhone())) {
                contactModel.setMobileNumber(extContactInfoModel.getPhone());
            }
            // 当自定义号码为空则bindNum 赋值''，如果自定义号码不为空则值等于自定义号码
            contactModel.setSipNumber(
                    StringUtil.isEmptyOrNullStr(extContactInfoModel.getCustomNumber()) ? ""
                            : extContactInfoModel.getCustomNumber());
            // 过滤无Sip的，注意：如果有pstn权限，则直接展示；没有pstn权限的话，隐藏无sip信息的
            if (isExcludeContactWithout) {
                // The SIP number is the custom number, or an empty string when isEmptyOrNullStr
                // reports it empty. The same PSTN-dependent filter as for corporate contacts then
                // decides whether the row is dropped.
                if (!ContactUtil.isEnablePstn() && TextUtils.isEmpty(contactModel.getSipNumber())) {
                    continue;
                }
            }
            contactModel.setEmail(extContactInfoModel.getEmail());
            // External contacts are never treated as hard terminals.
            contactModel.setHardTerminal(false);
            // The external record's own ID is used as the contact ID.
            contactModel.setContactId(extContactInfoModel.getId());
            // 外联联系人重新取部门名称，为空则为''
            contactModel.setDeptName(StringUtil.isEmptyOrNullStr(extContactInfoModel.getDeptName()) ? ""
                    : extContactInfoModel.getDeptName());
            // Every surviving row is marked external with type "1", which is consistent because
            // type "0" records were skipped above.
            contactModel.setExternalContact(true);
            // 外部联系人类型 1为企业外联，0为个人外联
            contactModel.setExternalType("1");
            // 职位
            contactModel.setTitle(extContactInfoModel.getPosition());
            // 地址
            contactModel.setAddress(extContactInfoModel.getAddress());
            // 公司名为空则为''
            contactModel.setCompany(StringUtil.isEmptyOrNullStr(extContactInfoModel.getCorpName()) ? ""
                    : extContactInfoModel.getCorpName());
            // All rows from this conversion share the outside attendee type, whatever their
            // numbers.
            contactModel.setHwmAttendeeType(HwmAttendeeType.ATTENDEE_TYPE_OUTSIDE);
            contactModelList.add(contactModel);
        }
        return contactModelList;
    }

    /**
     * 转换外部联系人数据
     *
     * @param externalContactModels 转换数据
     */
    public static List<ContactSearchResultModel> transCorpExternalToSearchModel(List<ExternalContactInfoModel> externalContactModels) {
        // Null or empty input gives a new empty list. Unlike transCorpExternalToContactModel, no
        // record is filtered out here.
        List<ContactSearchResultModel> searchResultModelList = new ArrayList<>();
        if (externalContactModels == null || externalContactModels.isEmpty()) {
            HCLog.e(TAG, "transCorpExternalToSearchModel corpContactModels empty");
            return searchResultModelList;
        }

        for (ExternalContactInfoModel extContactInfoModel : externalContactModels) {
            ContactSearchItemContentModel contactSearchItemContentModel = new ContactSearchItemContentModel();
            contactSearchItemContentModel.setType(ContactSearchResultItemType.ITEM_TYPE_CONTENT);

            // 描述优先取部门名，其次取公司名
            String description = extContactInfoModel.getDeptName();
            // The description prefers the department name, then the company name, then an empty
            // string. For example, an empty department and a company "Acme" give "Acme".
            String company = extContactInfoModel.getCorpName();
            if (StringUtil.isEmptyOrNullStr(description)) {
                if (StringUtil.isEmptyOrNullStr(company)) {
                    description = "";
                } else {
                    description = company;
                }
            }

            // The search row shows the name and the chosen description; the full data travels in
            // the detail model attached below.
            contactSearchItemContentModel.setName(extContactInfoModel.getName());
            // 描述
            contactSearchItemContentModel.setDescription(description);

            // The same description is stored as the department name and as its English and Chinese
            // variants.
            ContactDetailModel contactDetailModel = new ContactDetailModel();
            // 号码
            contactDetailModel.setBindNumber(extContactInfoModel.getCustomNumber());
            // 是否硬终端
            contactDetailModel.setHardTerminal(false);
            // 部门名
            contactDetailModel.setDeptName(description);
            // 部门英文名
            contactDetailModel.setDeptNameEn(description);
            // 部门中文名
            contactDetailModel.setDeptNameCN(description);
            // 邮箱
            contactDetailModel.setEmail(extContactInfoModel.getEmail());
            // 手机号码
            contactDetailModel.setMobile(extContactInfoModel.getPhone());
            // 名字
            contactDetailModel.setName(extContactInfoModel.getName());
            // 职位
            contactDetailModel.setTitle(extContactInfoModel.getPosition());
            // 外部联系人标签
            contactDetailModel.setExternalContact(true);
            // 外联联系人构造时默认是企业外联
            contactDetailModel.setExternalType(
                    ExternalContactType.EXTERNAL_CONTACT_TYPE_ENTERPRISE.getType());
            // The detail model rides on the search item, so opening the row needs no further
            // lookup. Its external type is fixed to enterprise, even though this method does not
            // filter by record type.
            contactSearchItemContentModel.setmContactDetail(contactDetailModel);
            searchResultModelList.add(contactSearchItemContentModel);
        }
        return searchResultModelList;
    }

    /**
     * 转换手机联系人数据
     *
     * @param phoneContactList 原始数据集合
     */
    public static List<ContactModel> transContactToSearchResultModel(List<Contact> phoneContactList) {
        // Null or empty input gives a new empty list.
        List<ContactModel> searchResultModelList = new ArrayList<>();
        if (phoneContactList == null || phoneContactList.isEmpty()) {
            return searchResultModelList;
        }

        // One model is produced per phone number, not per contact. A contact with three numbers
        // yields three rows with the same name, and a contact with no numbers yields none.
        for (Contact contact : phoneContactList) {
            List<PhoneNumber> phoneNumberList = contact.getPhoneNumbers();
            List<String> phoneNumbers = new ArrayList<>();
            ContactModel model;
            // Every row is typed as a phone-book contact row.
            for (PhoneNumber phoneNumber : phoneNumberList) {
                model = new ContactModel();
                model.setName(contact.getDisplayName());
                model.setType(ContactSearchResultItemType.ITEM_TYPE_PHONE_CONTACT);
                String number = phoneNumber.getNumber();
                // An empty number still produces a row, but without a mobile number. Non-empty
                // numbers are trimmed by StringUtil.trimPhoneNumber before being stored.
                if (!TextUtils.isEmpty(number)) {
                    String trimNumber = StringUtil.trimPhoneNumber(number);
                    if (TextUtils.isEmpty(model.getMobileNumber())) {
                        model.setMobileNumber(trimNumber);
                    }
                    phoneNumbers.add(trimNumber);
                }
                // Each row takes the first non-empty email address of the contact, so all rows
                // from one contact share the same email.
                for (Email email : contact.getEmails()) {
                    if (!TextUtils.isEmpty(email.getAddress())) {
                        model.setEmail(email.getAddress());
                        break;
                    }
                }
                // Every phone-book row uses the mobile attendee type.
                model.setHwmAttendeeType(HwmAttendeeType.ATTENDEE_TYPE_MOBILE);
                searchResultModelList.add(model);
            }
        }
        return searchResultModelList;
    }

    /**
     * ContactModel 转 AttendeeModel
     *
     * @param contactModelList 原始数据集合
     */
    public static List<AttendeeModel> tranContactModelToAttendee(List<ContactModel> contactModelList) {
        // One attendee is produced per contact model, in the same order.
        List<AttendeeModel> result = new ArrayList<>();
        for (ContactModel contactModel : contactModelList) {
            AttendeeModel attendeeModel = new AttendeeModel();
            // The number is the SIP number, or the mobile number when SIP is empty. The if/else
            // below applies the same priority again, overwriting the number only with a non-empty
            // value.
            attendeeModel.setNumber(
                    TextUtils.isEmpty(contactModel.getSipNumber()) ? contactModel.getMobileNumber()
                            : contactModel.getSipNumber());
            attendeeModel.setName(contactModel.getName());
            // The account ID is copied as is. The user UUID is set further down only when the
            // account is non-empty.
            attendeeModel.setAccountId(contactModel.getAccount());
            attendeeModel.setEmail(contactModel.getEmail());
            // SIP号码优先，其次手机号
            if (!TextUtils.isEmpty(contactModel.getSipNumber())) {
                attendeeModel.setNumber(contactModel.getSipNumber());
            } else if (!TextUtils.isEmpty(contactModel.getMobileNumber())) {
                attendeeModel.setNumber(contactModel.getMobileNumber());
            }
            // 如果账号不空则赋值
            if (!TextUtils.isEmpty(contactModel.getAccount())) {
                attendeeModel.setAccountId(contactModel.getAccount());
                attendeeModel.setUserUuid(contactModel.getAccount());
            }
            // The type comes from the model. Every attendee is auto-invited with the plain
            // attendee role.
            attendeeModel.setType(contactModel.getHwmAttendeeType());
            attendeeModel.setIsAutoInvite(true);
            attendeeModel.setRole(com.huawei.hwmconf.sdk.model.conf.entity.ConfRole.ATTENDEE);
            result.add(attendeeModel);
        }
        return result;
    }

    /**
     * 转换ContactModel 为 ContactDetailModel
     */
    public static ContactDetailModel transAddModelToDetailModel(ContactModel model) {
        // Copies only the fields listed here. The department name fills the company name as well
        // as the department name and its English and Chinese variants.
        ContactDetailModel contactDetailModel = new ContactDetailModel();
        contactDetailModel.setAccount(model.getAccount());
        contactDetailModel.setBindNumber(model.getSipNumber());
        contactDetailModel.setContactId(model.getContactId());
        contactDetailModel.setCorpName(model.getDeptName());
        contactDetailModel.setDeptName(model.getDeptName());
        contactDetailModel.setDeptNameEn(model.getDeptName());
        contactDetailModel.setDeptNameCN(model.getDeptName());
        contactDetailModel.setEmail(model.getEmail());
        contactDetailModel.setMobile(model.getMobileNumber());
        contactDetailModel.setName(model.getName());
        contactDetailModel.setPingYing(model.getPinYin());
        contactDetailModel.setShowAccount(model.getShowAccount());
        return contactDetailModel;
    }

    /**
     * 打开联系人详情
     */
    public static void openContactDetail(Activity context, ContactModel contactModel) {
        // A null model returns without opening anything. The activity must be non-null, because it
        // is used for getApplication before doOpenContactDetail's own null check.
        if (contactModel == null) {
            HCLog.e(TAG, "openContactDetail error empty contactDetail");
            return;
        }
        // The detail model is built from the contact model alone. The account query below does not
        // feed into it.
        ContactDetailModel detailModel = transAddModelToDetailModel(contactModel);
        String account = contactModel.getAccount();
        List<String> accountList = new ArrayList<>();
        accountList.add(account);
        CorporateContactInfoDBImpl.getInstance(context.getApplication())
                .queryCorporateContactInfoByAccountList(accountList)
                .subscribe(result -> {
                    if (result != null) {
                        // 查找第一个有contactId的联系人
                        for (CorporateContactInfoModel model : result) {
                            if (!TextUtils.isEmpty(model.getContactId())) {
                                break;
                            }
                        }
                    }

                }, e -> {
                    // Query errors are only logged and do not stop the page from opening.
                    HCLog.e(TAG, "queryCorporateContactInfoByAccountList failed" + e.toString());
                });
        // The detail page opens right away, without waiting for the database query above to
        // finish.
        doOpenContactDetail(context, detailModel);
    }

    /**
     * 打开联系人详情页面
     *
     * @param context 上下文
     * @param contactDetailModel 联系人详情实体
     */
    public static void doOpenContactDetail(Activity context, ContactDetailModel contactDetailModel) {
        // Both the activity and the model are required, because the model travels as an intent
        // extra.
        if (context == null || contactDetailModel == null) {
            HCLog.e(TAG, "doOpenContactDetail failed activity or "
                    + "contactDetailModel empty");
            return;
        }
        // The model is sent under the extra key "contactDetail", and the result comes back tagged
        // with REQUEST_CODE_CONTACT_DETAIL.
        Intent intent = new Intent(context, ContactDetailActivity.class);
        intent.putExtra("contactDetail", contactDetailModel);
        context.startActivityForResult(intent, REQUEST_CODE_CONTACT_DETAIL);
    }

    /**
     * 查询手机联系人
     */
    public static void queryPhoneContact(Activity context, String searchText, boolean queryPhoneNumber,
                                         HwmCancelableCallBack<List<Contact>> callBack) {
        // An empty search text is allowed; only null is rejected, along with a missing callback or
        // activity.
        if (searchText == null || callBack == null || context == null) {
            HCLog.e(TAG, "queryPhoneContact failed param is empty");
            return;
        }
        // A new AddressBookUtil is created for each query. The query's success and failure are
        // passed unchanged to callBack after logging; there is no cancel path from this query.
        new AddressBookUtil().query(context, searchText, queryPhoneNumber, true,
                new HwmCallback<List<Contact>>() {
                    // 查询成功的回调
                    @Override
                    public void onSuccess(List<Contact> contactList) {
                        // The result size is logged before the list is handed over.
                        HCLog.i(TAG, "query contact result size:" + contactList.size());
                        callBack.onSuccess(contactList);
                    }

                    // 查询失败的回调
                    @Override
                    public void onFailed(int retCode, String desc) {
                        HCLog.i(TAG, "query contact fail");
                        callBack.onFailed(retCode, desc);
                    }
                });
    }

    /**
     * 会议呼叫按钮点击处理
     */
    public static void doCallByMeetingClicked(Activity context, ContactDetailModel mContactDetailModel,
                                              HwmCancelableCallBack hwmCallback) {
        // The configured call type is fetched, then handled on the main thread. Type 1 books a
        // callback conference; any other value places a direct audio call to the contact's mobile
        // number.
        HWMBizSdk.getCtdConfigApi().getCallType()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callType -> {
                    boolean isCallBack = callType == 1;
                    // 是否是回拨
                    if (isCallBack) {
                        // Success is reported as soon as the callback booking has been started.
                        // The booking's own outcome is only logged or shown as a toast inside
                        // startCTDCall.
                        startCTDCall(mContactDetailModel, context);
                        hwmCallback.onSuccess(0);
                    } else {
                        // Audio only. startCall rejects an empty mobile number by logging and
                        // returning, and in that case this inner callback is never invoked.
                        ContactUtil.startCall(false, mContactDetailModel.getMobile(),
                                new HwmCancelableCallBack<Integer>() {
                                    @Override
                                    public void onSuccess(Integer result) {
                                        HCLog.i(TAG, "startCall onSuccess");
                                        hwmCallback.onSuccess(0);
                                    }

                                    @Override
                                    public void onFailed(int retCode, String desc) {
                                        HCLog.e(TAG, "startCall onFailed retCode : " + retCode);
                                        // On failure a toast is shown first, then the error code
                                        // and description are forwarded to the caller.
                                        ContactUtil.showToast(Utils.getResContext()
                                                        .getString(
                                                                com.huawei.hwmclink.R.string.hwmconf_sip_disconnect_start_call_error),
                                                context);
                                        hwmCallback.onFailed(retCode, desc);
                                    }

                                    @Override
                                    public void onCancel() {
                                        // A cancel from the SDK is passed straight through to the
                                        // caller's onCancel.
                                        HCLog.w(TAG, "startCall onCancel");
                                        hwmCallback.onCancel();
                                    }
                                });
                    }
                }, e -> {
                    // If fetching the call type fails, the error is only logged and hwmCallback is
                    // never called.
                    HCLog.e(TAG, "doCallByMeetingClicked failed: " + e.toString());
                });
    }

    /**
     * 从数据库中拿到符合条件的外部联系人
     */
    public static Observable<ExternalContactInfoModel> getSavedExternalContact(String contactName,
                                                                               String contactNumber) {
        // Empty name or number does not raise an error. Subscribers receive a single blank model
        // instead.
        if (TextUtils.isEmpty(contactName) || TextUtils.isEmpty(contactNumber)) {
            HCLog.e(TAG, "contactName or contactNumber is empty");
            return Observable.just(new ExternalContactInfoModel());
        }
        // 号码以+开头且能识别出国家码时保留原国家码，否则补+86
        boolean isNumberContainInterphoneArea = contactNumber.startsWith("+")
                && (ContactUtil.splitCountryCodeAndNumber(contactNumber)[0].length() > 0);
        // 去除非数字字符后拼接前缀
        String finalContactNumber =
                (isNumberContainInterphoneArea ? "+" : ContactUtil.CHINA_COUNTRY_CODE)
                        + contactNumber.replaceAll("[^\\d]", "");
        // The number has just been normalised. For example, "+86 138-0013-8000" keeps "+" plus
        // "8613800138000", while "138 0013 8000" becomes "+86" plus "13800138000". The "+" is
        // added back because stripping non-digits removed it. A stored record matches only if both
        // its name and its phone equal these values exactly.
        return Observable.create(emitter -> ExternalContactInfoDBImpl.getInstance(
                Utils.getApp()).queryAllExternalContact()
                .subscribe(externalContactInfoModels -> {
                    // This blank model is what gets emitted when no stored record matches.
                    ExternalContactInfoModel externalContactInfoModel = new ExternalContactInfoModel();
                    if (externalContactInfoModels != null) {
                        // The first record in query order that matches both name and phone is
                        // chosen.
                        for (ExternalContactInfoModel model : externalContactInfoModels) {
                            if (contactName.equals(model.getName())
                                    && finalContactNumber.equals(model.getPhone())) {
                                externalContactInfoModel = model;
                                break;
                            }
                        }
                    }
                    // One item is emitted per query result, without onComplete. Query errors also
                    // emit a blank model instead of calling onError.
                    emitter.onNext(externalContactInfoModel);
                }, e -> emitter.onNext(new ExternalContactInfoModel())));
    }

    /**
     * 启动编辑联系人页面
     */
    public static void startEditContactActivity(Activity activity, ContactDetailModel contactDetailModel,
                                                boolean isEdit) {
        // Both the activity and the model are required, because the model travels as an intent
        // extra.
        if (activity == null || contactDetailModel == null) {
            HCLog.e(TAG, "activity or contactDetailModel is empty return");
            return;
        }
        // The model goes under "contactDetail" and the edit flag under "isEditContact". The result
        // comes back tagged with REQUEST_CODE_EDIT_CONTACT.
        Intent intent = new Intent(activity, EditContactActivity.class);
        intent.putExtra("contactDetail", contactDetailModel);
        intent.putExtra("isEditContact", isEdit);
        activity.startActivityForResult(intent, REQUEST_CODE_EDIT_CONTACT);
    }

    /**
     * 点击部门事件
     */
    public static void doDeptItemClickedContact(String departmentCode,
                                                boolean isAdd,
                                                ContactViewListener contactViewListener,
                                                List<ContactModel> summaryResultModelList,
                                                HwmCallback hwmCallback) {
        // Downloads the department's contact info with the arguments shown, then selects members
        // on the main thread. Download errors are only logged, and hwmCallback is not called in
        // that case.
        DepartmentInfoImpl.getInstance(Utils.getApp())
                .downloadDepartmentContactInfo(departmentCode,
                        true,
                        1,
                        CorporateContactSearchConstant.CorporateContactSearchScope.ALL)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseModel -> {
                    // All selection and the add-or-delete decision happen in checkSelectContact
                    // once the response arrives.
                    checkSelectContact(responseModel, isAdd, contactViewListener,
                            summaryResultModelList, hwmCallback);
                }, e -> {
                    HCLog.e(TAG, e.toString());
                });
    }

    private static void checkSelectContact(DepartmentContactInfoModel responseModel,
                                           boolean isAdd, ContactViewListener contactViewListener,
                                           List<ContactModel> summaryResultModelList, HwmCallback hwmCallback) {
        // Each non-null entry in the department's all-level list becomes a lightweight
        // ContactModel carrying name, account and department codes.
        List<CorporateContactInfoModel> allLevelTotalList = responseModel.getAllLevelTotalList();
        List<ContactModel> selectList = new ArrayList<>();
        for (int i = 0; i < allLevelTotalList.size(); i++) {
            CorporateContactInfoModel contactInfoModel = allLevelTotalList.get(i);
            if (contactInfoModel != null) {
                ContactModel searchItemContentModel = new ContactModel();
                searchItemContentModel.setName(contactInfoModel.getName());
                searchItemContentModel.setAccount(contactInfoModel.getAccount());
                searchItemContentModel.setDeptCodes(contactInfoModel.getDeptCodes());
                // Only one number is kept, in the order bind number (as SIP), mobile (as mobile),
                // short phone (as SIP). Contacts with none of the three are skipped.
                if (!StringUtil.isEmptyOrNullStr(contactInfoModel.getBindNum())) {
                    searchItemContentModel.setSipNumber(
                            contactInfoModel.getBindNum());
                } else if (!StringUtil.isEmptyOrNullStr(contactInfoModel.getMobile())) {
                    searchItemContentModel.setMobileNumber(contactInfoModel.getMobile());
                } else if (!StringUtil.isEmptyOrNullStr(contactInfoModel.getShortPhone())) {
                    searchItemContentModel.setSipNumber(contactInfoModel.getShortPhone());
                } else {
                    continue;
                }
                // 已在当前与会者列表中的成员不再加入
                List<AttendeeModel> currentAttendee = AddAttendeeData.getAttendeeModels();
                // The current attendee list is read once per contact, so it includes every
                // attendee already in the meeting.
                String mobileNumber = searchItemContentModel.getMobileNumber();
                String sipNumber = searchItemContentModel.getSipNumber();
                // 添加时跳过已选中的联系人
                if (!isAdd || !summaryResultModelList.contains(searchItemContentModel)) {
                    boolean existInTable = false;
                    // 跳过无号码的与会者
                    for (int j = 0; j < currentAttendee.size(); j++) {
                        // Attendees without a number can never match a contact.
                        String number = currentAttendee.get(j).getNumber();
                        if (TextUtils.isEmpty(number)) {
                            continue;
                        }
                        // A contact whose mobile or SIP number equals a current attendee's number
                        // is left out of the add list or the delete list.
                        if (number.equals(mobileNumber) || number.equals(sipNumber)) {
                            existInTable = true;
                            break;
                        }
                    }
                    if (!existInTable) {
                        selectList.add(searchItemContentModel);
                    }
                }
            }
        }
        // Runs once with the complete selection, even when it is empty.
        doAddOrDeleteDept(isAdd, selectList, contactViewListener, summaryResultModelList, hwmCallback);
    }

    private static void doAddOrDeleteDept(boolean isAdd, List<ContactModel> items,
                                          ContactViewListener contactViewListener,
                                          List<ContactModel> summaryResultModelList, HwmCallback hwmCallback) {
        // 添加全部
        if (isAdd) {
            // The current summary size plus the new items must not exceed 500. For example, 480
            // selected plus 30 new gives 510, which reports onFailed(0, "") and adds nothing.
            int size = summaryResultModelList.size() + items.size();
            if (size > 500) {
                hwmCallback.onFailed(0, "");
                return;
            }
            // All items are passed to the listener in a single call.
            contactViewListener.onAddAllAttendees(items);
        } else {
            // 删除全部
            contactViewListener.onDeleteAllAttendees(items);
        }
        // Success is reported after the add or delete has been passed to the listener.
        hwmCallback.onSuccess(0);
    }

    public static void addDeptCache(String departmentCode, List<ContactModel> contactModels) {
        // An empty department code or a null or empty list leaves the cache untouched. Otherwise
        // any existing entry for the code is replaced.
        if (!TextUtils.isEmpty(departmentCode) && contactModels != null && !contactModels.isEmpty()) {
            // The cache stores its own copy, so later changes to the caller's list do not change
            // the cached entry.
            List<ContactModel> arrayList = new ArrayList<>();
            arrayList.addAll(contactModels);
            deptDataCache.put(departmentCode, arrayList);
        }
    }

    public static void addOnScrollListener(ContactViewListener mListener,
                                           RecyclerView rvSearchResult) {
        // A null RecyclerView is logged and no listener is attached.
        if (rvSearchResult != null) {
            rvSearchResult.addOnScrollListener(
                    new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                            super.onScrollStateChanged(recyclerView, newState);
                            // The listener is told only when the user starts dragging, not when
                            // the list is settling or idle.
                            if ((mListener != null) && newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                                mListener.onScroll();
                            }
                        }

                        @Override
                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                            // No per-offset work is done; this only defers to the base class.
                            super.onScrolled(recyclerView, dx, dy);
                        }
                    });
        } else {
            HCLog.e(TAG, "addOnScrollListener failed");
        }
    }

    /**
     * 判断当前部门是否有self
     *
     * @param departmentCode 部门码
     */
    public static boolean isDeptContainSelf(String departmentCode) {
        // contains 直接 string 判断即可，拿到用户部门码和当前部门码进行判断是否相同
        MyInfoModel myInfoModel = MyInfoCache.getInstance(Utils.getApp())
                .getMyInfoCacheSyn();
        // Without a cached profile or department codes, the answer is false.
        if (myInfoModel != null) {
            JSONArray selfDeptCode = myInfoModel.getDeptCodes();
            if (selfDeptCode != null) {
                // This is a substring test on the JSON text of the user's department codes. For
                // example, the text ["D100"] also contains "D10", so any code appearing inside
                // that text matches.
                return selfDeptCode.toString().contains(departmentCode);
            }
        }
        return false;
    }

    /**
     * Returns true only if the cached profile has a non-empty account equal to contactAccount. A
     * null contactAccount gives false.
     */
    public static boolean isSelfContact(String contactAccount) {
        MyInfoModel myInfoModel = MyInfoCache.getInstance(Utils.getApp())
                .getMyInfoCacheSyn();
        if (myInfoModel != null) {
            String selfAccount = myInfoModel.getAccount();
            if (!TextUtils.isEmpty(selfAccount)) {
                return selfAccount.equals(contactAccount);
            }
        }
        return false;
    }

    public static List<ContactSearchResultModel> doContactLogic(List<ContactSearchResultModel> contactSearchResultModels,
                                                                ContactSearchResultItemType type) {
        // Null or empty input gives a new empty list, with no title or footer row.
        List<ContactSearchResultModel> resultModels = new ArrayList<>();
        if (contactSearchResultModels == null || contactSearchResultModels.isEmpty()) {
            return resultModels;
        }
        // The title text depends on the section type. Any other type leaves the title unset.
        ContactSearchItemTitleModel titleModel = new ContactSearchItemTitleModel();
        titleModel.setType(ContactSearchResultItemType.ITEM_TYPE_TITLE);
        if (type == ContactSearchResultItemType.ITEM_TYPE_SHOW_ALL_ENTERPRISE_CONTACT) {
            titleModel.setTitle(
                    Utils.getResContext().getString(com.huawei.hwmclink.R.string.hwmconf_contact_search_enterprise));
        } else if (type == ContactSearchResultItemType.ITEM_TYPE_SHOW_ALL_ENTERPRISE_EXTERNAL) {
            titleModel.setTitle(
                    Utils.getResContext().getString(com.huawei.hwmclink.R.string.hwmconf_contact_detail_external));
        } else if (type == ContactSearchResultItemType.ITEM_TYPE_SHOW_ALL_MINE_CONTACT) {
            titleModel.setTitle(
                    Utils.getResContext().getString(com.huawei.hwmclink.R.string.hwmconf_contact_search_mine));
        }
        // The title is inserted into the caller's own list at index 0, so the caller's list is
        // changed.
        contactSearchResultModels.add(0, titleModel);

        // The footer row carries the section type and always shows a bottom divider.
        ContactSearchItemRootModel rootItemModel = new ContactSearchItemRootModel();
        rootItemModel.setType(type);
        rootItemModel.setShowDividerBottom(true);
        // 只展示4项、第5项为显示全部、且最后一项显示分界线
        if (contactSearchResultModels.size() > 4) {
            List<ContactSearchResultModel> sub = contactSearchResultModels.subList(0, 4);
            rootItemModel.setShowDividerTop(true);
            rootItemModel.setDescription(
                    Utils.getResContext().getString(com.huawei.hwmclink.R.string.hwmconf_contact_search_all));
            sub.add(rootItemModel);
            resultModels.addAll(sub);
        } else {
            // With three or fewer results, every row is kept and the footer is appended without
            // text or a top divider.
            contactSearchResultModels.add(rootItemModel);
            resultModels.addAll(contactSearchResultModels);
        }
        return resultModels;
    }

    public static List<ContactModel> doAddContactLogic(List<ContactModel> contactModels, ContactSearchResultItemType type) {
        List<ContactModel> resultModels = new ArrayList<>();
        // Null or empty input gives a new empty list.
        if (contactModels == null || contactModels.isEmpty()) {
            return resultModels;
        }
        // Mirrors doContactLogic for ContactModel rows, with the title and "show all" text stored
        // in the name field.
        ContactModel titleModel = new ContactModel();
        titleModel.setType(ContactSearchResultItemType.ITEM_TYPE_TITLE);
        if (type == ContactSearchResultItemType.ITEM_TYPE_SHOW_ALL_ENTERPRISE_CONTACT) {
            titleModel.setName(
                    Utils.getResContext().getString(com.huawei.hwmclink.R.string.hwmconf_contact_search_enterprise));
        } else if (type == ContactSearchResultItemType.ITEM_TYPE_SHOW_ALL_ENTERPRISE_EXTERNAL) {
            titleModel.setName(
                    Utils.getResContext().getString(com.huawei.hwmclink.R.string.hwmconf_contact_detail_external));
        } else if (type == ContactSearchResultItemType.ITEM_TYPE_SHOW_ALL_MINE_CONTACT) {
            titleModel.setName(
                    Utils.getResContext().getString(com.huawei.hwmclink.R.string.hwmconf_contact_search_mine));
        }
        // As in doContactLogic, the title is inserted into the caller's list at index 0.
        contactModels.add(0, titleModel);

        ContactModel rootItemModel = new ContactModel();
        rootItemModel.setType(type);
        rootItemModel.setShowDividerBottom(true);
        // 只展示4项、第5项为显示全部、且最后一项显示分界线
        if (contactModels.size() > 4) {
            List<ContactModel> sub = contactModels.subList(0, 4);
            rootItemModel.setShowDividerTop(true);
            rootItemModel.setName(
                    Utils.getResContext().getString(com.huawei.hwmclink.R.string.hwmconf_contact_search_all));
            sub.add(rootItemModel);
            resultModels.addAll(sub);
        } else {
            // Short lists keep every row and get a footer without a top divider or "show all"
            // text.
            contactModels.add(rootItemModel);
            resultModels.addAll(contactModels);
            HCLog.e(TAG, "get my contact ie empty");
        }
        return resultModels;
    }

    public static void reOrderSelfToTop(List<ContactModel> summaryListResults) {
        // Null or empty lists are left untouched.
        if (summaryListResults == null || summaryListResults.isEmpty()) {
            HCLog.e(TAG, "sort");
            return;
        }
        // Without a cached profile, every element is skipped and the order stays unchanged.
        MyInfoModel myInfo = MyInfoCache.getInstance(Utils.getApp()).getMyInfoCacheSyn();
        for (ContactModel summaryListResult : summaryListResults) {
            if (myInfo == null || summaryListResult == null) {
                continue;
            }
            // Only the first entry whose account matches is moved to index 0. The break right
            // after the remove and add stops the for-each iterator before it can throw
            // ConcurrentModificationException.
            if (myInfo.getAccount().equals(summaryListResult.getAccount())) {
                summaryListResults.remove(summaryListResult);
                summaryListResults.add(0, summaryListResult);
                break;
            }
        }
    }

    public static void clearDeptCodeCache() {
        // Empties the department cache filled by addDeptCache; entries are not removed anywhere
        // else.
        if (deptDataCache != null) {
            deptDataCache.clear();
        }
    }
}
