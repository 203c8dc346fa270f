/*
 * Shows a scrollable, grouped list of countries with their dialing codes, backed by one list that
 * the adapter, section headers, scroll handler and side index all read by position. init connects
 * the RecyclerView, adapter and SectionDecoration to that list. getCountryList then fills it from
 * a string-array resource plus four common entries, sorts it, rebuilds the side index and notifies
 * the adapter. Tapping a row sends its code to the Listener, scrolling moves the side bar's
 * highlighted letter, and touching a side-bar letter jumps to that section. setListener must be
 * called before any row is tapped, because the click handler calls the listener without a null
 * check, and the side-bar touch handling is only installed there.
 */
package com.huawei.hwmconf.presentation.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.promeg.pinyinhelper.Pinyin;
import com.huawei.hwmcommonui.ui.view.ComponentHelper;
import com.huawei.hwmcommonui.utils.DensityUtil;
import com.huawei.hwmconf.presentation.adapter.CountryAdapter;
import com.huawei.hwmconf.presentation.model.CountrySortModel;
import com.huawei.hwmconf.presentation.util.CountryComparator;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选择国家码页面
 */
public class CountryCode extends FrameLayout {
    private RecyclerView mCountryListView;
    private SideBar mSideBar;

    /**
     * The same list object is handed to the adapter and read by the group, click and scroll
     * callbacks, so positions in all of them refer to this list.
     */
    private List<CountrySortModel> mAllCountryList;
    private CountryAdapter countryAdapter;
    private LinearLayoutManager linearLayoutManager;


    private CountryComparator pinyinComparator;

    private Listener mListener;
    private ComponentHelper componentHelper = new ActualHelper(this);

    private static final String TAG = "CountryCode";

    public CountryCode(Context context) {
        super(context);
        init(context);
    }

