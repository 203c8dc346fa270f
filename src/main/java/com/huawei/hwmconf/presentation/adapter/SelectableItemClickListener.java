/*
 * Forwards a row click to the adapter's current listener with the holder's adapter position read
 * at click time, which can be RecyclerView.NO_POSITION for a detached row; nothing happens without
 * a listener.
 */
package com.huawei.hwmconf.presentation.adapter;

import android.view.View;

class SelectableItemClickListener implements View.OnClickListener {
    final SelectableItemAdapter adapter;
    final SelectableItemAdapter.SelectableItemViewHolder holder;

    SelectableItemClickListener(
        SelectableItemAdapter adapter,
        SelectableItemAdapter.SelectableItemViewHolder holder
    ) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onItemSelected(holder.getAdapterPosition());
        }
    }
}
