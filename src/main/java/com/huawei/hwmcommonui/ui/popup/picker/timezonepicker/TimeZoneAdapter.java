/*
 * Adapts a list of strings for a ListView, showing each one in a checkable row and checking only
 * the row whose index equals the stored checked position. getView reuses recycled rows through a
 * ViewHolder kept in the view tag. setCheckedAtPosition only changes the stored index, so the
 * caller must then call notifyDataSetChanged for the rows to redraw.
 */
package com.huawei.hwmcommonui.ui.popup.picker.timezonepicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.mapp.hccommonui.R;

import java.util.List;

public class TimeZoneAdapter extends BaseAdapter {
    private Context context;

    private List<String> list;

    private ViewHolder viewHolder;

    /**
     * Rows have indexes of 0 or more, so the default of -1 leaves every row unchecked.
     */
    private int checkedPos = -1;

    class ViewHolder {
        private CheckedTextView checkedTextView;
    }

    public TimeZoneAdapter(Context context, List<String> list, int checkedPos) {
        this.context = context;
        this.list = list;
        this.checkedPos = checkedPos;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public String getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart; only the position identifies a
        // row.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        // A fresh holder is built on each call, but on reuse it is replaced by the one stored in
        // the recycled view's tag.
        viewHolder = new ViewHolder();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.hwmconf_comui_popupwindow_timezone_item, null);
            viewHolder.checkedTextView = convertView.findViewById(R.id.timezone_item);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.checkedTextView.setText(list.get(position));
        // Both branches are needed because a recycled row may still hold the checked state of the
        // row it showed before.
        if (checkedPos == position) {
            viewHolder.checkedTextView.setChecked(true);
        } else {
            viewHolder.checkedTextView.setChecked(false);
        }
        return convertView;
    }

    public void setCheckedAtPosition(int checkedPos) {
        this.checkedPos = checkedPos;
    }
}
