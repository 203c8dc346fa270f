/*
 * Pager adapter over two parallel lists, fragments and titles, which the caller replaces together
 * with setData; there may be fewer titles than fragments.
 */
package com.huawei.hwmconf.presentation.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of fragments with a title each; a title can be changed by page index.
 */
public class FragmentAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public FragmentAdapter(FragmentManager fm) {
        // Only the current page's fragment is resumed; the others stay at most started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    /**
     * Copies both lists, so later changes to the caller's lists are not seen.
     */
    public void setData(List<Fragment> fragmentList, List<String> titleList) {
        fragments.clear();
        fragments.addAll(fragmentList);
        titles.clear();
        titles.addAll(titleList);
        notifyDataSetChanged();
    }

    public void setPageTitle(int index, String title) {
        // An out-of-range index is ignored without error.
        if (index >= 0 && index < titles.size()) {
            titles.set(index, title);
            notifyDataSetChanged();
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Pages past the end of the titles list get an empty title.
        return position < titles.size() ? titles.get(position) : "";
    }
}