    public CountryCode(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CountryCode(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public CountryCode(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.hwmconf_country_code_layout, this,
                false);
        this.addView(view);
        mCountryListView = findViewById(R.id.conf_country_list);
        mSideBar = findViewById(R.id.hwmconf_sidebar);
        mAllCountryList = new ArrayList<>();
        pinyinComparator = new CountryComparator();
        countryAdapter = new CountryAdapter(mAllCountryList);
        mCountryListView.setAdapter(countryAdapter);
        linearLayoutManager = new LinearLayoutManager(context);
        mCountryListView.setLayoutManager(linearLayoutManager);
        // The decoration sizes are converted from dp and sp into pixels for the current screen
        // density before use.
        mCountryListView.addItemDecoration(new SectionDecoration(context, DensityUtil.dp2px(
                context, 30),
                DensityUtil.sp2px(context, 14.0f),
                DensityUtil.dp2px(context, 16), new SectionDecoration.GroupListener() {
            @Override
            public String groupName(int position) {
                // Positions outside the list get an empty group name. For example, with 5 entries,
                // positions -1 and 5 both return "".
                if (position < 0 || position > (mAllCountryList.size() - 1)) {
                    return "";
                } else {
                    return mAllCountryList.get(position).sortLetters;
                }
            }
        }));
        countryAdapter.setOnItemClickListener((view1, position) -> {
            // The position comes from the adapter and indexes mAllCountryList directly, which
            // holds only while the adapter shows this list in the same order.
            String countryCode = mAllCountryList.get(position).countryNumber;
            mListener.onSelectCountryCode(countryCode);
        });

        mCountryListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // findFirstVisibleItemPosition returns -1 when nothing is laid out, which the
                // range check below filters out. Only the first character of sortLetters is sent
                // to the side bar.
                int pos = linearLayoutManager.findFirstVisibleItemPosition();
                if (pos >= 0 && pos < mAllCountryList.size()) {
                    mSideBar.setChooseLetter(mAllCountryList.get(pos).sortLetters.charAt(0) + "");
                }
            }
        });
    }

    public void setListener(Listener listener) {
        this.mListener = listener;
        mSideBar.setOnTouchingLetterChangedListener((letter) -> {
            char headChar = letter.charAt(0);
            // A position of -1 is treated as "no section for this letter", and the list stays
            // where it is. Otherwise an offset of 0 puts the section's first row at the top.
            int position = countryAdapter.getPositionForSection(headChar);
            if (position != -1) {
                LinearLayoutManager manager = (LinearLayoutManager) mCountryListView.getLayoutManager();
                manager.scrollToPositionWithOffset(position, 0);
            }
        });
    }

    public void getCountryList() {
        String[] countryLists = getResources()
                .getStringArray(com.huawei.cloudlink.permission.R.array.hwmconf_country_code_list);
        for (String country : countryLists) {
            // The '*' is escaped because split takes a regex. An entry without '*' yields one
            // element and is skipped. An entry beginning with '*' yields an empty name, and the
            // charAt(0) below then throws.
            String[] nameAndNumber = country.split("\\*");
            if (nameAndNumber.length > 1) {
                String name = nameAndNumber[0];
                String number = nameAndNumber[1].trim();

                // The sort letter is the first letter of the pinyin for the name's first
                // character, and only the number is trimmed. The list is not cleared first, so
                // each call to this method adds every entry again.
                CountrySortModel sortModel = new CountrySortModel(Pinyin.toPinyin(name.charAt(0))
                        .substring(0, 1), name, number);
                mAllCountryList.add(sortModel);
            }
        }
        // Name and code are joined with a '*', so the split below yields the name and the number
        // for each of these entries.
        String[] commonUseCountry = {
                Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_china) + "*+86",
                Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_hongkong) + "*+852",
                Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_taiwan) + "*+886",
                Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_america) + "*+1"};
        for (String commonCountry : commonUseCountry) {
            String[] nameAndNumber = commonCountry.split("\\*");
            if (nameAndNumber.length > 1) {
                String name = nameAndNumber[0];
                String number = nameAndNumber[1];
                // All four common entries share this one resource string as their sortLetters, so
                // they form a single group in the decoration and the side index.
                String sortLetters = Utils.getResContext()
                        .getString(com.huawei.cloudlink.permission.R.string.hwmconf_common_use_country);
                CountrySortModel sortModel = new CountrySortModel(sortLetters, name, number);
                mAllCountryList.add(sortModel);
            }
        }
        // Sorting must come before refreshSideBar, because the side index takes its letter order
        // from the list order.
        Collections.sort(mAllCountryList, pinyinComparator);
        refreshSideBar();
        countryAdapter.notifyDataSetChanged();
    }

    public ComponentHelper getComponentHelper() {
        return componentHelper;
    }

    public interface Listener {
        void onSelectCountryCode(String code);
    }

    class ActualHelper extends ComponentHelper {
        public ActualHelper(View componentView) {
            super(componentView);
        }

        @Override
        public String getTitle() {
            return Utils.getResContext()
                    .getString(com.huawei.cloudlink.permission.R.string.hwmconf_select_country_code);
        }
    }

    private void refreshSideBar() {
        if (mSideBar != null) {
            List<String> list = new ArrayList<>();
            for (int i = 0; i < mAllCountryList.size(); i++) {
                // Collects each distinct first character in list order. For example, sortLetters
                // A, A, B, C, C give the index [A, B, C]. An empty sortLetters would throw here.
                char indexChar = mAllCountryList.get(i).sortLetters.charAt(0);
                if (!list.contains(indexChar + "")) {
                    list.add(indexChar + "");
                }
            }
            // Hands the side-bar update to the main-thread scheduler, so it takes effect after the
            // scheduler runs it rather than before getCountryList returns. Any error is logged
            // rather than thrown.
            Observable.just(true)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            aBoolean -> {
                                mSideBar.setAlphabetArray(list);
                            },
                            throwable -> HCLog.e(TAG, throwable.toString())
                    );
        }
    }
}
