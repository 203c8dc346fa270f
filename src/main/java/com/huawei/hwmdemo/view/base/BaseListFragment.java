/*
 * Subclasses supply the entries and the click handling. onCreateView builds a plain text list from
 * each entry's name and sends a tap back with the same position and entry.
 */
package com.huawei.hwmdemo.view.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.huawei.hwmdemo.R;
import com.huawei.hwmdemo.model.ApiPageModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of the demo's functions by name; a click hands the entry to the subclass.
 */
public abstract class BaseListFragment extends Fragment {
    public abstract List<ApiPageModel> getItems();

    public abstract void handleItemClick(int position, ApiPageModel item);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.demo_api_list, container, false);
        ListView listView = rootView.findViewById(R.id.demo_api_list);
        // getItems is called once per view creation, and the click handler uses this captured
        // list, so a tapped position always matches the name shown even if getItems would later
        // return a different list.
        List<ApiPageModel> items = getItems();
        List<String> names = new ArrayList<>();
        for (ApiPageModel item : items) {
            names.add(item.name);
        }
        listView.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener((parent, view, position, id) -> handleItemClick(position, items.get(position)));
        return rootView;
    }
}
