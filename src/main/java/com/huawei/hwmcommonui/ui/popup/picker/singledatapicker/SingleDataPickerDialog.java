/*
 * Shows a bottom-anchored, full-width dialog with one scrolling picker over a list of strings, and
 * reports the chosen entry when the user confirms. The constructor builds the views, fills the
 * picker and sets the start index. The picker's onSelect keeps mCurrentIndex in step with
 * scrolling, and a confirm tap reads that index back from the list for the callback.
 * mCanDialogShow and mPickerDialog together gate show and setCancelable, and destroy nulls the
 * dialog so later calls do nothing.
 */
package com.huawei.hwmcommonui.ui.popup.picker.singledatapicker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.huawei.hwmcommonui.ui.popup.picker.timepicker.PickerView;
import com.mapp.hccommonui.R;

import java.util.List;

public class SingleDataPickerDialog implements View.OnClickListener,PickerView.OnSelectListener{
    private PickerView mCommonPicker;
    private Context mContext;
    private Dialog mPickerDialog;
    private TextView titleTv;
    private TextView confirmTv;
    /**
     * Set only at the end of a constructor that received a non-null context and callback;
     * otherwise it stays false and show and setCancelable are skipped.
     */
    private boolean mCanDialogShow;
    private int mCurrentIndex=0;
    private Callback mCallback;
    private List<String> mDataList;


    public SingleDataPickerDialog(Context context, List<String> dataList, int currentIndex,Callback callback) {
        // With a null context or callback, no views are built and every field keeps its default.
        if (context == null || callback == null) {
            return;
        }
        mDataList = dataList;
        mCurrentIndex = currentIndex;
        mContext = context;
        mCallback = callback;
        // initView must run first because initData writes into the picker that initView looks up.
        initView();
        initData();
        mCanDialogShow = true;
    }

    private void initView() {
        mPickerDialog = new Dialog(mContext, R.style.hwmconf_data_picker);
        mPickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mPickerDialog.setContentView(R.layout.hwmconf_comui_picker_single);

        Window window = mPickerDialog.getWindow();
        if (window!=null){
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);

        }

        titleTv = mPickerDialog.findViewById(R.id.tv_title);
        titleTv.setOnClickListener(this);

        confirmTv = mPickerDialog.findViewById(R.id.tv_confirm);
        confirmTv.setOnClickListener(this);

        //Picker
        mCommonPicker = mPickerDialog.findViewById(R.id.common_picker);
        mCommonPicker.setOnSelectListener(this);
    }

    @Override
    public void onSelect(View view, String text, int selected) {
        // Replaces the starting index: for example, start at 1 in ["A","B","C"], scroll to 2, and
        // confirm then sends ("C", 2).
        mCurrentIndex=selected;
    }

    @Override
    public void onClick(View view) {
        // Any other clicked view, such as the title, only dismisses the dialog without calling
        // back.
        if (view.getId()==R.id.tv_confirm){
            if (mCallback!=null){
                mCallback.onSelected(mDataList.get(mCurrentIndex),mCurrentIndex);
            }
        }
        if (mPickerDialog !=null && mPickerDialog.isShowing()){
            mPickerDialog.dismiss();
        }


    }

    private void initData() {
        mCommonPicker.setDataList(mDataList);
        mCommonPicker.setSelected(mCurrentIndex,null);
    }

    public void show(){
        if (!canShow()) {
            return;
        }
        mPickerDialog.show();
    }

    public void setTitle(String title){
        titleTv.setText(title);
    }

    private boolean canShow() {
        return mCanDialogShow && mPickerDialog != null;
    }

    public void setCancelable(boolean cancelable){
        if (!canShow()) {
            return;
        }
        mPickerDialog.setCancelable(cancelable);
    }

    public void destroy(){
        // Nulling the dialog makes canShow false, so later show and setCancelable calls do
        // nothing, and a second destroy is skipped.
        if (mPickerDialog!=null){
            mPickerDialog.dismiss();
            mPickerDialog=null;
            mCommonPicker.onDestroy();

        }
    }

    public interface Callback{
        void onSelected(String content ,int index);
    }
}
