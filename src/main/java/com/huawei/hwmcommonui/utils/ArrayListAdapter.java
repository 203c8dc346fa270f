/*
 * Base list adapter that serves items from a held List and leaves row views to subclasses; setList
 * swaps in a new list and refreshes attached views.
 */
package com.huawei.hwmcommonui.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class ArrayListAdapter<T> extends BaseAdapter {

    private LayoutInflater mInflater;

    private List<T> mList;

    public ArrayListAdapter(Context context) {
        this(context, null);
    }

    public ArrayListAdapter(Context context, List<T> list) {
        mInflater = LayoutInflater.from(context);

        mList = list;
    }

    public LayoutInflater getLayoutInflater() {
        return mInflater;
    }


    public List<T> getData() {
        return mList;
    }

    public void setList(List<T> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    public T getItem(int position) {
        // A null list or a position at or past the end yields null rather than an exception.
        if (mList == null || position >= mList.size()) {
            return null;
        }

        return mList.get(position);
    }

    /**
     * The id is just the position, so ids do not follow items across setList.
     */
    public long getItemId(int position) {
        return position;
    }
}
