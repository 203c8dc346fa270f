/*
 * Lets an adapter rebind one visible row in place, with behaviour picked by a two-state switch.
 * While attached, updateSingle finds the row's child view and calls getView on it; while detached,
 * updateSingle does nothing. The owner must call onAttachedToWindow and onDetachedToWindow to flip
 * stateCurrent, which starts attached.
 */
package com.huawei.hwmchat.view.adapter;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.huawei.hwmlogger.HCLog;

/**
 * Adapter that can refresh a single visible item while attached to the window.
 */
public abstract class SingleUpdateAdapter extends BaseAdapter {

    private static final String TAG = "SingleUpdateAdapter";

    private interface OnSingleState {
        /**
         * Direct operation item
         *
         * @param listView ListView
         * @param adpPosition Index in Adapter
         */
        void updateSingle(ListView listView, int adpPosition);
    }

    /**
     * Holds no data, so one instance is shared by all adapters.
     */
    private static OnSingleState stateDetach = new OnSingleDetach();

    /**
     * Each adapter has its own attached state, which refers back to it for getView.
     */
    private OnSingleState stateAttach = new OnSingleAttach(this);

    private OnSingleState stateCurrent = stateAttach;

    public void onAttachedToWindow() {
        stateCurrent = stateAttach;
    }

    public void onDetachedToWindow() {
        stateCurrent = stateDetach;
    }

    public void updateSingle(ListView listView, int adpPosition) {
        stateCurrent.updateSingle(listView, adpPosition);
    }

    /**
     * 解绑状态，不执行任何操作
     */
    private static class OnSingleDetach implements OnSingleState {

        @Override
        public void updateSingle(ListView listView, int adpPosition) {
            // do nothing
        }
    }

    private static class OnSingleAttach implements OnSingleState {
        private BaseAdapter adapter;

        public OnSingleAttach(BaseAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void updateSingle(ListView listView, int adpPosition) {
            if (null == listView) {
                HCLog.e(TAG, " no available ListView ");
                return;
            }
            // Negative positions, such as ListView.INVALID_POSITION (-1), are rejected.
            if (-1 >= adpPosition) {
                HCLog.e(TAG, " no item ");
                return;
            }
            // 可检索到的第一个子元素索引
            int firstVisible = listView.getFirstVisiblePosition() - listView.getHeaderViewsCount();
            // 可检索到的最后一个子元素索引
            int lastVisible = listView.getLastVisiblePosition() - listView.getHeaderViewsCount();
            // Example: first visible position 2 with 1 header gives firstVisible 1, and last
            // visible position 7 gives lastVisible 6. adpPosition 4 is in range and maps to child
            // index 4 - 1 = 3.
            if (adpPosition < firstVisible || adpPosition > lastVisible) {
                HCLog.i(TAG, " not visible ");
                return;
            }
            // 换算为子元素索引
            int affordIndex = adpPosition - firstVisible;
            // getChildCount
            int limitCount = listView.getChildCount();
            // 极端情况
            if (limitCount <= affordIndex) {
                // If the list has fewer children than the computed index needs, the last child is
                // used instead.
                affordIndex = limitCount - 1;
            }
            View findView = listView.getChildAt(affordIndex);
            if (null != findView) {
                // Passing the existing child as convertView lets getView rebind it in place. The
                // returned view is ignored, so the update shows only if getView fills the view it
                // was passed.
                adapter.getView(adpPosition, findView, listView);
            }
        }
    }
}
