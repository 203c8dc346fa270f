/*
 * Renders a flat list of contact search results as three kinds of rows: section titles, "show all"
 * rows with optional divider lines, and contact or phone content rows. Each model's type enum
 * supplies the view type. onCreateViewHolder picks a layout for that type and attaches click
 * handlers once per holder, and onBindViewHolder fills the holder from the model at that position.
 * Clicks look up the row's current position and report through the Listener. The key from
 * setmSearchKey highlights matches in names, and avatars load asynchronously, with a per-bind tag
 * token that keeps stale results off recycled rows.
 */
package com.huawei.contact.adapter;

import android.content.Context;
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.promeg.pinyinhelper.Pinyin;
import com.huawei.contact.model.ContactDetailModel;
import com.huawei.contact.model.ContactSearchItemContentModel;
import com.huawei.contact.model.ContactSearchItemRootModel;
import com.huawei.contact.model.ContactSearchItemTitleModel;
import com.huawei.contact.model.ContactSearchResultModel;
import com.huawei.contact.presenter.ContactSearchResultItemType;
import com.huawei.contact.util.ContactUtil;
import com.huawei.hwmbiz.contact.api.impl.HeadPortraitInfoImpl;
import com.huawei.hwmclink.R;
import com.huawei.hwmcommonui.ui.drawable.CircleHeaderDefaultDrawable;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.hook.annotation.Throttle;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

/**
 * 通讯录搜索结果适配器，包含标题和分割线
 *
 */
