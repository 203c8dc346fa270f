/*
 * Wraps SingleDataPickerDialog in a chainable setup: the constructor creates the dialog at once,
 * setTitle returns the builder so calls can be chained, and show and destory forward to the
 * dialog.
 */
package com.huawei.hwmcommonui.ui.popup.picker.singledatapicker;

import android.content.Context;

import java.util.List;

public class SingleDataPickerDialogBuilder {
    private SingleDataPickerDialog mDatePicker;
    public SingleDataPickerDialogBuilder(Context context, List<String> dataList, int currentIndex, SingleDataPickerDialog.Callback callback){
        mDatePicker=new SingleDataPickerDialog(context,dataList,currentIndex,callback);
    }

    public SingleDataPickerDialogBuilder setTitle(String title){
        mDatePicker.setTitle(title);
        return this;
    }


    public void show(){
        mDatePicker.show();
    }

    public void destory(){
        mDatePicker.destroy();
    }
}
