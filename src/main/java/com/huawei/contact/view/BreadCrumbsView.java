/*
 * Shows a horizontally scrolling breadcrumb trail of departments built from tabList. addTab
 * appends and rebuilds the row, while insertTab, clearTab and reverseOrder change only the list,
 * so their changes appear at the next rebuild. Each rebuild renumbers the tabs, marks the last one
 * as current, adds padding spacers and scrolls to the end when the trail is wider than the screen.
 * Clicking an earlier crumb cuts the list back to it, rebuilds, and notifies the OnTabListener.
 */
package com.huawei.contact.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.huawei.hwmclink.R;
import com.huawei.hwmfoundation.callback.HwmCallback;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmlogger.HCLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BreadCrumbsView extends FrameLayout implements HwmCallback {

    private static final String TAG = BreadCrumbsView.class.getSimpleName();

    private OnTabListener onTabListener;

    private HorizontalScrollView horizontalScrollView;

    private LinearLayout breadCrumbsLayout;

    private Context mContext;

    /**
     * Order is trail order from root to current; each tab's index and current flag are rewritten
     * by every rebuild.
     */
    private List<TabDept> tabList = new ArrayList<>();

    public BreadCrumbsView(Context context) {
        super(context);
        init(context);
    }

    public BreadCrumbsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BreadCrumbsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public BreadCrumbsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        View view = inflate(context, R.layout.hwmconf_breadcrumbs_container, null);
        breadCrumbsLayout = view.findViewById(R.id.hwmconf_breadcrombs_layout);
        horizontalScrollView = view.findViewById(R.id.horizontalscrollview);
        horizontalScrollView.setScrollBarSize(0);
        addView(view);
    }

    private void addTab(TabDept tabDept) {
        tabList.add(tabDept);
        updateData();
    }

    /**
     * Appends without rebuilding, so a batch of tabs can be added before a single rebuild is
     * triggered by addTab or a click.
     */
    public void insertTab(String deptName, String deptCode) {
        TabDept newTab = new TabDept();
        newTab.setDeptName(deptName);
        newTab.setDepCode(deptCode);
        tabList.add(newTab);
    }

    public void addTab(String deptName, String deptCode) {
        TabDept tabDept = new TabDept();
        tabDept.setDeptName(deptName);
        tabDept.setDepCode(deptCode);
        addTab(tabDept);
    }

    public void clearTab() {
        tabList.clear();
    }

    private void updateData() {
        // The rebuild is sent to the Android main thread, so the view changes run on the UI thread
        // whichever thread calls addTab; errors are only logged.
        Observable.just(true).observeOn(AndroidSchedulers.mainThread()).subscribe(aBoolean -> {
            breadCrumbsLayout.removeAllViews();
            int size = tabList.size();
            for (int i = 0; i < tabList.size(); i++) {
                TabDept tab = tabList.get(i);
                BreadCrumbsItem breadCrumbsItem = new BreadCrumbsItem(mContext);
                // Index is the tab's position at this rebuild, which onSuccess later uses to
                // truncate the list.
                tab.setIndex(i);
                tab.setCurrent(i == (size - 1));
                breadCrumbsItem.setTabDept(tab);
                breadCrumbsItem.setBreadCrumbsItemCallback(this);
                breadCrumbsItem.measure(0, 0);
                breadCrumbsLayout.addView(breadCrumbsItem);
            }
            calcScrollViewPosition();
        }, throwable -> HCLog.e(TAG, throwable.toString()));
    }

    private void calcScrollViewPosition() {
        int width = 0;
        // The count is taken before the spacers are added below, so it counts only breadcrumb
        // items.
        int total = breadCrumbsLayout.getChildCount();
        for (int i = 0; i < total; i++) {
            View child = breadCrumbsLayout.getChildAt(i);
            child.measure(0, 0);
            width = width + child.getMeasuredWidth();
        }
        // The needed width is the items plus 32 dp for the two 16 dp spacers; items totalling 1200
        // pixels at density 3 need 1296.
        int distance = (int) (width + 32 * LayoutUtil.getScreenDensity());
        int horizontalWidth = LayoutUtil.getScreenWidth(mContext);

        View lastView = new View(mContext);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);
        layoutParams.width = (int) (16 * LayoutUtil.getScreenDensity());
        lastView.setLayoutParams(layoutParams);

        View firstView = new View(mContext);
        ViewGroup.LayoutParams layoutParams1 = new ViewGroup.LayoutParams(-1, -1);
        layoutParams1.width = (int) (16 * LayoutUtil.getScreenDensity());
        firstView.setLayoutParams(layoutParams1);

        // A 16 dp spacer is placed before the first crumb, and a matching one after the last
        // unless only one crumb is shown.
        breadCrumbsLayout.addView(firstView, 0);

        if (layoutParams.width > 0) {
            // item==1不需要距离屏幕右边距离
            if (total == 1) {
                return;
            }
            breadCrumbsLayout.addView(lastView);
        }

        // When the trail fits the screen it is left unscrolled; otherwise, with 1296 needed on a
        // 1080 pixel wide screen, it scrolls by 216 pixels.
        if (horizontalWidth >= distance) {
            return;
        }
        int scrollX = distance - horizontalWidth;
        // 内容超出屏幕宽度时滚动到末尾
        horizontalScrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                horizontalScrollView.smoothScrollTo(scrollX, 0);
            }
        }, 0);

    }

    public void setOnTabListener(OnTabListener onTabListener) {
        this.onTabListener = onTabListener;
    }

    /**
     * Reverses only the list; call it before a rebuild when the tabs were collected from the
     * current department up to the root.
     */
    public void reverseOrder() {
        if (null != tabList) {
            Collections.reverse(tabList);
        }
    }

    @Override
    public void onSuccess(Object data) {
        if (data instanceof TabDept) {
            TabDept tabDept = (TabDept) data;
            // Keeps tabs 0 through index, so clicking B in A, B, C, D leaves A, B with B as the
            // new current tab.
            int index = tabDept.getIndex();
            tabList = tabList.subList(0, index + 1);
            updateData();
            // onTabListener is called without a null check, so it must be set before any crumb can
            // be clicked.
            onTabListener.onActivated(tabDept);
        }
    }

    @Override
    public void onFailed(int errorCode, String errorMessage) {

    }

    public interface OnTabListener {
        void onActivated(TabDept tab);
    }

    /**
     * Holds one crumb's department name and code; index and current are set by updateData and are
     * not meant to be set by callers.
     */
    public static class TabDept {
        private String deptName;

        private String depCode;

        private int index;

        private boolean current = false;

        public boolean isCurrent() {
            return current;
        }

        public void setCurrent(boolean current) {
            this.current = current;
        }

        public String getDeptName() {
            return deptName;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }

        public String getDepCode() {
            return depCode;
        }

        public void setDepCode(String depCode) {
            this.depCode = depCode;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }
    }

}
