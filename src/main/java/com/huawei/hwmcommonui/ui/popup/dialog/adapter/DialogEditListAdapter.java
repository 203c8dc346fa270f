/*
 * Renders a list of strings as dialog rows, each with a delete icon; an empty or null string
 * becomes a single clear-history row instead. getView inflates a row or reuses one through the
 * ViewHolder kept in the view tag. A delete click removes the row's string from the adapter's
 * data, invalidates the list, then reports the string to the callback set with setCallback.
 */
package com.huawei.hwmcommonui.ui.popup.dialog.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.hwmcommonui.ui.popup.dialog.interfacees.DialogEditListItemClick;
import com.huawei.hwmcommonui.utils.ArrayListAdapter;
import com.mapp.hccommonui.R;

public class DialogEditListAdapter extends ArrayListAdapter<String> implements Filterable {

    /**
     * Optional listener told which string was removed; while it is null, rows are still removed
     * but nobody is notified.
     */
    private DialogEditListItemClick callback;

    public DialogEditListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final String item = getItem(position);
        ViewHolder holder;
        // Row views are recycled, so the holder is built once per inflated view and fetched again
        // from the tag afterwards.
        if (view == null) {
            view = getLayoutInflater()
                    .inflate(R.layout.hwmconf_dialog_edit_list_item, parent, false);
            holder = new ViewHolder();
            holder.clearHistory = view.findViewById(R.id.dialog_edit_list_clear_history);
            holder.textView = view.findViewById(R.id.dialog_edit_list_name);
            holder.clear = view.findViewById(R.id.dialog_edit_list_clear);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Visibility is set in both branches because a recycled view may come from the other kind
        // of row.
        if (TextUtils.isEmpty(item)) {
            holder.clearHistory.setVisibility(View.VISIBLE);
            holder.textView.setVisibility(View.GONE);
            holder.clear.setVisibility(View.GONE);
            holder.clearHistory.setText(com.huawei.cloudlink.permission.R.string.hwmconf_joinconf_clear_nickname);
        } else {
            holder.textView.setText(item);
            holder.clearHistory.setVisibility(View.GONE);
            holder.textView.setVisibility(View.VISIBLE);
            holder.clear.setVisibility(View.VISIBLE);
        }
        // The listener is bound again on every call because a recycled row may now show a
        // different item. The data is changed before the list is invalidated, so the redraw no
        // longer shows the removed string.
        holder.clear.setOnClickListener(v -> {
            getData().remove(item);
            notifyDataSetInvalidated();
            if (callback != null) {
                callback.onClearClicked(item);
            }
        });
        return view;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                return null;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

            }
        };
    }

    private static class ViewHolder {
        TextView clearHistory;
        TextView textView;
        ImageView clear;
    }

    public void setCallback(DialogEditListItemClick callback) {
        this.callback = callback;
    }
}
