/*
 * The type bound requires the adapter to also implement StickyHeaders; the layout itself is plain
 * LinearLayoutManager behaviour.
 */
package com.huawei.hwmconf.presentation.view.component;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

// A vertical list layout for adapters with section headers (StickyHeaders).
public class StickyHeadersLinearLayoutManager<T extends RecyclerView.Adapter & StickyHeaders>
        extends LinearLayoutManager {
    public StickyHeadersLinearLayoutManager(Context context) {
        // The list is vertical and not reversed, as LinearLayoutManager(Context) sets.
        super(context);
    }
}
