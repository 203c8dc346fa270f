/*
 * Adapter base that holds back notifyDataSetChanged while its ListView is scrolling and replays
 * one deferred notify when scrolling returns to idle. setListView puts OnFluentScrollListener on
 * the list; it keeps the listener it found in mOnScrollListener and forwards every scroll callback
 * to it. The scroll listener records the scroll state and the first visible row. On idle it runs
 * onLoadForEach, which passes each visible non-header row's adapter position to onLoadForView and
 * stops early if scrolling resumes. notifyDataSetChanged reads the same state to decide whether to
 * notify now or only set needNotifyDataSetChanged.
 */
package com.huawei.hwmchat.view.adapter;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.huawei.hwmchat.util.InvokeUtil;
import com.huawei.hwmlogger.HCLog;

public abstract class FluentAdapter extends SingleUpdateAdapter {
    private static final String TAG = "FluentAdapter";

    // 延后ListView滚动状态SCROLLING，通知UI更新的所有操作
    // 规则：延后执行最后一次通知
    private boolean needNotifyDataSetChanged = false;
    // 上一次滚动状态时所在的首屏位置
    private int mFirstVisibleItem = 0;
    // 上一次滚动状态
    private int lastScrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;

    /**
     * The ListView's previous scroll listener, captured in setListView. Each callback is forwarded
     * to it after this class's own bookkeeping.
     */
    private AbsListView.OnScrollListener childScrollListener;

    protected ListView mListView;

    public void setListView(ListView listview) {
        mListView = listview;
        // Clearing the flag stops a deferral made for an earlier list from firing on this one.
        // Every immediate notify clears it too.
        needNotifyDataSetChanged = false;
        // Must come after any setOnScrollListener the caller wants kept. Only the listener present
        // now is captured, and a later setOnScrollListener replaces the fluent listener.
        addOnScrollListener();
    }

    private void addOnScrollListener() {
        if(mListView == null){
            return;
        }
        childScrollListener = null;
        Object obj = InvokeUtil.getField(mListView, "mOnScrollListener");
        if(obj instanceof AbsListView.OnScrollListener){
            childScrollListener = (AbsListView.OnScrollListener) obj;
        }
        mListView.setOnScrollListener(new OnFluentScrollListener());
    }
 
    public boolean isScrollIdle() {
        return lastScrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
    }
 
    public boolean isScrollTouch() {
        return AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == lastScrollState;
    }

    public boolean isScrollFling() {
        return AbsListView.OnScrollListener.SCROLL_STATE_FLING == lastScrollState;
    }
 
    private boolean isStateException() {
        // Notify treats first position 0 combined with touch-scroll as an invalid state and resets
        // it to idle.
        return 0 == mFirstVisibleItem && isScrollTouch();
    }

    private class OnFluentScrollListener implements AbsListView.OnScrollListener {
 
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // The state is stored before onScrollStateChange so that its idle check sees the new
            // state.
            lastScrollState = scrollState;
            onScrollStateChange();
            if(childScrollListener != null){
                childScrollListener.onScrollStateChanged(view, scrollState);
            }
            // onScrollStateChanged 滚动状态发生变化，主线程调用
            if (!needNotifyDataSetChanged || !isScrollIdle()) {
                return;
            }
            needNotifyDataSetChanged = false;
            // FluentAdapter.super bypasses this class's override, so the replay notifies directly
            // without going through the deferral check again.
            FluentAdapter.super.notifyDataSetChanged();
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            mFirstVisibleItem = firstVisibleItem;
            // onScroll 滚动状态进行中，密集调用
            if(childScrollListener != null){
                childScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }
    }

    public void onScrollStateChange() {
        // Only load when the scroll state is idle
        if (!isScrollIdle()) {
            return;
        }
        onLoadForEach();
    }
 
