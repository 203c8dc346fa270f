/*
 * Dialog that shows a list of items pinned to the bottom of the screen at full width. Callers fill
 * a Builder with items and listeners. build then turns each item into a label, backs a ListView
 * with a plain text adapter, and applies cancelability and window placement. Tapping an item does
 * not dismiss the dialog; the listener receives the dialog and decides.
 */
package com.taldedor.intelligentparty3.widget.bottomlistdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的单选列表
 */
public class BottomListDialog extends Dialog {
    /**
     * Set only by Builder.build, because the constructor is private.
     */
    private ListView listView;

    private BottomListDialog(Context context) {
        super(context);
    }

    public interface OnItemClickListener {
        void onItemClick(BottomListDialog dialog, BaseAdapter adapter, int position);
    }

    public static class Builder<T> {
        private final Context context;
        private final boolean cancelable;
        /**
         * addList appends, so several calls add up and duplicates are kept.
         */
        private final List<T> list = new ArrayList<>();
        private OnItemClickListener onItemClickListener;
        private DialogInterface.OnDismissListener onDismissListener;

        public Builder(Context context, boolean cancelable) {
            this.context = context;
            this.cancelable = cancelable;
        }

        public Builder<T> addList(List<T> items) {
            list.addAll(items);
            return this;
        }

        public Builder<T> setOnItemClickListener(OnItemClickListener listener) {
            this.onItemClickListener = listener;
            return this;
        }

        public Builder<T> setOnDismissListener(DialogInterface.OnDismissListener listener) {
            this.onDismissListener = listener;
            return this;
        }

        public BottomListDialog build() {
            BottomListDialog dialog = new BottomListDialog(context);
            List<String> texts = new ArrayList<>();
            for (T item : list) {
                // Items implementing IBottomData show getPickerViewText; anything else uses
                // String.valueOf, so a null item shows as "null".
                texts.add(item instanceof IBottomData ? ((IBottomData) item).getPickerViewText() : String.valueOf(item));
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, texts);
            dialog.listView = new ListView(context);
            dialog.listView.setId(android.R.id.list);
            dialog.listView.setAdapter(adapter);
            // The Builder's field is read at click time, so a listener set on the Builder after
            // build still takes effect.
            dialog.listView.setOnItemClickListener((parent, view, position, id) -> {
                if (onItemClickListener != null) {
                    // The adapter holds the label strings, so position matches the index in the
                    // order the items were added.
                    onItemClickListener.onItemClick(dialog, adapter, position);
                }
            });
            dialog.setContentView(dialog.listView);
            dialog.setCancelable(cancelable);
            dialog.setOnDismissListener(onDismissListener);
            Window window = dialog.getWindow();
            // With no window, placement is skipped and the dialog keeps its default layout.
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            return dialog;
        }
    }
}
