/*
 * Adapter for a list of color rows. Each row is a plain View of full width and fixed height whose
 * background is the color int at that position.
 */
package com.huawei.hwmconf.presentation.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * The pen colors of the annotation color picker, one row of the color each.
 */
public class ColorPickAdapter extends BaseAdapter {
    /**
     * Kept as given, not copied. A null list yields an empty adapter, so getItem and getView are
     * then never reached.
     */
    private final List<Integer> colors;
    private final Context context;

    public ColorPickAdapter(List<Integer> colors, Context context) {
        this.colors = colors;
        this.context = context;
    }

    @Override
    public int getCount() {
        return colors == null ? 0 : colors.size();
    }

    @Override
    public Integer getItem(int position) {
        return colors.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = new View(context);
            // 32 dp in pixels, truncated: at density 2.75 this is 88 px.
            int height = (int) (32 * context.getResources().getDisplayMetrics().density);
            view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
        }
        // Set on both new and recycled views, since a recycled row still shows its old color.
        view.setBackgroundColor(colors.get(position));
        return view;
    }
}
