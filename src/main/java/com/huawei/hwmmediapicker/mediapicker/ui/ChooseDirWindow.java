/*
 * Popup window that lists media folders in a ListView, filled by a ChooseDirAdapter built from the
 * ImageRetriever and the requested media file type. When the window is dismissed, it calls back
 * into the PicturePreviewActivity that created it so the activity can update its folder title.
 */
package com.huawei.hwmmediapicker.mediapicker.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.huawei.hwmmediapicker.R;
import com.huawei.hwmmediapicker.media.model.ImageRetriever;
import com.huawei.hwmmediapicker.media.model.MediaFolder;
import com.huawei.hwmmediapicker.mediapicker.adapter.ChooseDirAdapter;
import com.huawei.hwmmediapicker.mediapicker.ui.popup.popupwindows.PictureBasePopupWindow;

public class ChooseDirWindow extends PictureBasePopupWindow {
    private Context context;
    private ImageRetriever retriever;
    private ListView listView;
    private ChooseDirAdapter adapter;
    private MediaFolder.MediaFileType mediaFileType;

    public ChooseDirWindow(Context context, ImageRetriever retriever, MediaFolder.MediaFileType mediaFileType) {
        super(context);
        this.context = context;
        this.mediaFileType = mediaFileType;
        this.retriever = retriever;
        initContent(context);
    }

    @Override
    public View inflate(LayoutInflater inflater) {
        return inflater.inflate(R.layout.mediapicker_select_pic_popup_list, null);
    }

    @Override
    public void initUi() {
        // The layout's root list is stored as contentView and also kept as listView for the
        // adapter.
        contentView = findViewById(R.id.listview_choose_dir);
        listView = (ListView) contentView;
    }

    private void initContent(Context context) {
        // Without a retriever no adapter is set, so the list stays empty.
        if (retriever == null) {
            return;
        }
        adapter = new ChooseDirAdapter(context, retriever, mediaFileType);
        // This needs listView to have been assigned by initUi before the constructor calls
        // initContent.
        listView.setAdapter(adapter);
    }

    @Override
    public void insertDismiss() {
        ((PicturePreviewActivity) context).changeDirText(false);
    }
}
