/*
 * Gives each entry of a bottom list dialog the single string it displays.
 */
package com.taldedor.intelligentparty3.widget.bottomlistdialog;

/**
 * 底部列表弹窗中一项显示的文字
 */
public interface IBottomData {
    String getPickerViewText();
}
