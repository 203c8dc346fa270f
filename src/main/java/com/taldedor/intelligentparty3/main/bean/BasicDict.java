/*
 * Dictionary entry shown in the bottom list dialog. getPickerViewText hands back name as its text
 * for IBottomData.
 */
package com.taldedor.intelligentparty3.main.bean;

import com.taldedor.intelligentparty3.widget.bottomlistdialog.IBottomData;

public class BasicDict implements IBottomData {
    public String id;
    public int dictionariey_type;
    public String name;

    @Override
    public String getPickerViewText() {
        return name;
    }
}
