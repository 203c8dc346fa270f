/*
 * Adapter that shows selected contacts as avatar-and-name cells in a grid. It keeps the caller's
 * full list and a separate display list, which is rebuilt on every notifyDataSetChanged. When
 * collapsed, only the last row of up to five entries is displayed. getView picks a placeholder
 * drawable by which numbers the contact has. Otherwise it draws an initial-based drawable, then
 * loads the locally stored avatar on a worker thread and applies it on the main thread if the cell
 * still shows the same contact.
 */
package com.huawei.contact.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.github.promeg.pinyinhelper.Pinyin;
import com.huawei.contact.model.ContactModel;
import com.huawei.contact.view.AddContactGridView;
import com.huawei.hwmbiz.contact.api.impl.HeadPortraitInfoImpl;
import com.huawei.hwmclink.R;
import com.huawei.hwmcommonui.ui.drawable.CircleHeaderDefaultDrawable;
import com.huawei.hwmcommonui.ui.view.CircleImageView;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmlogger.HCLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class AddContactItemAdapter extends BaseAdapter {
    private static final String TAG = AddContactItemAdapter.class.getSimpleName();

    /**
     * The display list that getCount and getItem read. It stays empty until getDataSources runs,
     * directly or through notifyDataSetChanged.
     */
    private List<ContactModel> contactsData = new ArrayList<>();

    /**
     * The caller's list, held by reference, so the caller's later edits appear after the next
     * refresh.
     */
    private List<ContactModel> contactList;

    private boolean isExpanded;

    private Context mContext;

    public AddContactItemAdapter(Context context, List data) {
        mContext = context;
        this.contactList = data;
    }

    @Override
    public int getCount() {
        return contactsData.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void notifyDataSetChanged() {
        // The display list is rebuilt before the base notification so that redrawn cells read
        // current data.
        getDataSources();
        super.notifyDataSetChanged();
    }

    public List<ContactModel> getDataSources() {
        contactsData.clear();
        int length = contactList.size();
        if (!isExpanded) {
            if (length > 5) {
                // collapsed: only the last (partial or full) row of five is shown
                int newLength = length % 5;
                // A full last row gives a remainder of zero. For example, 12 contacts gives 12 % 5
                // = 2, showing items 10 to 11, while 10 contacts gives 0, which becomes 5, showing
                // items 5 to 9.
                if (newLength == 0) {
                    newLength = 5;
                }
                contactsData.addAll(contactList.subList(length - newLength, length));
            } else {
                contactsData.addAll(contactList);
            }
        } else {
            contactsData.addAll(contactList);
        }
        return contactsData;
    }

    /**
     * Returns the index in the full list, not the display list: a null argument gives 0, and a
     * contact not in the list gives -1.
     */
    public int getItemPosition(ContactModel contactModel) {
        if (contactModel == null) {
            return 0;
        }
        return contactList.indexOf(contactModel);
    }

    @Override
    public ContactModel getItem(int position) {
        return contactsData.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContactModel contactModel = getItem(position);
        AddContactHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.hwmconf_contact_add_selected_item,
                    parent, false);
            viewHolder = new AddContactHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AddContactHolder) convertView.getTag();
        }

        // During the grid's measuring pass the cell is returned without binding, so it keeps
        // whatever it showed before.
        if (parent instanceof AddContactGridView) {
            AddContactGridView addContactGridView = (AddContactGridView) parent;
            if (addContactGridView.isOnMeasure()) {
                return convertView;
            }
        }

        viewHolder.name.setText(contactModel.getName());
        viewHolder.boundContact = contactModel;
        // The separator is visible from position 5 onward, meaning on every row after the first.
        viewHolder.splitView.setVisibility(position >= 5
                ? View.VISIBLE : View.GONE);
        // A contact with a mobile number gets a fixed "&" placeholder, and no avatar lookup is
        // made.
        if (!TextUtils.isEmpty(contactModel.getMobileNumber())) {
            CircleHeaderDefaultDrawable drawable = new CircleHeaderDefaultDrawable(mContext,
                    "&", contactModel.getName());
            viewHolder.avatarImage.setImageDrawable(drawable);
            return convertView;
        }
        // A contact with neither a mobile nor a SIP number gets a fixed "@" placeholder.
        if (TextUtils.isEmpty(contactModel.getMobileNumber()) && TextUtils.isEmpty(contactModel.getSipNumber())) {
            CircleHeaderDefaultDrawable drawable = new CircleHeaderDefaultDrawable(mContext,
                    "@", contactModel.getName());
            viewHolder.avatarImage.setImageDrawable(drawable);
            return convertView;
        }
        // The remaining contacts have a SIP number; their drawable is built from the pinyin of the
        // name, joined with no separator.
        CircleHeaderDefaultDrawable drawable = new CircleHeaderDefaultDrawable(mContext,
                Pinyin.toPinyin(contactModel.getName(), ""), contactModel.getName());
        if (TextUtils.isEmpty(contactModel.getAccount())) {
            viewHolder.avatarImage.setImageDrawable(drawable);
            HCLog.e(TAG, "empty account");
            return convertView;
        }
        // The tag holds the account whose bitmap was last applied, so a rebind for the same
        // account keeps that bitmap instead of dropping back to the placeholder while reloading.
        if (!contactModel.getAccount().equals(viewHolder.avatarImage.getTag())) {
            viewHolder.avatarImage.setImageDrawable(drawable);
        }
        // An empty path maps to a non-Bitmap marker object, which the subscriber ignores through
        // its instanceof check.
        HeadPortraitInfoImpl.getInstance(Utils.getApp()).getAvatarPathLocal(contactModel.getAccount())
                .observeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                .map(imagePath -> TextUtils.isEmpty(imagePath) ? Observable.empty()
                        : BitmapFactory.decodeFile(imagePath))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bitmap -> {
                    // The holder may have been recycled for another contact before the bitmap
                    // arrives; the identity check drops such stale results.
                    if (bitmap instanceof Bitmap && viewHolder.boundContact == contactModel) {
                        viewHolder.avatarImage.setImageBitmap((Bitmap) bitmap);
                        viewHolder.avatarImage.setTag(contactModel.getAccount());
                    }
                }, throwable -> HCLog.e(TAG, "decodeFile failed" + throwable));
        return convertView;
    }

    /**
     * Takes effect only on the next getDataSources or notifyDataSetChanged call.
     */
    public void setExpanded(boolean isExpand) {
        this.isExpanded = isExpand;
    }

    static class AddContactHolder {
        CircleImageView avatarImage;

        TextView name;

        View splitView;

        /**
         * Set on every full bind so that the asynchronous avatar load can tell whether this cell
         * still shows its contact.
         */
        ContactModel boundContact;

        AddContactHolder(View view) {
            name = view.findViewById(R.id.hwmconf_contact_add_selected_item_name);
            avatarImage = view.findViewById(R.id.hwmconf_contact_add_selected_item_avatar);
            splitView = view.findViewById(R.id.hwmconf_contact_add_selected_item_split);
        }
    }
}