    private void onLoadForEach() {
        if (mListView == null) {
            return;
        }
        // 循环判断，扔出Idle状态，循环会停下
        // 第一个可视Item的索引
        int firstVisibleItem = mListView.getFirstVisiblePosition();
        // 首预留个数
        int headerViewsCount = mListView.getHeaderViewsCount();
        // Adapter所有Item的总数
        int adapterCount = getCount();
        // Example with one header and first visible 0: child 0 is the header and is skipped, and
        // child 1 maps to adapter position 0. With 5 items and first visible 3, child 3 gives
        // customIndex 6, and 6 - 1 = 5 >= 5 ends the loop.
        for (int index = 0; index < getChildCount(); index++) {
            // 子元素保护
            View childView = getChildAt(index);
            if (null == childView) {
                continue;
            }
            // 子元素方位兼容预留位
            int customIndex = firstVisibleItem + index;
            // 针对FixHeader伪处理，子元素刷新数据仅操作非Header区域
            if (customIndex < headerViewsCount) {
                continue;
            }
            // 子元素刷新数据仅操作融入Adapter所有Item范围
            if (adapterCount <= customIndex - headerViewsCount) {
                break;
            }
            onLoadForView(childView, customIndex - headerViewsCount);

            // 判断是否停止
            if (!isScrollIdle()) {
                break;
            }
        }
    }

    /**
     * Subclass hook, called for each visible row once scrolling goes idle, with the adapter
     * position after the header offset is removed. The base version only logs.
     */
    public void onLoadForView(View view, int adpPosition) {
        HCLog.d(TAG, " onLoadForView ");
    }

    public void forceNotifyDataSetChanged() {
        // Skips the deferral check in notifyDataSetChanged and notifies at once.
        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        // 判断是否处于【滚动状态】
        if (null == mListView || isScrollIdle()) {
            needNotifyDataSetChanged = false;
            super.notifyDataSetChanged();
            return;
        }
        // 滚动状态进行中，默认处理
        // 风险点：滚动状态进行中，HeaderView或者FooterView状态发生修改
        ListAdapter originAdapter = mListView.getAdapter();
        if (null == originAdapter) {
            needNotifyDataSetChanged = false;
            super.notifyDataSetChanged();
            return;
        }
        // When the ListView's count and its adapter's count differ, deferring is skipped and the
        // notify runs now.
        if (mListView.getCount() != originAdapter.getCount()) {
            // HeaderView或者FooterView状态发生修改
            needNotifyDataSetChanged = false;
        } else if (isStateException()) {
            // 滚动状态下，无效的状态
            lastScrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
            needNotifyDataSetChanged = false;
        } else {
            // Deferred: only the flag is set. onScrollStateChanged replays a single notify when
            // the state returns to idle.
            needNotifyDataSetChanged = true;
            return;
        }
        // Notify fires immediately only when it is not deferred; a deferred one is replayed when
        // scrolling stops.
        super.notifyDataSetChanged();
    }

    public void updateSingle(int adpPosition) {
        // Uses the list from setListView. Before that it passes null, which the attached state
        // logs and ignores.
        updateSingle(mListView, adpPosition);
    }

    public boolean isLocatedAtBottom() {
        if (mListView == null) {
            return false;
        }
        int headerViewsCount = mListView.getHeaderViewsCount();
        int footerViewsCount = mListView.getFooterViewsCount();
        int lastVisiblePosition = mListView.getLastVisiblePosition();
        // Example: 20 rows including 1 header, last visible position 19, no footer. 20 <= 19 + 1 +
        // 0 holds, so the list counts as at the bottom.
        return mListView.getCount() <= lastVisiblePosition + headerViewsCount + footerViewsCount;
    }

    public boolean isLocatedAtTop() {
        if (mListView == null) {
            return false;
        }
        return mListView.getFirstVisiblePosition() == 0;
    }

    private int getChildCount() {
        return mListView == null ? 0 : mListView.getChildCount();
    }
 
    private View getChildAt(int position) {
        return mListView == null ? null : mListView.getChildAt(position);
    }
 
    public int getPositionForView(View childView) {
        // With no list set, this returns the same INVALID_POSITION that ListView gives for views
        // it does not hold.
        if (mListView == null)
            return ListView.INVALID_POSITION;
        return mListView.getPositionForView(childView);
    }
}