public class ContactSearchItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    static final String TAG = ContactSearchItemAdapter.class.getSimpleName();

    /**
     * Held by reference from the constructor, so the caller's list and this adapter share the same
     * entries, and clearContactList empties the caller's list too.
     */
    List<ContactSearchResultModel> contactList;
    private Context mContext;
    Listener mListener;

    /**
     * Starts empty. With an empty key, contains("") is true and indexOf("") is 0, so
     * initContentView sets a zero-length span at 0 that colours nothing.
     */
    private String mSearchKey = "";
    /**
     * Only stored and returned here; nothing in this adapter reads it to change rendering.
     */
    private boolean enablePullRefresh;

    public ContactSearchItemAdapter(Context context, Listener listener, List<ContactSearchResultModel> contactList) {
        this.contactList = contactList;
        this.mContext = context;
        this.mListener = listener;
    }

    /**
     * The returned int is the item type's numeric value, and onCreateViewHolder compares against
     * the same enum values. A null entry falls back to RecyclerView's default type 0.
     */
    @Override
    public int getItemViewType(int position) {
        if (contactList.get(position) != null) {
            return contactList.get(position).getType().getType();
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null when the view type matches none of the listed item types.
        RecyclerView.ViewHolder viewHolder = null;

        if (viewType == ContactSearchResultItemType.ITEM_TYPE_TITLE.getType()) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.hwmconf_contact_search_title_item, parent, false);
            viewHolder = new ContactSearchTitleViewHolder(view);
        } else if (viewType == ContactSearchResultItemType.ITEM_TYPE_SHOW_ALL_ENTERPRISE_CONTACT.getType()
                || viewType == ContactSearchResultItemType.ITEM_TYPE_SHOW_ALL_MINE_CONTACT.getType()
                || viewType == ContactSearchResultItemType.ITEM_TYPE_SHOW_ALL_ENTERPRISE_EXTERNAL.getType()
                || viewType == ContactSearchResultItemType.ITEM_TYPE_SHOW_ALL_PHONE_NUMBER.getType()
                || viewType == ContactSearchResultItemType.ITEM_TYPE_SHOW_ALL_PHONE_CONTACT.getType()) {
            // The five "show all" types share one layout. The viewType is captured by the click
            // handler so it can be turned back into the enum when reported.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.hwmconf_contact_search_root_item, parent, false);
            ContactSearchRootViewHolder rootViewHolder = new ContactSearchRootViewHolder(view);
            initRootItemViewClick(rootViewHolder, viewType);
            viewHolder = rootViewHolder;
        } else if (viewType == ContactSearchResultItemType.ITEM_TYPE_CONTENT.getType()
                || viewType == ContactSearchResultItemType.ITEM_TYPE_PHONE_NUMBER.getType()
                || viewType == ContactSearchResultItemType.ITEM_TYPE_PHONE_CONTACT.getType()) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.hwmconf_activity_contact_search_result_item, parent, false);
            ContactSearchContentViewHolder contentViewHolder = new ContactSearchContentViewHolder(view);
            // Only phone-number rows show the call button. Setting this at creation is enough
            // because RecyclerView reuses a holder only for the same view type.
            if (viewType == ContactSearchResultItemType.ITEM_TYPE_PHONE_NUMBER.getType()) {
                contentViewHolder.startCallImage.setVisibility(View.VISIBLE);
            }
            initContentItemViewClick(contentViewHolder, viewType);
            viewHolder = contentViewHolder;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Both the holder class and the model class are checked. If they disagree, the holder
        // keeps whatever it showed before.
        ContactSearchResultModel itemModel = contactList.get(position);
        if (holder instanceof ContactSearchTitleViewHolder) {
            if (itemModel instanceof ContactSearchItemTitleModel) {
                ContactSearchItemTitleModel contactSearchItemTitleModel = (ContactSearchItemTitleModel)itemModel;
                ((ContactSearchTitleViewHolder) holder).title.setText(contactSearchItemTitleModel.getTitle());
            }
        } else if (holder instanceof ContactSearchRootViewHolder) {
            if (itemModel instanceof ContactSearchItemRootModel) {
                initRootView((ContactSearchItemRootModel)itemModel, (ContactSearchRootViewHolder)holder);
            }
        } else if (holder instanceof ContactSearchContentViewHolder) {
            if (itemModel instanceof ContactSearchItemContentModel) {
                initContentView((ContactSearchItemContentModel)itemModel, (ContactSearchContentViewHolder)holder);
            }
        }
    }

    private void initRootItemViewClick(ContactSearchRootViewHolder rootViewHolder, int viewType) {
        rootViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Throttle
            public void onClick(View view) {
                // The position is read at click time rather than captured at bind, because rows
                // can move after binding. NO_POSITION means the item was removed or a layout is
                // pending, and the click is dropped.
                int position = rootViewHolder.getAdapterPosition();
                if (RecyclerView.NO_POSITION == position) {
                    HCLog.e(TAG, "NO_POSITION return");
                    return;
                }
                ContactSearchResultModel resultModel = contactList.get(position);
                if (resultModel instanceof ContactSearchItemRootModel) {
                    ContactSearchItemRootModel rootModel = (ContactSearchItemRootModel) resultModel;
                    // "Show all" is reported only when the row has a non-empty description, the
                    // same condition initRootView uses to make the description visible.
                    if (mListener != null && !TextUtils.isEmpty(rootModel.getDescription())) {
                        mListener.onShowAllClicked(ContactSearchResultItemType.valueOf(viewType));
                    }
                }
            }
        });
    }

    /**
     * Row clicks route by type: phone-contact rows go to onImageBtnClicked and content rows go to
     * onItemClicked. Phone-number rows only log, so for them only the call button acts.
     */
    private void initContentItemViewClick(ContactSearchContentViewHolder contentViewHolder, int viewType) {
        contentViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Throttle
            public void onClick(View view) {
                int position = contentViewHolder.getAdapterPosition();
                if (RecyclerView.NO_POSITION == position) {
                    HCLog.e(TAG, "NO_POSITION return");
                    return;
                }
                ContactSearchResultModel resultModel = contactList.get(position);
                if (mListener != null) {
                    if (viewType == ContactSearchResultItemType.ITEM_TYPE_PHONE_CONTACT.getType()) {
                        mListener.onImageBtnClicked(resultModel);
                    } else if (viewType == ContactSearchResultItemType.ITEM_TYPE_CONTENT.getType()) {
                        mListener.onItemClicked(resultModel);
                    } else {
                        HCLog.i(TAG, "phone number clicked doNothing");
                    }
                }
            }
        });

        // Attached for every content holder, but the button is made visible only for phone-number
        // rows in onCreateViewHolder.
        contentViewHolder.startCallImage.setOnClickListener(new View.OnClickListener() {
            @Override
            @Throttle
            public void onClick(View view) {
                int position = contentViewHolder.getAdapterPosition();
                if (RecyclerView.NO_POSITION == position) {
                    HCLog.e(TAG, "NO_POSITION return");
                    return;
                }
                ContactSearchResultModel resultModel = contactList.get(position);
                if (mListener != null) {
                    mListener.onImageBtnClicked(resultModel);
                }
            }
        });
    }

    private void initRootView(ContactSearchItemRootModel contactSearchItemRootModel, ContactSearchRootViewHolder rootViewHolder) {
        // Every view's visibility is set in both branches because holders are recycled. Without
        // the GONE branches, a line or description shown for an earlier row would remain.
        if (!TextUtils.isEmpty(contactSearchItemRootModel.getDescription())) {
            rootViewHolder.description.setText(contactSearchItemRootModel.getDescription());
            rootViewHolder.description.setVisibility(View.VISIBLE);
        } else {
            rootViewHolder.description.setVisibility(View.GONE);
        }

        if (contactSearchItemRootModel.isShowDividerTop()) {
            rootViewHolder.splitLine.setVisibility(View.VISIBLE);
        } else {
            rootViewHolder.splitLine.setVisibility(View.GONE);
        }

        if (contactSearchItemRootModel.isShowDividerBottom()) {
            rootViewHolder.divider.setVisibility(View.VISIBLE);
        } else {
            rootViewHolder.divider.setVisibility(View.GONE);
        }
    }

    private void initContentView(ContactSearchItemContentModel contactSearchItemContentModel, ContactSearchContentViewHolder contentViewHolder) {
        // 姓名部分
        String nameString = contactSearchItemContentModel.getName();
        // When the name is empty, the name TextView is not updated in this bind.
        if (!TextUtils.isEmpty(nameString)) {
            SpannableStringBuilder nameSpan = new SpannableStringBuilder(nameString);
            // The check is case-sensitive, and only the first occurrence is coloured. Example:
            // name "Zhang Wei" with key "Wei" gives index 6, so characters 6 to 8 are spanned (end
            // index 9).
            if (nameString.contains(mSearchKey)) {
                int index = nameString.indexOf(mSearchKey);
                nameSpan.setSpan(new ForegroundColorSpan(Color.rgb(13, 148, 255)), index, index + mSearchKey.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            contentViewHolder.name.setText(nameSpan);
        }
        // 描述部分(组织架构或者电话)
        if (!StringUtil.isEmptyOrNullStr(contactSearchItemContentModel.getDescription())) {
            contentViewHolder.description.setText(contactSearchItemContentModel.getDescription());
            contentViewHolder.description.setVisibility(View.VISIBLE);
        } else {
            contentViewHolder.description.setVisibility(View.GONE);
        }

        // me联系人部分
        contentViewHolder.meImage.setVisibility(
                contactSearchItemContentModel.getmContactDetail() != null
                        && ContactUtil.isSelfContact(contactSearchItemContentModel.getmContactDetail().getContactId()) ? View.VISIBLE
                        : View.GONE);

        // external 联系人部分
        contentViewHolder.external.setVisibility(
                contactSearchItemContentModel.getmContactDetail() != null
                        && contactSearchItemContentModel.getmContactDetail().isExternalContact() ? View.VISIBLE : View.GONE);

        // The detail may be null, for example for plain phone-number rows; the avatar lookup below
        // is skipped in that case.
        ContactDetailModel detail = contactSearchItemContentModel.getmContactDetail();
        // 查找头像
        String title = Pinyin.toPinyin(contactSearchItemContentModel.getName(), "");
        // The hard-terminal check comes first, so a hard-terminal detail gets "-" even on a
        // phone-number row, and phone-number rows otherwise get "&".
        if (detail != null && detail.isHardTerminal()) {
            title = "-";
        } else if (contactSearchItemContentModel.getType() == ContactSearchResultItemType.ITEM_TYPE_PHONE_NUMBER) {
            title = "&";
        }
        // A default circular header is always set first, so the row shows a placeholder until, or
        // unless, a local avatar bitmap arrives.
        CircleHeaderDefaultDrawable headerDefaultDrawable = new CircleHeaderDefaultDrawable(mContext, title,
                contactSearchItemContentModel.getName());
        contentViewHolder.avatarImage.setImageDrawable(headerDefaultDrawable);
        // A fresh token is created on every bind and stored as the ImageView's tag. A late result
        // is applied only if the tag is still this token, so a holder rebound to another row is
        // not overwritten.
        Object avatarToken = new Object();
        contentViewHolder.avatarImage.setTag(avatarToken);
        if (detail != null) {
            HeadPortraitInfoImpl.getInstance(Utils.getApp()).getAvatarPathLocal(detail.getAccount())
                    .observeOn(Foundation.getThreadHandle().getSubThreadSchedule()).map(path -> {
                        if (!TextUtils.isEmpty(path)) {
                            return BitmapFactory.decodeFile(path);
                        }
                        // An empty path maps to an Observable object as a plain value, not to a
                        // bitmap. The subscriber's instanceof Bitmap check then ignores it.
                        return Observable.empty();
                    }).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(bitmap -> {
                        if (bitmap instanceof Bitmap && contentViewHolder.avatarImage.getTag() == avatarToken) {
                            contentViewHolder.avatarImage.setImageBitmap((Bitmap) bitmap);
                        }
                    }, throwable -> HCLog.e(TAG, "decodeFile failed" + throwable));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return contactList == null ? 0 : contactList.size();
    }

    /**
     * Clears the shared list without notifying RecyclerView, so the caller must notify the adapter
     * afterwards for the screen to change.
     */
    public void clearContactList() {
        contactList.clear();
    }

    /**
     * The new key only affects rows bound after this call; rows already on screen keep their old
     * highlight until rebound.
     */
    public void setmSearchKey(String mSearchKey) {
        this.mSearchKey = mSearchKey;
    }

    public boolean isEnablePullRefresh() {
        return enablePullRefresh;
    }

    public void setEnablePullRefresh(boolean enablePullRefresh) {
        this.enablePullRefresh = enablePullRefresh;
    }

    static class ContactSearchTitleViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        ContactSearchTitleViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.hwmconf_contact_search_title);
        }
    }

    /**
     * splitLine follows the model's top-divider flag and divider follows its bottom-divider flag.
     */
    static class ContactSearchRootViewHolder extends RecyclerView.ViewHolder {
        TextView description;
        View splitLine;
        View divider;

        ContactSearchRootViewHolder(View itemView) {
            super(itemView);
            description = itemView.findViewById(R.id.hwmconf_contact_search_root_description);
            splitLine = itemView.findViewById(R.id.hwmconf_contact_search_splitline);
            divider = itemView.findViewById(R.id.hwmconf_contact_search_root_divider);
        }
    }

    /**
     * Views are looked up once in the constructor and reused across binds. meImage and external
     * are toggled per bind from the contact detail, and startCallImage is made visible only at
     * creation.
     */
    static class ContactSearchContentViewHolder extends RecyclerView.ViewHolder {
        // 联系人名称
        TextView name;

        // 描述(组织架构或者电话)
        TextView description;

        // 头像
        ImageView avatarImage;

        // me相关
        ImageView meImage;

        // 拨号
        ImageView startCallImage;

        // external 联系人
        TextView external;

        ContactSearchContentViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.hwmconf_contact_search_result_item_name);
            description = itemView.findViewById(R.id.hwmconf_contact_search_result_item_description);
            avatarImage = itemView.findViewById(R.id.hwmconf_contact_search_result_item_avatar);
            meImage = itemView.findViewById(R.id.hwmconf_contact_search_result_item_me);
            startCallImage = itemView.findViewById(R.id.hwmconf_contact_search_result_item_image);
            external = itemView.findViewById(R.id.hwmconf_contact_search_result_item_external);
        }
    }

    /**
     * Callbacks run on the main thread from click handlers. Apart from onShowAllClicked, which
     * gets the "show all" row's type, each receives the model at the clicked row's current
     * position.
     */
    public interface Listener {
        void onItemClicked(ContactSearchResultModel contactResultModel);

        void onImageBtnClicked(ContactSearchResultModel contactResultModel);

        /**
         * The type comes from the viewType captured when the holder was created, converted back
         * through ContactSearchResultItemType.valueOf.
         */
        void onShowAllClicked(ContactSearchResultItemType itemType);
    }
}
