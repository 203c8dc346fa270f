/*
 * RecyclerView adapter for a mixed contact list: section titles, "show all" rows, department rows
 * and contact rows (enterprise contacts, phone numbers, phone contacts, emails), with the row
 * layout chosen by each model's type. When isAddContact is set, contact and department rows become
 * selectable, and the adapter reports picks and removals through Listener while keeping the
 * checkboxes in step. Selection state comes from two lists: attendees from AddAttendeeData, which
 * also disable the matching number, and the pending list passed to setAddAttendeeModels, which
 * only checks it. setAddAttendeeModels must be called before any contact or department row binds
 * or is clicked, because those paths loop over that list without a null check. Avatar and
 * external-contact lookups finish asynchronously and write to a holder only while isBoundTo shows
 * it still displays the same model.
 */
package com.huawei.contact.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.promeg.pinyinhelper.Pinyin;
import com.huawei.contact.model.ContactDetailModel;
import com.huawei.contact.model.ContactModel;
import com.huawei.contact.model.DeptItemModel;
import com.huawei.contact.presenter.ContactSearchResultItemType;
import com.huawei.contact.util.ContactUtil;
import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmbiz.contact.api.impl.HeadPortraitInfoImpl;
import com.huawei.hwmclink.R;
import com.huawei.hwmcommonui.ui.drawable.CircleHeaderDefaultDrawable;
import com.huawei.hwmconf.presentation.view.AddAttendeeData;
import com.huawei.hwmconf.sdk.model.conf.entity.AttendeeModel;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.callback.HwmCallback;
import com.huawei.hwmfoundation.hook.annotation.Throttle;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class AddContactListItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        SectionIndexer {

    static final String TAG = "AddContactListItemAdapter";

    /**
     * Used for resources, toasts and starting the edit-contact activity.
     */
    Activity mContext;

    /**
     * Held by reference, so the caller's list and this adapter share one instance;
     * clearContactList empties the caller's list as well.
     */
    List<ContactModel> contactList;

    /**
     * Substring highlighted in contact names; only the first occurrence is colored.
     */
    private String mSearchKey = "";

    /**
     * Contacts picked so far but not yet committed; it drives checkbox state, the 500-entry cap
     * and department checks, and it may never be null once rows are bound.
     */
    private List<ContactModel> mAddAttendeeModels;

    /**
     * Only stored and returned here; nothing in this adapter reads it.
     */
    private boolean enablePullRefresh;

    /**
     * Selection mode: shows checkboxes and expand arrows and makes row clicks toggle selection
     * instead of calling onClickItem.
     */
    boolean isAddContact;

    /**
     * On the China site without PSTN, this turns on mobile numbers as selectable targets.
     */
    private boolean isSchedule = false;

    Listener mListener;

    /**
     * 构造函数
     *
     * @param context      活动
     * @param listenerInst 监听器
     */
    public AddContactListItemAdapter(Activity context, Listener listenerInst, List list) {
        // The list is kept as passed, not copied, and stable ids are turned on; getItemId returns
        // the position as the id.
        contactList = list;
        mContext = context;
        mListener = listenerInst;
        this.setHasStableIds(true);
    }

    public void setAddContact(boolean addContact) {
        this.isAddContact = addContact;
    }

    @Override
    public int getItemViewType(int position) {
        // The model's enum type becomes the view type, so onCreateViewHolder can pick the layout
        // from it; a null entry falls back to the default type.
        if (contactList.get(position) != null) {
            return contactList.get(position).getType().getType();
        }
        return super.getItemViewType(position);
    }

    /**
     * 创建列表视图
     *
     * @param parent   父视图
     * @param viewType 列表类型
     * @return 列表视图
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Maps view types to four holder kinds, and click listeners are attached once here, not on
        // every bind. A view type outside these groups leaves the holder null.
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == ContactSearchResultItemType.ITEM_TYPE_DEPARTMENT.getType()) {
            View dept = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.hwmconf_contact_department_item, parent, false);
            AddContactListDeptViewHolder deptHolder = new AddContactListDeptViewHolder(dept);
            initDeptItemClicked(deptHolder, viewType);
            viewHolder = deptHolder;
        } else if (viewType == ContactSearchResultItemType.ITEM_TYPE_TITLE.getType()) {
            View title = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.hwmconf_contact_search_title_item, parent, false);
            viewHolder = new AddContactListTitleViewHolder(title);
        } else if (viewType == ContactSearchResultItemType.ITEM_TYPE_SHOW_ALL_ENTERPRISE_CONTACT.getType()
                || viewType == ContactSearchResultItemType.ITEM_TYPE_SHOW_ALL_MINE_CONTACT.getType()
                || viewType == ContactSearchResultItemType.ITEM_TYPE_SHOW_ALL_ENTERPRISE_EXTERNAL.getType()
                || viewType == ContactSearchResultItemType.ITEM_TYPE_SHOW_ALL_PHONE_NUMBER.getType()
                || viewType == ContactSearchResultItemType.ITEM_TYPE_SHOW_ALL_PHONE_CONTACT.getType()) {
            View rootViewItem = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.hwmconf_contact_search_root_item, parent, false);
            AddContactListRootViewHolder addRootHolder = new AddContactListRootViewHolder(rootViewItem);
            initRootItemViewClick(addRootHolder, viewType);
            viewHolder = addRootHolder;
        } else if (viewType == ContactSearchResultItemType.ITEM_TYPE_CONTENT.getType()
                || viewType == ContactSearchResultItemType.ITEM_TYPE_PHONE_NUMBER.getType()
                || viewType == ContactSearchResultItemType.ITEM_TYPE_PHONE_CONTACT.getType()
                || viewType == ContactSearchResultItemType.ITEM_TYPE_EMAIL.getType()) {
            View contentItem = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.hwmconf_activity_add_contact_list_item, parent, false);
            AddContactListContentViewHolder addContentHolder = new AddContactListContentViewHolder(contentItem);
            initContentItemViewClick(addContentHolder, viewType);
            viewHolder = addContentHolder;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Dispatches on holder class rather than view type; title rows need only the model name.
        ContactModel listItem = contactList.get(position);
        if (viewHolder instanceof AddContactListTitleViewHolder) {
            ((AddContactListTitleViewHolder) viewHolder).title.setText(listItem.getName());
        } else if (viewHolder instanceof AddContactListRootViewHolder) {
            initRootView(listItem, (AddContactListRootViewHolder) viewHolder);
        } else if (viewHolder instanceof AddContactListContentViewHolder) {
            initContentView(listItem, (AddContactListContentViewHolder) viewHolder);
        } else if (viewHolder instanceof AddContactListDeptViewHolder) {
            initDeptView(listItem, (AddContactListDeptViewHolder) viewHolder);

        }
    }

    /**
     * Show-all rows report their own enum type back, so the listener knows which result group to
     * expand.
     */
    private void initRootItemViewClick(final AddContactListRootViewHolder holder, final int viewType) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Throttle
            public void onClick(View view) {
                // The position is read at click time, not captured at bind, because the holder may
                // have been moved or recycled since then.
                int position = holder.getAdapterPosition();
                if (RecyclerView.NO_POSITION == position) {
                    HCLog.e(TAG, "NO_POSITION return");
                    return;
                }
                ContactModel rootModel = contactList.get(position);
                // A show-all row with an empty name is not clickable.
                if (mListener == null || TextUtils.isEmpty(rootModel.getName())) {
                    return;
                }
                // valueOf turns the int view type back into the enum passed to the listener.
                mListener.onClickShowAll(ContactSearchResultItemType.valueOf(viewType));
            }
        });
    }

    /**
     * The row click opens the department, and the checkbox adds or removes the whole department
     * through the listener.
     */
    private void initDeptItemClicked(final AddContactListDeptViewHolder deptHolder, final int viewType) {
        deptHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Throttle
            public void onClick(View view) {
                int position = deptHolder.getAdapterPosition();
                if (RecyclerView.NO_POSITION == position) {
                    HCLog.e(TAG, "NO_POSITION return");
                    return;
                }
                ContactModel deptInfoModel = contactList.get(position);
                // Only DeptItemModel rows open; other model classes bound to this layout ignore
                // the click.
                if (deptInfoModel instanceof DeptItemModel && mListener != null) {
                    DeptItemModel model = (DeptItemModel) deptInfoModel;
                    mListener.onClickDeptItem(model);
                }
            }
        });

        // The checkbox has already toggled its own visual state when this runs; whether to add or
        // delete is decided from the pending list, not from the checkbox.
        deptHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = deptHolder.getAdapterPosition();
                if (RecyclerView.NO_POSITION == position) {
                    HCLog.e(TAG, "NO_POSITION return");
                    return;
                }
                ContactModel deptInfoModel = contactList.get(position);
                if (deptInfoModel instanceof DeptItemModel && mListener != null) {
                    DeptItemModel model = (DeptItemModel) deptInfoModel;
                    // onSuccess does nothing, since the checkbox already shows the new state; only
                    // a failure rolls it back.
                    HwmCallback callback = new HwmCallback() {
                        @Override
                        public void onSuccess(Object param) {

                        }

                        @Override
                        public void onFailed(int errorCode, String errorReason) {
                            // Any failure code unchecks the box and shows the limit-exceeded
                            // toast, whatever errorReason says.
                            deptHolder.checkBox.setChecked(false);
                            ContactUtil.showToast(Utils.getResContext()
                                    .getString(R.string.hwmconf_contact_add_exceed), mContext);
                        }
                    };

                    // If any pending contact already belongs to this department the click removes
                    // the department, otherwise it adds it.
                    if (isChildContactAdded(model)) {
                        mListener.onDelDept(model, callback);
                    } else {
                        mListener.onAddDept(model, callback);
                    }
                }
            }
        });
    }

    /**
     * Wires the row, the add-external button, both sub-rows and the expand arrow; every handler
     * looks up the model again from the current adapter position.
     */
    private void initContentItemViewClick(final AddContactListContentViewHolder holder, final int viewType) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = holder.getAdapterPosition();
                if (RecyclerView.NO_POSITION == position) {
                    HCLog.e(TAG, "NO_POSITION return");
                    return;
                }
                ContactModel model = contactList.get(position);
                // In selection mode the current main checkbox state decides between add and
                // remove; outside it the row only reports a plain click.
                if (isAddContact) {
                    boolean isChecked = holder.mCheckBox.isChecked();
                    doListItemClicked(holder, isChecked, model);
                } else {
                    mListener.onClickItem(model);
                }
            }
        });
        holder.mobileAddExternal.setOnClickListener(view -> {
            int position = holder.getAdapterPosition();
            if (RecyclerView.NO_POSITION == position) {
                HCLog.e(TAG, "NO_POSITION return");
                return;
            }
            ContactModel model = contactList.get(position);
            // Builds a fresh detail model holding just the name and mobile data for the edit
            // screen.
            ContactDetailModel detailModel = new ContactDetailModel();
            detailModel.setMobile(model.getMobileNumber());
            detailModel.setName(model.getName());
            detailModel.setMobilePhones(model.getMobilePhones());
            // The false flag is passed through unchanged to ContactUtil.
            ContactUtil.startEditContactActivity(mContext, detailModel, false);
        });
        // Sub-row clicks pass the state before the click; the handlers then flip the checkboxes
        // themselves.
        holder.sipSubLayout.setOnClickListener(view -> {
            int position = holder.getAdapterPosition();
            if (RecyclerView.NO_POSITION == position) {
                HCLog.e(TAG, "NO_POSITION return");
                return;
            }
            ContactModel model = contactList.get(position);
            boolean sipSubChecked = holder.sipSubCheck.isChecked();
            doSipItemClicked(holder, sipSubChecked, model);
        });
        holder.mobileSubLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = holder.getAdapterPosition();
                if (RecyclerView.NO_POSITION == position) {
                    HCLog.e(TAG, "NO_POSITION return");
                    return;
                }
                ContactModel model = contactList.get(position);
                boolean mobileSubChecked = holder.mobileSubCheck.isChecked();
                doMobileItemClicked(holder, mobileSubChecked, model);

            }
        });
        holder.expandImage.setOnClickListener(view -> {
            int position = holder.getAdapterPosition();
            if (RecyclerView.NO_POSITION == position) {
                HCLog.e(TAG, "NO_POSITION return");
                return;
            }
            ContactModel model = contactList.get(position);
            // 切换子项的展开/收起
            if (holder.subLayout.getVisibility() == View.VISIBLE) {
                holder.subLayout.setVisibility(View.GONE);
                // Storing the flag in the model lets onBindViewHolder restore the expanded state
                // when this row is bound again.
                model.setExpanded(false);
                setExpandImage(holder, true);
            } else {
                model.setExpanded(true);
                holder.subLayout.setVisibility(View.VISIBLE);
                setExpandImage(holder, false);
            }
        });
    }

    /**
     * Hides the description when the name is empty, and shows the top split line and bottom
     * divider only when the model asks for them.
     */
    private void initRootView(ContactModel listItem, AddContactListRootViewHolder viewHolder) {
        String description = listItem.getName();
        if (!TextUtils.isEmpty(description)) {
            viewHolder.description.setText(description);
            viewHolder.description.setVisibility(View.VISIBLE);
        } else {
            viewHolder.description.setVisibility(View.GONE);
        }
        if (listItem.isShowDividerTop()) {
            viewHolder.splitLine.setVisibility(View.VISIBLE);
        } else {
            viewHolder.splitLine.setVisibility(View.GONE);
        }
        if (listItem.isShowDividerBottom()) {
            viewHolder.divider.setVisibility(View.VISIBLE);
        } else {
            viewHolder.divider.setVisibility(View.GONE);
        }
    }

    /**
     * Fills a contact row. The type-specific enable overrides at the end come after
     * initSipAndMobileUI on purpose, so they win over the enable state set there.
     */
    private void initContentView(ContactModel listItem, AddContactListContentViewHolder viewHolder) {
        String name = listItem.getName();
        String description = listItem.getDeptName();
        String sipNumber = listItem.getSipNumber();
        String mobileNumber = listItem.getMobileNumber();
        if (!TextUtils.isEmpty(name)) {
            // The name is highlighted only when it contains the search key. Example: name "Team
            // Lead" with key "Lead" colors characters 5 to 9.
            SpannableStringBuilder stylish = new SpannableStringBuilder(name);
            if (name.contains(mSearchKey)) {
                int searchKeyStart = name.indexOf(mSearchKey);
                stylish.setSpan(new ForegroundColorSpan(Color.rgb(13, 148, 255)),
                        searchKeyStart,
                        searchKeyStart + mSearchKey.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            viewHolder.name.setText(stylish);
        }
        // These flags are computed once and reused by the visibility, enable and checkbox helpers
        // below.
        boolean sipEmpty = TextUtils.isEmpty(sipNumber);
        boolean mobileEmpty = TextUtils.isEmpty(mobileNumber);
        boolean descriptionEmpty = StringUtil.isEmptyOrNullStr(description);
        // Must run before doItemsVisibility, which hides the description view when its text is
        // empty.
        setDescriptionText(listItem, viewHolder);
        // 设置各个布局的显示
        doItemsVisibility(viewHolder, descriptionEmpty, sipEmpty, mobileEmpty, listItem);
        viewHolder.sipSubNumber.setText(sipNumber);
        viewHolder.mobileSubNumber.setText(mobileNumber);
        // Expanded state comes from the model, not the recycled holder; the arrow shows "expand"
        // when folded.
        boolean expanded = listItem.isExpanded();
        viewHolder.subLayout.setVisibility(expanded ? View.VISIBLE : View.GONE);
        setExpandImage(viewHolder, !expanded);

        // Called after the sub-row texts are set, so the checkbox and enable state matches the
        // numbers now shown.
        initSipAndMobileUI(viewHolder, sipNumber, mobileNumber, sipEmpty, mobileEmpty);
        initAvatar(viewHolder, listItem);
        // The self marker depends only on the contact id matching the current user.
        viewHolder.meImage.setVisibility(ContactUtil.isSelfContact(listItem.getContactId())
                ? View.VISIBLE : View.GONE);
        // Phone-number rows whose number fails the phone check are disabled so they cannot be
        // selected.
        if (listItem.getType() == ContactSearchResultItemType.ITEM_TYPE_PHONE_NUMBER
                && !StringUtil.checkPhone(false, true, mobileNumber)) {
            viewHolder.itemView.setEnabled(false);
        } else if (listItem.getType() == ContactSearchResultItemType.ITEM_TYPE_EMAIL) {
            // 邮箱格式合法时刷新勾选状态，否则禁用
            if (StringUtil.checkEmail(name)) {
                initEmailUI(name, viewHolder);
            } else {
                viewHolder.itemView.setEnabled(false);
            }
        }
    }

    /**
     * Phone-contact rows are skipped here because their description comes from the asynchronous
     * lookup in doItemsVisibility. External contacts show the company, others the department, and
     * an empty value becomes "".
     */
    private void setDescriptionText(ContactModel listItem, AddContactListContentViewHolder viewHolder) {
        String description;
        if (listItem.getType() != ContactSearchResultItemType.ITEM_TYPE_PHONE_CONTACT) {
            if (listItem.isExternalContact()) {
                description = StringUtil.isEmptyOrNullStr(listItem.getCompany()) ? "" : listItem.getCompany();
            } else {
                description = StringUtil.isEmptyOrNullStr(listItem.getDeptName()) ? "" : listItem.getDeptName();
            }
            viewHolder.description.setText(description);
        }
    }

    private void initSipAndMobileUI(AddContactListContentViewHolder viewHolder, String sipNumber, String mobileNumber,
        boolean sipEmpty, boolean mobileEmpty) {
        List<AttendeeModel> attendees = AddAttendeeData.getAttendeeModels();
        boolean isSipNumberAdded = false;
        boolean isMobileNumberAdded = false;
        // Each flag stops updating once it turns true, so a later attendee cannot reset it.
        // Example: with attendees A (sip match) then B, isSipNumberAdded stays true.
        for (AttendeeModel attendee : attendees) {
            if (!isSipNumberAdded && !sipEmpty) {
                isSipNumberAdded = sipNumber.equals(attendee.getNumber());
            }
            if (!isMobileNumberAdded && !mobileEmpty) {
                isMobileNumberAdded = mobileNumber.equals(attendee.getNumber());
            }
        }

        // Enabling uses only the AddAttendeeData matches, so numbers that are only pending stay
        // clickable and can be removed.
        initItemEnable(isSipNumberAdded, isMobileNumberAdded, sipEmpty, mobileEmpty, viewHolder);

        boolean isSipNumberContactsAdded = false;
        boolean isMobileNumberContactsAdded = false;
        // Same scan against the pending list; a match here checks the boxes but does not lock
        // anything.
        for (ContactModel contact : mAddAttendeeModels) {
            if (!isSipNumberContactsAdded && !sipEmpty) {
                isSipNumberContactsAdded = sipNumber.equals(contact.getSipNumber());
            }
            if (!isMobileNumberContactsAdded && !mobileEmpty) {
                isMobileNumberContactsAdded = mobileNumber.equals(contact.getMobileNumber());
            }
        }

        // The main box is checked when either number is found in either list; each sub box follows
        // its own number.
        viewHolder.mCheckBox.setChecked(isSipNumberContactsAdded
                || isMobileNumberContactsAdded
                || (isSipNumberAdded || isMobileNumberAdded));
        viewHolder.sipSubCheck.setChecked(isSipNumberContactsAdded || isSipNumberAdded);
        viewHolder.mobileSubCheck.setChecked(isMobileNumberContactsAdded || isMobileNumberAdded);
        // Sub-rows for numbers already in AddAttendeeData are disabled, and the whole sub-area is
        // disabled if either number is.
        viewHolder.sipSubLayout.setEnabled(!isSipNumberAdded);
        viewHolder.mobileSubLayout.setEnabled(!isMobileNumberAdded);
        viewHolder.subLayout.setEnabled(!(isSipNumberAdded || isMobileNumberAdded));

    }

    /**
     * Email rows match by name, which holds the address. A match among AddAttendeeData attendees
     * locks the row as checked and returns early; otherwise the row is enabled and checked only if
     * it is pending.
     */
    private void initEmailUI(String name, AddContactListContentViewHolder viewHolder) {
        List<AttendeeModel> attendees = AddAttendeeData.getAttendeeModels();

        for (AttendeeModel attendee : attendees) {
            if (attendee != null && name.equals(attendee.getName())) {
                // 已添加表。禁用，勾选
                viewHolder.itemView.setEnabled(false);
                viewHolder.mCheckBox.setChecked(true);
                return;
            }
        }
        boolean isAdded = false;
        // Null entries are skipped, and the loop stops at the first pending contact whose name
        // equals the address.
        for (ContactModel contact : mAddAttendeeModels) {
            if (contact != null) {
                isAdded = name.equals(contact.getName());
                if (isAdded) {
                    break;
                }
            }
        }

        // Explicitly re-enabled because a recycled holder may have been disabled by an earlier
        // email row.
        viewHolder.itemView.setEnabled(true);
        viewHolder.mCheckBox.setChecked(isAdded);
    }

    /**
     * Sets the arrow, sub-row and checkbox visibility, then the external-contact marker, add
     * button and description, which depend on the row type.
     */
    private void doItemsVisibility(AddContactListContentViewHolder viewHolder, boolean descriptionEmpty,
        boolean sipEmpty, boolean mobileEmpty, ContactModel listItem) {
        // descriptionEmpty is accepted but not consulted; description visibility below is based on
        // the text already set on the view.
        initExpandVisibility(sipEmpty, mobileEmpty, viewHolder, listItem);
        viewHolder.sipSubLayout.setVisibility(sipEmpty ? View.GONE : View.VISIBLE);
        initMobileSubLayoutVisibility(mobileEmpty, viewHolder);
        viewHolder.mCheckBox.setVisibility(isAddContact ? View.VISIBLE : View.GONE);
        if (listItem.getType() == ContactSearchResultItemType.ITEM_TYPE_PHONE_CONTACT) {
            // Looks up whether this phone contact is already saved as an external contact. The
            // callback runs later on the main thread and writes into this holder only if the
            // holder still shows this row.
            ContactUtil.getSavedExternalContact(listItem.getName(), listItem.getMobileNumber())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(model -> {
                        if (!isBoundTo(viewHolder, listItem)) {
                            return;
                        }
                        // isEmpty is true when the lookup returned a model with a name. In that
                        // case the external marker shows, the add button is hidden and greyed out
                        // and cannot be clicked; otherwise the add button shows only outside
                        // selection mode.
                        boolean isEmpty = !StringUtil.isEmptyOrNullStr(model.getName());
                        viewHolder.mobileExternal.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
                        viewHolder.mobileAddExternal.setVisibility(!isAddContact && !isEmpty
                                ? View.VISIBLE : View.GONE);
                        viewHolder.mobileAddExternal.setClickable(!isEmpty);
                        viewHolder.mobileAddExternal.setTextColor(
                                mContext.getResources().getColor(isEmpty
                                        ? R.color.hwmconf_color_gray_cccccc : R.color.hwmconf_stroke_color));
                        viewHolder.mobileAddExternal.setBackground(
                                mContext.getResources().getDrawable(isEmpty
                                        ? R.drawable.hwmconf_participant_external_bg3
                                        : R.drawable.hwmconf_participant_external_bg));
                        // The description shows the saved contact's company and is hidden when
                        // that is empty.
                        viewHolder.description.setText(model.getCorpName());
                        viewHolder.description.setVisibility(StringUtil.isEmptyOrNullStr(model.getCorpName())
                                ? View.GONE : View.VISIBLE);
                    }, e -> {
                        // On a lookup error the external marker, add button and description are
                        // all hidden, but only if the holder still shows this row.
                        HCLog.e(TAG, e.toString());
                        if (!isBoundTo(viewHolder, listItem)) {
                            return;
                        }
                        viewHolder.mobileExternal.setVisibility(View.GONE);
                        viewHolder.mobileAddExternal.setVisibility(View.GONE);
                        viewHolder.description.setVisibility(View.GONE);
                    });
        } else if (listItem.getType() == ContactSearchResultItemType.ITEM_TYPE_CONTENT
                && listItem.isExternalContact()) {
            // External enterprise contacts get the marker directly, with no lookup and no add
            // button.
            viewHolder.mobileExternal.setVisibility(View.VISIBLE);
            viewHolder.mobileAddExternal.setVisibility(View.GONE);
            viewHolder.description.setVisibility(TextUtils.isEmpty(viewHolder.description.getText())
                    ? View.GONE : View.VISIBLE);
        } else {
            // All other rows clear both external views, since a recycled holder may still show
            // them from a phone-contact row.
            viewHolder.mobileExternal.setVisibility(View.GONE);
            viewHolder.mobileAddExternal.setVisibility(View.GONE);
            viewHolder.description.setVisibility(TextUtils.isEmpty(viewHolder.description.getText())
                    ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Sets a generated circle placeholder at once when there is no account, otherwise loads the
     * locally stored avatar asynchronously and falls back to the placeholder if no file is found.
     */
    private void initAvatar(AddContactListContentViewHolder viewHolder, ContactModel listItem) {
        // The placeholder key is the name in pinyin with no separator; hard terminals, phone
        // numbers and emails override it with fixed symbols.
        String key = Pinyin.toPinyin(listItem.getName(),"");
        if (listItem.isHardTerminal()) {
            key = "-";
        } else if (listItem.getType() == ContactSearchResultItemType.ITEM_TYPE_PHONE_NUMBER) {
            key = "&";
        } else if (listItem.getType() == ContactSearchResultItemType.ITEM_TYPE_EMAIL) {
            key = "@";
        }
        // The placeholder is built before the async load so it can also be used as the fallback
        // when no image file exists.
        CircleHeaderDefaultDrawable drawable = new CircleHeaderDefaultDrawable(mContext, key, listItem.getName());
        if (TextUtils.isEmpty(listItem.getAccount())) {
            viewHolder.avatarImage.setImageDrawable(drawable);
            HCLog.d(TAG, "empty account");
            return;
        }
        // The path is looked up, the file decoded on a worker thread, and the result applied on
        // the main thread.
        HeadPortraitInfoImpl.getInstance(Utils.getApp())
                .getAvatarPathLocal(listItem.getAccount())
                .observeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                .map(path -> {
                    // When the path is empty, map emits a non-Bitmap object, so the subscriber
                    // below uses the placeholder instead.
                    if (!TextUtils.isEmpty(path)) {
                        return BitmapFactory.decodeFile(path);
                    }
                    return Observable.empty();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Drops the result if the holder has been rebound to another model, so a late
                    // image cannot land on the wrong row.
                    if (!isBoundTo(viewHolder, listItem)) {
                        return;
                    }
                    if (result instanceof Bitmap) {
                        viewHolder.avatarImage.setImageBitmap((Bitmap) result);
                    } else {
                        viewHolder.avatarImage.setImageDrawable(drawable);
                    }
                }, e -> {
                    // Errors are only logged, and the avatar view is left as it is.
                    HCLog.e(TAG, "decodeFile failed" + e);
                });
    }

    /**
     * Checks that the holder still has a valid position inside the list and that the model there
     * is the same instance, not just an equal one, that the async work started with.
     */
    private boolean isBoundTo(RecyclerView.ViewHolder holder, ContactModel item) {
        int position = holder.getAdapterPosition();
        return position != RecyclerView.NO_POSITION && position < getItemCount()
                && contactList.get(position) == item;
    }

    /**
     * Rows with a non-department model keep whatever the recycled holder showed.
     */
    private void initDeptView(ContactModel listGroup, AddContactListDeptViewHolder viewHolder) {
        if (listGroup instanceof DeptItemModel) {
            DeptItemModel listItem = (DeptItemModel) listGroup;
            viewHolder.deptImageMe.setVisibility(listItem.isSelfDept() ? View.VISIBLE : View.GONE);
            viewHolder.title.setText(listItem.getDeptName());
            // Appending "" makes the count a String, so setText(CharSequence) is called and not
            // the resource-id overload.
            viewHolder.count.setText(listItem.getDeptContactCount() + "");
            viewHolder.checkBox.setVisibility(isAddContact ? View.VISIBLE : View.GONE);
            // A department with zero or fewer contacts cannot be selected as a whole.
            if (listItem.getDeptContactCount() <= 0) {
                viewHolder.checkBox.setEnabled(false);
            } else {
                viewHolder.checkBox.setEnabled(true);
            }
            // The box is checked when any pending contact belongs to this department.
            viewHolder.checkBox.setChecked(isChildContactAdded(listItem));
        }
    }

    /**
     * Outside selection mode the arrow is always hidden. Inside it, the arrow needs a SIP number,
     * or on the China site with PSTN or scheduling either number; phone-number rows never get an
     * arrow.
     */
    private void initExpandVisibility(boolean sipEmpty, boolean mobileEmpty,
        AddContactListContentViewHolder viewHolder, ContactModel listItem) {
        if (isAddContact) {
            int visibility = View.VISIBLE;
            // Example: China site, PSTN off, not scheduling, SIP empty and mobile set gives GONE,
            // because mobile numbers are not selectable in that mode.
            if (HWMBizSdk.getPublicConfigApi().isChinaSite()) {
                if (ContactUtil.isEnablePstn()) {
                    visibility = sipEmpty && mobileEmpty ? View.GONE : View.VISIBLE;
                } else if (isSchedule) {
                    visibility = sipEmpty && mobileEmpty ? View.GONE : View.VISIBLE;
                } else {
                    visibility = sipEmpty ? View.GONE : View.VISIBLE;
                }
            } else {
                visibility = sipEmpty ? View.GONE : View.VISIBLE;
            }
            viewHolder.expandImage.setVisibility(ContactSearchResultItemType.ITEM_TYPE_PHONE_NUMBER
                    == listItem.getType() ? View.GONE : visibility);
        } else {
            viewHolder.expandImage.setVisibility(View.GONE);
        }
    }

    /**
     * Only runs in selection mode, so enabled state is not reset when isAddContact is false.
     */
    private void initItemEnable(boolean isSipNumberAdded, boolean isMobileNumberAdded,
        boolean sipEmpty, boolean mobileEmpty, AddContactListContentViewHolder viewHolder) {
        if (isAddContact) {
            boolean notEnable = true;
            // A row is disabled when a selectable number is already in AddAttendeeData or none is
            // available. Example: off the China site with an empty SIP number, the row is disabled
            // even if a mobile number exists.
            if (HWMBizSdk.getPublicConfigApi().isChinaSite()) {
                if (ContactUtil.isEnablePstn()) {
                    notEnable = isSipNumberAdded
                            || isMobileNumberAdded || (sipEmpty && mobileEmpty);
                } else if (isSchedule) {
                    notEnable = isSipNumberAdded
                            || isMobileNumberAdded || (sipEmpty && mobileEmpty);
                } else {
                    notEnable = isSipNumberAdded
                            || sipEmpty;
                }
            } else {
                notEnable = isSipNumberAdded
                        || sipEmpty;
            }
            viewHolder.itemView.setEnabled(!notEnable);
        }
    }

    /**
     * The mobile sub-row shows only in selection mode on the China site with PSTN or scheduling
     * and a mobile number; outside selection mode its visibility is left unchanged.
     */
    private void initMobileSubLayoutVisibility(boolean mobileEmpty, AddContactListContentViewHolder viewHolder) {
        if (isAddContact) {
            int visibility = View.GONE;
            if (HWMBizSdk.getPublicConfigApi().isChinaSite()) {
                if (ContactUtil.isEnablePstn()) {
                    visibility = mobileEmpty ? View.GONE : View.VISIBLE;
                } else if (isSchedule) {
                    visibility = mobileEmpty ? View.GONE : View.VISIBLE;
                } else {
                    visibility = View.GONE;
                }
            } else {
                visibility = View.GONE;
            }
            viewHolder.mobileSubLayout.setVisibility(visibility);
        }
    }

    /**
     * Returns true as soon as one pending contact's department codes, in their toString form,
     * contain this department's code; an empty pending list gives false. Example: codes [12, 345]
     * and department "345" match.
     */
    final boolean isChildContactAdded(DeptItemModel listItem) {
        boolean isChildChecked = false;
        String deptCode = listItem.getDeptCode();
        for (int i = 0; i < mAddAttendeeModels.size(); i++) {
            if (mAddAttendeeModels.get(i).getDeptCodes().toString().contains(deptCode)) {
                isChildChecked = true;
                break;
            } else {
                isChildChecked = false;
            }
        }
        return isChildChecked;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, but other methods still call contactList directly.
        return contactList == null ? 0 : contactList.size();
    }

    /**
     * Clears the shared list in place and does not notify the RecyclerView; the caller has to
     * refresh.
     */
    public void clearContactList() {
        contactList.clear();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes when items are inserted or removed before
        // it.
        return position;
    }

    /**
     * The key must not be null, because initContentView passes it to contains and indexOf.
     */
    public void setmSearchKey(String key) {
        mSearchKey = key;
    }

    public boolean isEnablePullRefresh() {
        return enablePullRefresh;
    }

    public void setSchedule(boolean schedule) {
        isSchedule = schedule;
    }

    public void setEnablePullRefresh(boolean enablePullRefresh) {
        this.enablePullRefresh = enablePullRefresh;
    }

    public void setAddAttendeeModels(List<ContactModel> mAddAttendeeModels) {
        this.mAddAttendeeModels = mAddAttendeeModels;
    }

    private void doContactAdded(ContactModel selectedModel) {
        mListener.onAddAttendee(selectedModel);
    }

    private void doContactDelete(ContactModel selectedModel) {
        mListener.onDeleteAttendee(selectedModel);
    }

    /**
     * Works on a copy so the bound model is never changed. Deselecting removes one entry per
     * checked sub-row: with both checked, first the SIP-only copy and then a mobile-only copy are
     * deleted. Selecting adds exactly one number, SIP if present, otherwise mobile.
     */
    final void doListItemClicked(final AddContactListContentViewHolder holder, boolean isChecked,
                                 ContactModel listItem) {
        ContactModel selectedModel = new ContactModel(listItem);
        boolean isSipNumberEmpty = TextUtils.isEmpty(selectedModel.getSipNumber());
        boolean isMobileNumberEmpty = TextUtils.isEmpty(selectedModel.getMobileNumber());
        // isChecked is the main checkbox state before the click, so true means the user is
        // removing the contact.
        if (isChecked) {
            if (!isSipNumberEmpty) {
                if (holder.sipSubCheck.isChecked()) {
                    selectedModel.setMobileNumber("");
                    holder.sipSubCheck.setChecked(false);
                }
            }
            if (!isMobileNumberEmpty) {
                if (holder.mobileSubCheck.isChecked()) {
                    // An empty mobile number here means the SIP branch just removed it, so that
                    // SIP-only copy is deleted before the copy is switched to mobile-only.
                    if (TextUtils.isEmpty(selectedModel.getMobileNumber())) {
                        doContactDelete(new ContactModel(selectedModel));
                    }
                    selectedModel.setSipNumber("");
                    selectedModel.setMobileNumber(listItem.getMobileNumber());
                    holder.mobileSubCheck.setChecked(false);
                }
            }
            // With neither sub-row checked, the full copy carrying both numbers is deleted.
            doContactDelete(selectedModel);
        } else {
            // Caps pending selections at 500; with 500 already pending, the 501st add shows a
            // toast and nothing changes.
            if (mAddAttendeeModels.size() >= 500) {
                ContactUtil.showToast(Utils.getResContext()
                        .getString(R.string.hwmconf_contact_add_exceed), mContext);
                return;
            }
            // SIP is preferred; the mobile number is cleared so only one number is added.
            if (!isSipNumberEmpty) {
                holder.sipSubCheck.setChecked(true);
                selectedModel.setMobileNumber("");
            } else {
                holder.mobileSubCheck.setChecked(true);
                selectedModel.setSipNumber("");
            }
            doContactAdded(selectedModel);
        }
        // The main box is flipped last, and it stays unchanged when the limit check returned
        // early.
        holder.mCheckBox.setChecked(!isChecked);
    }

    /**
     * Adds or removes only the SIP number, using a copy with the mobile number cleared.
     */
    private void doSipItemClicked(AddContactListContentViewHolder viewHolder, boolean isSubChecked,
        ContactModel listItem) {
        ContactModel selectedModel = new ContactModel(listItem);
        selectedModel.setMobileNumber("");
        if (isSubChecked) {
            // The main box is cleared only when the mobile sub-row is not still selected.
            if (!viewHolder.mobileSubCheck.isChecked()) {
                viewHolder.mCheckBox.setChecked(false);
            }
            viewHolder.sipSubCheck.setChecked(false);
            doContactDelete(selectedModel);
        } else {
            // Same 500-entry cap as the main row; on refusal no checkbox changes.
            if (mAddAttendeeModels.size() >= 500) {
                ContactUtil.showToast(Utils.getResContext()
                        .getString(R.string.hwmconf_contact_add_exceed), mContext);
                return;
            }
            viewHolder.mCheckBox.setChecked(true);
            viewHolder.sipSubCheck.setChecked(true);
            doContactAdded(selectedModel);
        }
    }

    /**
     * Mirror of doSipItemClicked for the mobile number, using a copy with the SIP number cleared.
     */
    final void doMobileItemClicked(AddContactListContentViewHolder viewHolder, boolean isSubChecked,
        ContactModel listItem) {
        ContactModel selectedModel = new ContactModel(listItem);
        selectedModel.setSipNumber("");
        if (isSubChecked) {
            // The main box stays checked while the SIP sub-row is still selected.
            if (!viewHolder.sipSubCheck.isChecked()) {
                viewHolder.mCheckBox.setChecked(false);
            }
            viewHolder.mobileSubCheck.setChecked(false);
            doContactDelete(selectedModel);
        } else {
            if (mAddAttendeeModels.size() >= 500) {
                ContactUtil.showToast(Utils.getResContext()
                        .getString(R.string.hwmconf_contact_add_exceed), mContext);
                return;
            }
            viewHolder.mCheckBox.setChecked(true);
            viewHolder.mobileSubCheck.setChecked(true);
            doContactAdded(selectedModel);
        }
    }

    /**
     * Swaps both the background and the view id, so the arrow's id shows whether it is in the
     * expand or the fold state.
     */
    private void setExpandImage(AddContactListContentViewHolder viewHolder, boolean isFold) {
        if (isFold) {
            viewHolder.expandImage.setId(R.id.hwmconf_contact_add_search_item_expand_image);
            viewHolder.expandImage.setBackgroundResource(R.drawable.hwmconf_add_contact_search_item_expand);
        } else {
            viewHolder.expandImage.setBackgroundResource(R.drawable.hwmconf_add_contact_search_item_fold);
            viewHolder.expandImage.setId(R.id.hwmconf_contact_add_search_item_fold_image);
        }
    }

    /**
     * The section index is the model's first letter, so sections follow the first-letter values,
     * not a contiguous range.
     */
    @Override
    public int getSectionForPosition(int position) {
        return contactList.get(position).getFirstLetter();
    }

    /**
     * Linear scan that returns the first row with that first letter, or 0 when none matches.
     */
    @Override
    public int getPositionForSection(int sectionIndex) {
        for (int i = 0; i < getItemCount(); i++) {
            if (contactList.get(i).getFirstLetter() == sectionIndex) {
                return i;
            }
        }
        return 0;
    }

    /**
     * No section labels are provided; callers use the position and section lookups only.
     */
    @Override
    public Object[] getSections() {
        return new Object[0];
    }

    /**
     * Holds a "show all" row's text and its top and bottom dividers.
     */
    static class AddContactListRootViewHolder extends RecyclerView.ViewHolder {

        TextView description;

        View splitLine;

        View divider;

        AddContactListRootViewHolder(View itemView) {
            super(itemView);
            description = itemView.findViewById(R.id.hwmconf_contact_search_root_description);
            splitLine = itemView.findViewById(R.id.hwmconf_contact_search_splitline);
            divider = itemView.findViewById(R.id.hwmconf_contact_search_root_divider);
        }
    }

    /**
     * Holds the single text view of a section title row.
     */
    static class AddContactListTitleViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        AddContactListTitleViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.hwmconf_contact_search_title);
        }
    }

    /**
     * Holds a contact row: main checkbox, avatar, self marker, name, description, expand arrow,
     * and a collapsible area with SIP and mobile sub-rows, each with its own checkbox and number.
     */
    static class AddContactListContentViewHolder extends RecyclerView.ViewHolder {

        CheckBox mCheckBox;

        ImageView avatarImage;

        ImageView meImage;

        TextView name;

        TextView description;

        ImageView expandImage;

        View subLayout;

        View sipSubLayout;

        CheckBox sipSubCheck;

        TextView sipSubNumber;

        View mobileSubLayout;

        CheckBox mobileSubCheck;

        TextView mobileSubNumber;

        // 通讯录外部联系人标识
        View mobileExternal;

        /**
         * Button that opens the edit-contact screen for a phone contact that is not yet saved as
         * external.
         */
        TextView mobileAddExternal;

        AddContactListContentViewHolder(View itemView) {
            super(itemView);
            mCheckBox = itemView.findViewById(R.id.hwmconf_contact_add_search_item_check);
            avatarImage = itemView.findViewById(R.id.hwmconf_contact_add_search_item_avatar);
            meImage = itemView.findViewById(R.id.hwmconf_contact_add_search_item_me);
            name = itemView.findViewById(R.id.hwmconf_contact_add_search_item_name);
            description = itemView.findViewById(R.id.hwmconf_contact_add_search_item_description);
            expandImage = itemView.findViewById(R.id.hwmconf_contact_add_search_item_expand_image);
            subLayout = itemView.findViewById(R.id.hwmconf_contact_add_search_item_title_sub);
            sipSubLayout = itemView.findViewById(R.id.hwmconf_contact_add_search_item_sub_sip);
            sipSubCheck = itemView.findViewById(R.id.hwmconf_contact_add_search_item_sub_sip_check);
            sipSubNumber = itemView.findViewById(R.id.hwmconf_contact_add_search_item_sub_sip_description);
            mobileSubLayout = itemView.findViewById(R.id.hwmconf_contact_add_search_item_sub_phone);
            mobileSubCheck = itemView.findViewById(R.id.hwmconf_contact_add_search_item_sub_phone_check);
            mobileSubNumber = itemView.findViewById(R.id.hwmconf_contact_add_search_item_sub_phone_description);
            // 通讯录外部联系人标识
            mobileExternal = itemView.findViewById(R.id.hwmconf_contact_add_search_item_external);
            mobileAddExternal = itemView.findViewById(R.id.hwmconf_contact_add_search_item_add_external);
        }
    }

    /**
     * Holds a department row; only the checkbox, self marker, title and count are written by this
     * adapter.
     */
    static class AddContactListDeptViewHolder extends RecyclerView.ViewHolder {

        CheckBox checkBox;

        View titleImageLayout;

        ImageView titleImage;

        ImageView deptImageMe;

        TextView title;

        TextView count;

        View deptItemBtn;

        AddContactListDeptViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.hwmconf_contact_item_dept_check);
            titleImageLayout = itemView.findViewById(R.id.hwmconf_contact_item_dept_image_layout);
            titleImage = itemView.findViewById(R.id.hwmconf_contact_item_dept_image);
            deptImageMe = itemView.findViewById(R.id.hwmconf_contact_item_dept_me);
            title = itemView.findViewById(R.id.hwmconf_contact_item_dept);
            count = itemView.findViewById(R.id.hwmconf_contact_item_dept_count);
            deptItemBtn = itemView.findViewById(R.id.hwmconf_contact_item_dept_count_btn);
        }
    }

    /**
     * Callbacks that carry every user action out of the adapter; selection changes are reported
     * here and only mirrored locally in checkboxes.
     */
    public interface Listener {

        void onClickDeptItem(DeptItemModel dept);

        /**
         * The callback's onFailed unchecks the department box and shows the limit toast.
         */
        void onAddDept(DeptItemModel dept, HwmCallback callback);

        void onDelDept(DeptItemModel dept, HwmCallback callback);

        /**
         * Receives a copy holding only the chosen number, SIP or mobile, with the other cleared.
         */
        void onAddAttendee(ContactModel contactModel);

        /**
         * Receives a copy shaped like the one added, SIP-only or mobile-only, or the full copy
         * when no sub-row was checked.
         */
        void onDeleteAttendee(ContactModel contactModel);

        /**
         * Called for contact-row clicks outside selection mode.
         */
        void onClickItem(ContactModel listItem);

        /**
         * Receives the enum of the clicked show-all row.
         */
        void onClickShowAll(ContactSearchResultItemType type);
    }
}
