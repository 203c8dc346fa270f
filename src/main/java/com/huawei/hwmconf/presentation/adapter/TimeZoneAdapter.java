/*
 * Backs a ListView of time zone strings shown as CheckedTextView rows, where only the row at
 * checkedPos is checked. updateCheckedTimeZonePos stores the position and refreshes the list,
 * while setCheckedAtPosition only stores it, so the check mark moves on the next redraw.
 */
package com.huawei.hwmconf.presentation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.huawei.hwmmobileconfui.R;

import java.util.List;

public class TimeZoneAdapter extends BaseAdapter {

    private Context context;
    private List<String> list;
    /**
     * -1 matches no row; the constructor overwrites it with the caller's value.
     */
    private int checkedPos = -1;
    /**
     * Reassigned on every getView call, so it holds only the most recently bound row.
     */
    private ViewHolder viewHolder;

    /**
     * TimeZoneAdapter
     *
     * @param context     context
     * @param list        list
     * @param mCheckedPos checkedPos
     */
    public TimeZoneAdapter(Context context, List<String> list, int mCheckedPos) {
        this.context = context;
        this.list = list;
        this.checkedPos = mCheckedPos;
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
        // Every row reports id 0.
        return 0;
    }

    public void updateCheckedTimeZonePos(int checkedPos) {
        this.checkedPos = checkedPos;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // This new holder is thrown away when convertView is reused, because the tagged holder
        // replaces it.
        viewHolder = new ViewHolder();

        if (convertView == null) {

            // Inflated with a null root, so the root's layout parameters from the XML are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.hwmconf_time_zone_item, null);
            viewHolder.checkedTextView = convertView.findViewById(R.id.timezone_item);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.checkedTextView.setText(list.get(position));
        // 文本显示的状态
        if (checkedPos == position) {
            viewHolder.checkedTextView.setChecked(true);
        } else {
            viewHolder.checkedTextView.setChecked(false);
        }

        return convertView;
    }

    /**
     * setCheckedAtPosition
     *
     * @param checkedAtPosition checkedAtPosition
     */
    public void setCheckedAtPosition(int checkedAtPosition) {
        // No notifyDataSetChanged here; visible rows update only when they are next drawn.
        this.checkedPos = checkedAtPosition;
    }

    class ViewHolder {
        CheckedTextView checkedTextView;
    }
}
